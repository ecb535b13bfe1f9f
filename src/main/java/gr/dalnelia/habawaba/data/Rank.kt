/*
 * One team's row in a group table: score, game and result counts, goals, and an expand flag,
 * repeating the group id and name that GroupRanking also holds.
 */
package gr.dalnelia.habawaba.data

data class Rank(
        var teamGroupID:Long,
        var teamGroupName: String,
        var teamName: String = "",
        var clubName: String = "",
        var clubID: Long,
        var teamID: Long,
        var clubLogo: String = "",
        var score: Int,
        var gamesNo: Int,
        var win: Int,
        var draw: Int,
        var lose: Int,
        var goals_in: Int,
        var goals_out: Int,
        var goals_diff: Int,
        var draws: String = "",
        var expand: Boolean
)
