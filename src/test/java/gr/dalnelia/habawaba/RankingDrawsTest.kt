/*
 * Exercises the ranking tab and the draws screen under Robolectric, using helpers inherited from
 * AppTest. The first test reads Group A's top row, toggles row details by tapping rows, switches
 * to Group B through the group picker, and checks that the draws label starts DrawsActivity. The
 * second saves a choice first, launches DrawsActivity directly, taps a draw and finds its dialog
 * fragment holding an image.
 */
package gr.dalnelia.habawaba

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import gr.dalnelia.habawaba.draws.DrawsActivity
import gr.dalnelia.habawaba.draws.DrawsDialogFragment
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test

class RankingDrawsTest : AppTest() {

    @Test
    fun rankingShowsTheFirstGroupPicksAnotherExpandsRowsAndOpensDraws() {
        val main = openTab(R.id.navigationRanking)
        val group = main.findViewById<TextView>(R.id.textViewGroup)
        assertShows("Group A") { group.text }
        assertEquals(listOf("1", "Olympiacos Boys", "Olympiacos", "3"), texts(main.list().row(0)))

        // Reads the detail layout's visibility at call time, so each check sees the state after
        // the preceding click and idle.
        val details = { row: Int -> main.list().row(row).findViewById<View>(R.id.constraintLayout).visibility }
        main.list().row(1).performClick()
        // Host.idle advances the main looper's clock along with 300 ms of real time, so work the
        // click posted runs before visibility is read.
        Host.idle(300)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(details(0), details(1)))
        // Opening row 0 collapses row 1, so at most one row stays expanded; tapping row 0 again
        // collapses it.
        main.list().row(0).performClick()
        Host.idle(300)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(details(0), details(1)))
        main.list().row(0).performClick()
        Host.idle(300)
        assertEquals(View.GONE, details(0))

        main.findViewById<View>(R.id.linearLayoutGroup).performClick()
        pick(1)
        assertEquals("Group B", group.text)
        assertEquals(listOf("1", "Pro Recco Boys B", "Pro Recco", "N/A"), texts(main.list().row(0)))

        main.findViewById<View>(R.id.textViewDraws).performClick()
        // The !! turns a missing started intent into a test failure.
        assertEquals(DrawsActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun drawsListTheGroupsDrawsAndShowOneOnTap() {
        choose("hw", "Boys")
        val draws = launch(DrawsActivity::class.java)
        assertShows(listOf("Draws", "2 rows", "Boys groups draw", "Boys finals draw")) { texts(draws) }

        draws.list().row(1).performClick()
        Host.idle(300)
        val dialog = draws.supportFragmentManager.findFragmentByTag("DrawsDialogFragment") as DrawsDialogFragment
        val image = dialog.requireDialog().findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as ImageView
        assertShows(true) { image.imageColour() != null }
    }
}
