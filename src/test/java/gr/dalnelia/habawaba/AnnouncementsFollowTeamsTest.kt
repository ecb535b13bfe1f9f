/*
 * Tests the announcements tab and the followed-teams screen against the test server's data. It
 * covers rows filtered by event and device language, opening a row's details, the empty state, and
 * unfollowing by tapping a team's follow card.
 */
package gr.dalnelia.habawaba

import android.view.View

import gr.dalnelia.habawaba.announcements.AnnouncementDetailsActivity
import gr.dalnelia.habawaba.followteams.FollowTeamsActivity
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

class AnnouncementsFollowTeamsTest : AppTest() {

    /**
     * Every test here picks an event sys with group Boys and opens MainActivity on the
     * announcements item.
     */
    private fun announcements(sys: String) = openTab(R.id.navigationAnnouncements, sys)

    @Test
    fun announcementsListTheEventsOnesInTheDevicesLanguageAndOpenDetails() {
        val main = announcements("hw")
        assertShows(listOf("2 rows", "Welcome to the festival", "25 Jun 2026 15:30", "Matches start on Friday at 09:30 in Pool 1.",
            "Final moved", "27 Jun 2026 10:05", "The boys' final starts at 18:15.")) { texts(main.findViewById<View>(R.id.contentFrame)) }

        // Under Robolectric the row click only records the intent, so the details activity is
        // built by hand from that intent.
        main.list().row(0).performClick()
        val intent = nextStarted(main)!!
        val details = Robolectric.buildActivity(AnnouncementDetailsActivity::class.java, intent).setup().get()
        assertEquals(listOf("Welcome to the festival", "25 Jun 2026 15:30", "Matches start on Friday at 09:30 in Pool 1."), texts(details))
    }

    @Test
    @Config(qualifiers = "el")
    fun greekEventOnAGreekDeviceGetsTheGreekAnnouncements() {
        val main = announcements("hwgr")
        assertShows("Καλώς ήρθατε") { texts(main.list().row(0))[0] }
        assertEquals(1, main.list().adapter!!.itemCount)
    }

    @Test
    fun noAnnouncementsShowTheEmptyState() {
        val main = announcements("hw13")
        assertShows(listOf("0 rows", "No data")) { texts(main.findViewById<View>(R.id.contentFrame)) }
    }

    @Test
    fun followedTeamsAreListedAndATapUnfollows() {
        choose("hw", "Boys")
        repository.saveInstanceId("device-1")
        // Seeds the server so that device-1 already follows teams 101 and 301, each with language
        // en, and the screen must list both.
        server.follows["device-1"] = mutableMapOf(101L to "en", 301L to "en")
        val followed = launch(FollowTeamsActivity::class.java)
        assertShows(listOf("Following teams", "2 rows", "Olympiacos", "Olympiacos Boys", "Following",
            "Barceloneta", "Barceloneta Girls", "Following")) { texts(followed) }

        followed.list().row(0).findViewById<View>(R.id.cardViewFollow).performClick()
        // Waits for the unfollow request to reach the server. Afterwards only team 301 should
        // remain, both in the list and in the server's map.
        Host.idle(1500)
        assertShows(listOf("1 rows", "Barceloneta", "Barceloneta Girls", "Following")) { texts(followed.list()) }
        assertEquals(setOf(301L), server.follows["device-1"]!!.keys)
    }
}
