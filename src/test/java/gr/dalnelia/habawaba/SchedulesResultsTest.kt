/*
 * Checks that the schedules and results tabs first show the last date and then the one picked from
 * the date row. On 27/06/2026 the schedule lists both matches while results keep only the finished
 * semi-final (6–4); the final, still unplayed, shows VS.
 */
package gr.dalnelia.habawaba

import android.view.View
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Test

class SchedulesResultsTest : AppTest() {

    private fun MainActivity.dateRow(): View = findViewById(R.id.linearLayoutDate)

    @Test
    fun schedulesShowTheLastDateThenThePickedOne() {
        val main = openTab(R.id.navigationSchedules)
        assertShows(listOf("27/06/2026", "2 rows",
            "Semi-final", "Olympiacos Boys", "FINAL", "Pro Recco Boys B", "Pool 1\n12:30 PM",
            "Final", "Olympiacos Boys", "VS", "Pro Recco Boys A", "Pool 1\n6:15 PM")) { texts(main.findViewById<View>(R.id.contentFrame)) }

        main.dateRow().performClick()
        pick(0)
        assertEquals("26/06/2026", main.findViewById<TextView>(R.id.textViewDate).text)
        // A row's last text is the pool, a newline, then the time; substringAfter keeps only the
        // time.
        assertShows(listOf("9:30 AM", "3:45 PM")) { (0..1).map { texts(main.list().row(it)).last().substringAfter("\n") } }
    }

    @Test
    fun resultsShowTheFinishedMatchesOfTheLastDateThenThePickedOne() {
        val main = openTab(R.id.navigationResults)
        assertShows(listOf("27/06/2026", "1 rows", "Semi-final", "Olympiacos Boys", "6", "4", "Pro Recco Boys B", "12:30 PM")) { texts(main.findViewById<View>(R.id.contentFrame)) }

        main.dateRow().performClick()
        pick(0)
        assertShows(listOf("Group A", "Olympiacos Boys", "7", "5", "Pro Recco Boys A", "9:30 AM")) { texts(main.list().row(0)) }
        // Only the first row's texts are checked; the count confirms 26/06 has two finished
        // matches.
        assertEquals(2, main.list().adapter!!.itemCount)
    }
}
