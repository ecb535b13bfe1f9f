/*
 * Declares what the follow-teams view and presenter offer each other. The presenter loads teams
 * and posts a follow, and the view shows the list, an empty state, errors and the loading spinner.
 */
package gr.dalnelia.habawaba.followteams

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.FollowTeam

interface FollowTeamsContract {

    interface View : BaseView<Presenter> {

        /**
         * The presenter checks this before every update it makes from a repository callback.
         */
        val isActive: Boolean

        fun setLoadingIndicator(active: Boolean)

        fun showFollowTeams(followTeams: ArrayList<FollowTeam>)

        fun showNoFollowTeams()

        fun showMessageError(error: String)
    }

    interface Presenter : BasePresenter {

        fun loadFollowTeams()

        fun postFollowTeam(position: Int, followTeam: FollowTeam)
    }
}
