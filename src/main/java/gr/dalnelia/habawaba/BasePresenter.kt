/*
 * Gives presenters one start() hook; AnnouncementsContract.Presenter extends it.
 */
package gr.dalnelia.habawaba

interface BasePresenter {
    fun start()
}
