/*
 * Pairs a club's id, name and logo with one of its teams and a language; every field has a
 * default.
 */
package gr.dalnelia.habawaba.data

data class FollowTeam(
    var clubID: Long = 0,
    var clubName: String = "",
    var clubLogo: String = "",
    var team: String = "",
    var teamid: Long = 0,
    var lang: String = ""

)
