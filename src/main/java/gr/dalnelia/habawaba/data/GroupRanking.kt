/*
 * Groups a list of Rank rows under one team group's id and name.
 */
package gr.dalnelia.habawaba.data

data class GroupRanking(
    var teamGroupID: Long,
    var teamGroupName: String,
    var ranking: List<Rank>
)
