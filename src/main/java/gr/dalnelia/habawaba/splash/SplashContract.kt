/*
 * Defines the splash roles: the presenter decides which screen follows, and the view opens it.
 */
package gr.dalnelia.habawaba.splash

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView

interface SplashContract {

    interface View : BaseView<Presenter> {

        fun showOrganizationsUi()

        fun showMainUi()

        /**
         * Lets the presenter skip navigation once the view is no longer attached.
         */
        fun isActive(): Boolean
    }

    interface Presenter : BasePresenter {

        fun openScreen()
    }
}
