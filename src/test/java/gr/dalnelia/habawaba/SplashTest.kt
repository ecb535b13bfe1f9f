/*
 * Checks where SplashActivity leads and how it brings the server up to date with the device's
 * Firebase instance id. openedAfterSplash builds a fresh splash, lets two seconds pass, and
 * returns the started activity's class name, or null.
 */
package gr.dalnelia.habawaba

import gr.dalnelia.habawaba.events.EventsActivity
import gr.dalnelia.habawaba.splash.SplashActivity
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class SplashTest : AppTest() {

    private fun openedAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Host.idle(2000)
        return nextStarted(splash)?.component?.className
    }

    @Test
    fun opensEventsWithoutSavedChoiceAndMainWithIt() {
        assertEquals(EventsActivity::class.java.name, openedAfterSplash())

        // Once a choice is saved, the splash skips the events screen.
        choose("hw", "U11")
        assertEquals(MainActivity::class.java.name, openedAfterSplash())
    }

    @Test
    fun savesTheInstanceIdAndMovesTheServersStateFromAnotherStoredOne() {
        Host.storeToken("token-1")
        openedAfterSplash()
        assertShows("token-1") { repository.getInstanceId() }

        // With a different id stored, the splash replaces it with the token and the server's
        // follows and subscriptions move from old-id to token-1.
        repository.saveInstanceId("old-id")
        server.follows["old-id"] = mutableMapOf(101L to "en")
        server.subscriptions["old-id"] = mutableMapOf("hw" to "en")
        openedAfterSplash()
        assertShows("token-1") { repository.getInstanceId() }
        assertEquals(mapOf("token-1" to mapOf(101L to "en")), server.follows)
        assertEquals(mapOf("token-1" to mapOf("hw" to "en")), server.subscriptions)
    }
}
