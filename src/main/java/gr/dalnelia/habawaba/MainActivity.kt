/*
 * Sets up the toolbar, then lets the bottom navigation bar swap a new fragment into contentFrame
 * on each selection. The options menu starts the followed-teams and about activities. The
 * schedules screen is the default branch of the selection switch, and it is also the screen placed
 * on a fresh start.
 */
package gr.dalnelia.habawaba

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.bottomnavigation.BottomNavigationView

import gr.dalnelia.habawaba.about.AboutActivity
import gr.dalnelia.habawaba.announcements.AnnouncementsFragment
import gr.dalnelia.habawaba.clubs.ClubsFragment
import gr.dalnelia.habawaba.followteams.FollowTeamsActivity
import gr.dalnelia.habawaba.ranking.RankingFragment
import gr.dalnelia.habawaba.results.ResultsFragment
import gr.dalnelia.habawaba.schedules.SchedulesFragment
import gr.dalnelia.habawaba.util.replaceFragmentInActivity
import gr.dalnelia.habawaba.util.setupActionBar

/**
 * Hosts the schedules, results, ranking, clubs and announcements screens, one per bottom
 * navigation item; each fragment builds its own presenter.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_act)
        setupActionBar(R.id.toolbar) {
            title = getString(R.string.HaBaWaBa_Circuit)
        }

        val navigation = findViewById<BottomNavigationView>(R.id.navigation)
        // Any item id not matched, the schedules item included, falls to the else branch and shows
        // SchedulesFragment. Each selection builds a new fragment instance and replaces whatever
        // contentFrame held.
        navigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigationResults -> replaceFragmentInActivity(ResultsFragment.newInstance(), R.id.contentFrame)
                R.id.navigationRanking -> replaceFragmentInActivity(RankingFragment.newInstance(), R.id.contentFrame)
                R.id.navigationClubs -> replaceFragmentInActivity(ClubsFragment.newInstance(), R.id.contentFrame)
                R.id.navigationAnnouncements -> replaceFragmentInActivity(AnnouncementsFragment.newInstance(), R.id.contentFrame)
                else -> replaceFragmentInActivity(SchedulesFragment.newInstance(), R.id.contentFrame)
            }
            // Returning true marks the tapped item as selected in the bar. With false, the
            // highlight would stay on the previous item.
            true
        }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment it held, and replacing it here would throw away that restored fragment.
        if (savedInstanceState == null) {
            replaceFragmentInActivity(SchedulesFragment.newInstance(), R.id.contentFrame)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Ids other than the two handled go to the superclass, which gives its own answer. Handled
        // items fall through to return true.
        when (item.itemId) {
            R.id.menuFollowTeams -> startActivity(Intent(this, FollowTeamsActivity::class.java))
            R.id.menuAbout -> startActivity(Intent(this, AboutActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
