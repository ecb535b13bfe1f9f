package gr.dalnelia.habawaba.events

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.util.replaceFragmentInActivity
import gr.dalnelia.habawaba.util.setupActionBar

/**
 * activity
 * for events data show
 */
class EventsActivity : AppCompatActivity() {

    /**
     * on created
     * method to define and initial
     * screen data and presenter classes
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //set screens ui view
        setContentView(R.layout.events_act)
        //set screens toolbar settings
        setupActionBar(R.id.toolbar) {
            title = getString(R.string.HaBaWaBa_Circuit)
        }

        //define screens fragment ui
        var contentsFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as EventsFragment?
        if (contentsFragment == null) {
            //if screens data object isn't set
            //set new data objects on screens fragment ui
            contentsFragment = EventsFragment.newInstance()
            // The fragment is added only when the frame is empty. After recreation the fragment
            // manager restores the old one, so adding it again would duplicate it.
            replaceFragmentInActivity(contentsFragment, R.id.contentFrame)
        }
        //get application's repository to manage data access
        //and finish set screen's fragment
        EventsPresenter(
            this.applicationContext,
            Injection.provideHabaWabaRepository(this.applicationContext),
            contentsFragment
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        //handles this activity action bar
        //back button click event
        onBackPressed()
        // True tells the system the up navigation was handled.
        return true
    }

}
