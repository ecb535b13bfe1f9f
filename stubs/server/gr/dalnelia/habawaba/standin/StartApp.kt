/*
 * The README's start command: starts the stand-in server, then the app's SplashActivity under
 * Robolectric, follows it to the screen it opens, and prints that screen's texts.
 */
package gr.dalnelia.habawaba.standin

import android.app.Activity

import gr.dalnelia.habawaba.splash.SplashActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = Host.startServer()
        Host.storeToken("stand-in-device")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.idle(2000)
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        Host.idle(3000)
        println("Screen: ${screen.simpleName}")
        Host.texts(activity).forEach { println("  $it") }
        server.stop()
    }
}
