/*
 * Hosts the follow-teams screen: it sets the layout and a toolbar with an up arrow, reuses the
 * fragment already in contentFrame or adds a new one, and then builds a presenter that attaches
 * itself to that fragment.
 */
package gr.dalnelia.habawaba.followteams

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.util.replaceFragmentInActivity
import gr.dalnelia.habawaba.util.setupActionBar

class FollowTeamsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.follow_teams_act)
        setupActionBar(R.id.toolbar) {

            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.Following_teams)
        }

        // The nullable cast yields null when the frame is empty, so a new fragment is created and
        // added; after recreation the existing one is reused.
        val followTeamsFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as FollowTeamsFragment? ?:
        FollowTeamsFragment.newInstance().also {

            replaceFragmentInActivity(it, R.id.contentFrame)
        }

        // The presenter is not stored here; its init sets it as the fragment's presenter, which
        // holds the reference.
        FollowTeamsPresenter(applicationContext, Injection.provideHabaWabaRepository(applicationContext), followTeamsFragment)
    }

    /**
     * Up is handled as a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
