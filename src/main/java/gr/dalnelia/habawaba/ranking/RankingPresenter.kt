/*
 * Fetches the group rankings for the system and group stored in ScreenPreference and hands them to
 * the attached view. The constructor registers itself as the view's presenter. loadGroupsRanking
 * turns the loading indicator on, asks the repository, and answers in a callback: the chosen
 * group's name, all groups and that group's ranking, or an empty state with an error message.
 */
package gr.dalnelia.habawaba.ranking

import android.content.Context

import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.util.ScreenPreference

/**
 * [RankingPresenter] concrete implementation of a rankings presenter, used for retrieving rankings
 * and opening them for UI.
 */
class RankingPresenter(
        private val context: Context,
        private val habaWabaRepository: HabaWabaRepository,
        private val rankingView: RankingContract.View): RankingContract.Presenter {

    init {
        // Registers this instance on the view so the view can call back into it.
        rankingView.presenter = this
    }

    /**
     * Starts the presenter.
     */
    override fun start() {
    }

    /**
     * Load all group rankings from the repository.
     */
    override fun loadGroupsRanking(position: Int) {
        rankingView.setLoadingIndicator(true)
        // Both values are read through a new ScreenPreference and asserted non-null with !!, so a
        // missing preference throws before the repository is called.
        habaWabaRepository.getRanks(ScreenPreference(context).sys!!, ScreenPreference(context).group!!, object : HabaWabaDataSource.LoadRanksCallback{
            override fun onRanksLoaded(groupsRanking: List<GroupRanking>) {
                // The callback can arrive after the view is detached; returning here skips every
                // UI call, including clearing the indicator.
                if (!rankingView.isActive()) return

                // position indexes the loaded list: with three groups, positions 0 to 2 show data,
                // while 3 or an empty list falls to the no-ranks state.
                if (groupsRanking.isNotEmpty() && position < groupsRanking.size) {
                    rankingView.showGroup(groupsRanking[position].teamGroupName)
                    rankingView.showGroups(groupsRanking)
                    rankingView.showRanks(groupsRanking[position].ranking)
                } else {
                    rankingView.showNoRanks()
                }

                rankingView.setLoadingIndicator(false)
            }

            override fun onServerError(error: String) {
                if (!rankingView.isActive()) return

                rankingView.showNoRanks()
                rankingView.showMessageError(error)
                rankingView.setLoadingIndicator(false)
            }
        })
    }

    override fun loadRanking(group: String) {
        if (!rankingView.isActive()) return
    }
}
