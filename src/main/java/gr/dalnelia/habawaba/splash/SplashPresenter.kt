/*
 * Chooses the screen that follows the splash: if the stored preferences lack either sys or group,
 * the organizations screen opens, otherwise the main screen.
 */
package gr.dalnelia.habawaba.splash

import android.content.Context

import gr.dalnelia.habawaba.util.ScreenPreference

class SplashPresenter(private val context: Context, private val splashView: SplashContract.View) : SplashContract.Presenter {

    init {
        // This assignment is how the view reaches openScreen when its animation ends.
        splashView.presenter = this
    }

    /**
     * Does nothing; all work starts from openScreen.
     */
    override fun start() {
    }

    override fun openScreen() {
        // Preferences are read only while the view is attached, e.g. sys set but group null leads
        // to showOrganizationsUi.
        if (splashView.isActive()) {
            val preferences = ScreenPreference(context)
            if (preferences.sys == null || preferences.group == null) {
                splashView.showOrganizationsUi()
            } else {
                splashView.showMainUi()
            }
        }
    }
}
