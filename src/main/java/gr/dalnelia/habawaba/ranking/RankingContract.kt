/*
 * Declares the calls between the ranking screen and its presenter. The presenter side loads
 * rankings by group name or by group index, and the View side shows the groups, the ranks, the
 * empty state, errors and the loading indicator.
 */
package gr.dalnelia.habawaba.ranking

import gr.dalnelia.habawaba.BasePresenter
import gr.dalnelia.habawaba.BaseView
import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.Rank

interface RankingContract {
    interface View : BaseView<Presenter> {
        fun isActive(): Boolean
        fun setLoadingIndicator(active: Boolean)
        fun showGroup(group: String)
        fun showGroups(groupsRanking: List<GroupRanking>)
        fun showRanks(ranks: List<Rank>)
        fun showNoRanks()
        fun showMessageError(error: String)
    }

    interface Presenter : BasePresenter {
        fun loadRanking(group: String)
        fun loadGroupsRanking(position: Int)
    }
}
