/*
 * Ties the draws screen's view and presenter together: the presenter loads and opens draws, and
 * the view shows them, an empty state, errors and loading progress.
 */
package gr.dalnelia.habawaba.draws

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Draw

interface DrawsContract {
    interface View : BaseView<Presenter> {
        fun setLoadingIndicator(active: Boolean)

        fun showDraws(draws: List<Draw>)

        fun showDraw(draw: Draw)

        fun showMessageError(error: String)

        fun showNoDraws()
    }

    interface Presenter : BasePresenter {
        fun loadDraws()

        fun openDraw(draw: Draw)
    }
}
