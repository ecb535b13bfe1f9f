/*
 * Loads the teams for the current ScreenPreference sys value and posts follow requests.
 * loadFollowTeams turns the spinner on, fetches the teams and shows either the list or the empty
 * state before turning the spinner off. postFollowTeam sends the club and team ids, and on either
 * success callback it reloads the whole list, which also clears the spinner. The presenter assigns
 * itself to the view in init.
 */
package gr.dalnelia.habawaba.followteams

import android.content.Context

import gr.dalnelia.habawaba.data.FollowTeam
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference

class FollowTeamsPresenter(private val context: Context,
                           private val habaWabaRepository: HabaWabaRepository,
                           private val followTeamsView: FollowTeamsContract.View)
    : FollowTeamsContract.Presenter {

    init {
        followTeamsView.presenter = this
    }

    override fun start() {
    }

    override fun loadFollowTeams() {

        followTeamsView.setLoadingIndicator(true)
        // sys must be set, because the !! throws NullPointerException here, after the spinner was
        // already turned on and before any request is made.
        val sys = ScreenPreference(context).sys!!

        habaWabaRepository.getFollowTeams(sys, object : HabaWabaDataSource.LoadFollowTeamsCallback {
            override fun onFollowTeamsLoaded(followTeams: ArrayList<FollowTeam>) {

                // An inactive view returns without clearing the indicator.
                if (!followTeamsView.isActive) {
                    return
                }
                if (followTeams.isNotEmpty()) {
                    followTeamsView.showFollowTeams(followTeams)
                } else {
                    followTeamsView.showNoFollowTeams()
                }

                followTeamsView.setLoadingIndicator(false)
            }

            override fun onServerError(error: String) {

                if (!followTeamsView.isActive) {
                    return
                }
                // On error the empty state replaces any shown list and the message is shown with
                // it.
                followTeamsView.showNoFollowTeams()
                followTeamsView.showMessageError(error)
                followTeamsView.setLoadingIndicator(false)
            }
        })
    }

    override fun postFollowTeam(position: Int, followTeam: FollowTeam) {

        followTeamsView.setLoadingIndicator(true)
        val sys = ScreenPreference(context).sys!!

        habaWabaRepository.postFollowTeam(sys,
                followTeam.clubID,
                followTeam.teamid,
                object : HabaWabaDataSource.PostFollowTeamCallback {

                    override fun onFollowTeam() {
                        // The spinner set by postFollowTeam stays on, since the reload turns it on
                        // again and clears it only when its own result arrives.
                        loadFollowTeams()
                    }

                    override fun onFollowingTeam() {
                        // This takes the same path as onFollowTeam: the list is reloaded in full.
                        loadFollowTeams()
                    }

                    // The current list stays as it is; only the message and the spinner change.
                    override fun onServerError(error: String) {

                        followTeamsView.showMessageError(error)
                        followTeamsView.setLoadingIndicator(false)
                    }
                })
    }
}
