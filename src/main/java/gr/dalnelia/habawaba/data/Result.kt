/*
 * Holds one played match: two teams, each with a club id, number, name, logo and a score kept as a
 * string, all mutable. isEmpty looks only at the team names, and the time formatter reads only
 * matchDateTime.
 */
package gr.dalnelia.habawaba.data

import java.text.SimpleDateFormat
import java.util.Locale

data class Result(
    var matchID:Long
    , var matchDateTime:String
    , var matchPhase:String
    , var team1ClubID:Long
    , var team1No:Int
    , var team1Name:String
    , var team1ClubLogo:String
    , var team1Score:String
    , var team2ClubID:Long
    , var team2No:Int
    , var team2Name:String
    , var team2ClubLogo:String
    , var team2Score:String
)
{

    /**
     * True only when both team names are empty, so a row with one named team still counts as
     * filled.
     */
    fun isEmpty(): Boolean {
        return team1Name.length == 0 && team2Name.length == 0
    }

    /**
     * Throws ParseException unless matchDateTime fits yyyy-MM-dd HH:mm; only the time is kept, so
     * 09:30 shows as 9:30 AM.
     */
    fun getMatchDateTimeFormated(): String {
        return SimpleDateFormat("h:mm a", Locale.getDefault()).format(
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault()
            ).parse(matchDateTime)
        )
    }

}
