/*
 * Pairs the events screen's view with its presenter: the presenter loads events, and the view
 * shows them, errors and loading state.
 */
package gr.dalnelia.habawaba.events

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Event

/**
 * This specifies the contract
 * between the view and the interaction actor.
 */
interface EventsContract {

    interface View : BaseView<Presenter> {

        /**
         * The events fragment answers this with whether it is currently added to its activity.
         */
        fun isActive(): Boolean

        fun setLoadingIndicator(active: Boolean)

        fun showEvents(events: List<Event>)

        fun showMessageError(error: String)

        fun showChooseGroupUi()

    }

    interface Presenter : BasePresenter {

        fun loadEvents()
        fun openChooseGroup()
    }
}
