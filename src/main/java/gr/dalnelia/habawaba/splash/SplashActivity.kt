/*
 * Hosts the splash screen: it shows the splash layout, puts a SplashFragment in contentFrame and
 * pairs a SplashPresenter with it. The activity keeps no reference to the presenter; the presenter
 * assigns itself to the fragment, which keeps it reachable.
 */
package gr.dalnelia.habawaba.splash

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.util.replaceFragmentInActivity

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_act)

        // Set up the screens
        val splashFragment = (supportFragmentManager.findFragmentById(R.id.contentFrame) as SplashFragment?) ?: SplashFragment.newInstance().also {
            // Only a newly created fragment is added; one found by id after the activity is
            // recreated is already in contentFrame and is reused.
            replaceFragmentInActivity(it, R.id.contentFrame)
        }

        // Create the presenter
        SplashPresenter(applicationContext, splashFragment)
    }
}
