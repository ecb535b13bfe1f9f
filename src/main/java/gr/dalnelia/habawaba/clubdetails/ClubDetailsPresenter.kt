/*
 * Loads a club's data on behalf of ClubDetailsContract.View. loadClub hands the club straight to
 * the view. loadTeam and postFollowTeam read the stored system and call the repository; on
 * success, each passes a team back to the view at the caller's position so that one row is
 * replaced. The spinner is switched on before each request and off in every callback. These
 * callbacks do not check whether the view is still active, and the view assigns this presenter to
 * itself.
 */
package gr.dalnelia.habawaba.clubdetails

import android.content.Context
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Team
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference

class ClubDetailsPresenter(
        private val context: Context,
        private val habaWabaRepository: HabaWabaRepository,
        internal val clubDetailsView: ClubDetailsContract.View) : ClubDetailsContract.Presenter {

    override fun loadClub(club: Club) {
        this.clubDetailsView.showClub(club)
    }

    override fun loadTeam(position:Int, clubId: Long, teamId: Long) {
        clubDetailsView.setLoadingIndicator(true)
        // The !! throws if no system has been stored, before any request goes out.
        val sys = ScreenPreference(context).sys!!
        habaWabaRepository.getTeam(sys,clubId,teamId,object: HabaWabaDataSource.LoadTeamCallback {
            override fun onServerError(error: String) {
                clubDetailsView.showNoClub()
                clubDetailsView.showMessageError(error)
                clubDetailsView.setLoadingIndicator(false)
            }

            override fun onTeamLoaded(team: Team) {
                clubDetailsView.showTeam(position, team)
                clubDetailsView.setLoadingIndicator(false)
            }

        })
    }

    override fun postFollowTeam(position:Int, team: Team) {
        clubDetailsView.setLoadingIndicator(true)

        val sys = ScreenPreference(context).sys!!
        // The same team instance is changed in place and sent back to its row. For example, the
        // team at position 2 with notify 1: onFollowingTeam sets notify to 0 and calls showTeam(2,
        // team), while onFollowTeam sets it to 1.
        habaWabaRepository.postFollowTeam(sys,team.clubID,team.id,object: HabaWabaDataSource.PostFollowTeamCallback {
            override fun onFollowingTeam() {
                team.notify = 0
                clubDetailsView.showTeam(position, team)
                clubDetailsView.setLoadingIndicator(false)
            }

            override fun onFollowTeam() {
                team.notify = 1
                clubDetailsView.showTeam(position, team)
                clubDetailsView.setLoadingIndicator(false)
            }

            // On an error the team keeps its old notify value and the list is not redrawn; only
            // the spinner stops.
            override fun onServerError(error: String) {
                clubDetailsView.showMessageError(error)
                clubDetailsView.setLoadingIndicator(false)
            }

        })
    }

    override fun start() {

    }

}
