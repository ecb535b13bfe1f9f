package gr.dalnelia.habawaba.clubdetails

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Team

/**
 * Pairs the club details screen with its presenter. The view only renders and the presenter
 * fetches data.
 */
interface ClubDetailsContract {
    interface View : BaseView<Presenter> {
        /**
         * The following methods should contain UI actions related only to the
         * presentation of the Teams, not the data manipulation.
         */
        fun setLoadingIndicator(active: Boolean)

        fun showClub(club:Club)

        fun showTeam(position:Int, team: Team)

        fun showNoClub()

        fun showMessageError(error: String)
    }

    interface Presenter : BasePresenter {
        fun loadClub(club:Club)

        /**
         * position is the team's index in the club's team list. It is handed back to showTeam so
         * the right row is replaced.
         */
        fun loadTeam(position:Int, clubId: Long, teamId:Long)

        fun postFollowTeam(position:Int,team: Team)
    }
}
