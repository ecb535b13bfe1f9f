/*
 * Both tests run one walk through every screen: the events list, each of the five tabs, then the
 * draws and followed-teams screens. Each screen must end on its error or empty text.
 */
package gr.dalnelia.habawaba

import android.app.Activity
import android.view.View

import com.google.android.material.bottomnavigation.BottomNavigationView

import gr.dalnelia.habawaba.constants.ApiConstants
import gr.dalnelia.habawaba.draws.DrawsActivity
import gr.dalnelia.habawaba.events.EventsActivity
import gr.dalnelia.habawaba.followteams.FollowTeamsActivity
import gr.dalnelia.habawaba.standin.Host

import org.junit.Test

/**
 * A server that answers with an error, and one that can't be reached, reach each screen's error
 * path.
 */
class ErrorsTest : AppTest() {

    private fun everyScreenShowsItsErrorPath() {
        val events = launch(EventsActivity::class.java)
        assertShows(listOf("HaBaWaBa Circuit", "0 rows", "Could not load data from the server")) { texts(events) }

        choose("hw", "Boys")
        val main = launch(MainActivity::class.java)
        val tabs = listOf(R.id.navigationSchedules, R.id.navigationResults, R.id.navigationRanking,
            R.id.navigationClubs, R.id.navigationAnnouncements)
        for (tab in tabs) {
            main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = tab
            Host.idle(1500)
            // On each tab, an error answer must still end in the No data text.
            assertShows(true) { texts(main.findViewById<View>(R.id.contentFrame)).contains("No data") }
        }
        for (screen in listOf<Class<out Activity>>(DrawsActivity::class.java, FollowTeamsActivity::class.java)) {
            val shown = launch(screen)
            assertShows(true) { texts(shown).contains("No data") }
        }
    }

    @Test
    fun serverErrors() {
        // Points the base URL at a path the server doesn't serve, so every request gets an error
        // answer. It is set before any screen is launched.
        System.setProperty(ApiConstants.BASE_URL_PROPERTY, server.url + "missing/")
        everyScreenShowsItsErrorPath()
    }

    @Test
    fun unreachableServer() {
        // Stopping the server first makes every request fail to connect.
        server.stop()
        everyScreenShowsItsErrorPath()
    }
}
