package gr.dalnelia.habawaba

import android.os.Looper

import com.google.firebase.provider.FirebaseInitProvider

import gr.dalnelia.habawaba.events.EventsActivity
import gr.dalnelia.habawaba.splash.SplashActivity
import gr.dalnelia.habawaba.util.ScreenPreference

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private fun openedAfterSplash(): String? {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun opensEventsWithoutSavedChoiceAndMainWithIt() {
        assertEquals(EventsActivity::class.java.name, openedAfterSplash())

        val preference = ScreenPreference(RuntimeEnvironment.getApplication())
        preference.sys = "hw"
        preference.group = "U11"
        assertEquals(MainActivity::class.java.name, openedAfterSplash())
    }
}
