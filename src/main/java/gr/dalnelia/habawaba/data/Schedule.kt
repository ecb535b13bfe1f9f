/*
 * Holds one scheduled match shaped like Result, but with no scores and with an Int isFinished and
 * fop added. Text fields default to empty, so a row can be built from ids, numbers and isFinished
 * alone.
 */
package gr.dalnelia.habawaba.data

import java.text.SimpleDateFormat
import java.util.Locale

data class Schedule(
    var matchID:Long
    , var matchDateTime:String = ""
    , var matchPhase:String = ""
    , var team1ClubID:Long
    , var team1No:Int
    , var team1Name:String = ""
    , var team1ClubLogo:String = ""
    , var team2ClubID:Long
    , var team2No:Int
    , var team2Name:String = ""
    , var team2ClubLogo:String = ""
    , var isFinished:Int
    , var fop:String = ""
)
{

    fun isEmpty(): Boolean {
        return team1Name.length == 0 && team2Name.length == 0
    }

    /**
     * Drops the date part, so 09:30 shows as 9:30 AM; text not matching yyyy-MM-dd HH:mm throws
     * ParseException.
     */
    fun getMatchDateTimeFormated(): String {
        // Both patterns use the device's default locale, so the AM/PM marker follows its language;
        // new formatters are made on each call.
        return SimpleDateFormat("h:mm a", Locale.getDefault()).format(
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm",
                Locale.getDefault()
            ).parse(matchDateTime)
        )
    }

}
