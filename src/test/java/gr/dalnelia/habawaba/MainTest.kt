/*
 * Checks that MainActivity puts the matching fragment into contentFrame for each navigation item.
 * It also checks that the menu items start the followed-teams and about screens, and that the
 * about screen's button sends a view intent for the privacy policy page.
 */
package gr.dalnelia.habawaba

import android.content.Intent
import android.net.Uri
import android.widget.Button

import com.google.android.material.bottomnavigation.BottomNavigationView

import gr.dalnelia.habawaba.about.AboutActivity
import gr.dalnelia.habawaba.announcements.AnnouncementsFragment
import gr.dalnelia.habawaba.clubs.ClubsFragment
import gr.dalnelia.habawaba.followteams.FollowTeamsActivity
import gr.dalnelia.habawaba.ranking.RankingFragment
import gr.dalnelia.habawaba.results.ResultsFragment
import gr.dalnelia.habawaba.schedules.SchedulesFragment
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class MainTest : AppTest() {

    @Test
    fun hostsTheFiveScreensAndOpensFollowedTeamsAndAbout() {
        choose("hw", "Boys")
        val main = launch(MainActivity::class.java)
        val shown = { main.supportFragmentManager.findFragmentById(R.id.contentFrame)!!.javaClass }
        // With no saved state, onCreate places SchedulesFragment first.
        assertEquals(SchedulesFragment::class.java, shown())

        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        mapOf(R.id.navigationResults to ResultsFragment::class.java, R.id.navigationRanking to RankingFragment::class.java,
            R.id.navigationClubs to ClubsFragment::class.java, R.id.navigationAnnouncements to AnnouncementsFragment::class.java,
            R.id.navigationSchedules to SchedulesFragment::class.java).forEach { (item, fragment) ->
            navigation.selectedItemId = item
            Host.idle(300)
            assertEquals(fragment, shown())
        }

        // A RoboMenuItem carrying the menu id calls the handler directly, without inflating the
        // menu.
        main.onOptionsItemSelected(RoboMenuItem(R.id.menuFollowTeams))
        assertEquals(FollowTeamsActivity::class.java.name, nextStarted(main)!!.component!!.className)
        main.onOptionsItemSelected(RoboMenuItem(R.id.menuAbout))
        assertEquals(AboutActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    @Test
    fun aboutSendsThePrivacyPolicyToABrowser() {
        val about = launch(AboutActivity::class.java)
        about.findViewById<Button>(R.id.privacyPolicyButton).performClick()

        val intent = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The intent must be ACTION_VIEW, with the privacy policy page's address as its data.
        assertEquals(Uri.parse("https://app.example/api/privacy.html"), intent.data)
    }
}
