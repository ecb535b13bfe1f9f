/*
 * Declares the two sides of the clubs screen. The view shows loading, the club list, an empty
 * state, errors and club details. The presenter loads clubs, opens details and posts the
 * announcements subscription, and calls isActive first so a gone view gets no updates.
 */
package gr.dalnelia.habawaba.clubs

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Club

/**
 * This specifies the contract between the view and the presenter.
 */
interface ClubsContract {

    interface View : BaseView<Presenter> {

        fun setLoadingIndicator(active: Boolean)

        fun showClubs(clubs: List<Club>)

        fun showClubDetailsUi(club: Club)

        fun showNoClubs()

        fun showMessageError(error: String)

        fun isActive(): Boolean
    }

    interface Presenter : BasePresenter {

        fun loadClubs()

        fun openClubDetails(club: Club)

        fun postSubscribeAnnouncements()
    }
}
