package gr.dalnelia.habawaba

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView

import gr.dalnelia.habawaba.data.source.HabaWabaRepository
import gr.dalnelia.habawaba.data.source.local.HabaWabaLocalDataSource
import gr.dalnelia.habawaba.data.source.remote.HabaWabaRemoteDataSource
import gr.dalnelia.habawaba.standin.Host
import gr.dalnelia.habawaba.standin.StandInServer
import gr.dalnelia.habawaba.util.ScreenPreference

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Runs each test against a fresh stand-in server, with the app's singletons built anew for this
 * test's application.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var server: StandInServer
    val context get() = RuntimeEnvironment.getApplication()
    val repository get() = Injection.provideHabaWabaRepository(context)

    @Before
    fun startServer() {
        HabaWabaRepository.destroyInstance()
        HabaWabaRemoteDataSource.clearInstance()
        HabaWabaLocalDataSource::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = Host.startServer()
    }

    @After
    fun stopServer() = server.stop()

    fun choose(sys: String, group: String) {
        ScreenPreference(context).sys = sys
        ScreenPreference(context).group = group
    }

    /** Opens MainActivity on the bottom navigation's item for the event sys, group Boys. */
    fun openTab(item: Int, sys: String = "hw"): MainActivity {
        choose(sys, "Boys")
        return launch(MainActivity::class.java).also {
            it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
            Host.idle(1500)
        }
    }

    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(activity, intent).setup().get().also { Host.idle(1500) }

    fun texts(activity: Activity) = Host.texts(activity)

    fun texts(view: View) = Host.texts(view)

    fun Activity.list(id: Int = R.id.recyclerView) = findViewById<RecyclerView>(id)

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    /** Picks item position of the latest selector dialog, then lets the new data arrive. */
    fun pick(position: Int) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(position)
        Host.idle(1500)
    }

    /** The colour at the middle of the image loaded into this view, or null while none is. */
    fun ImageView.imageColour(): Int? {
        val image = (drawable as? TransitionDrawable)?.getDrawable(1) ?: drawable
        return (image as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
    }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Gives data from the server up to 5 s to reach the screen, then asserts what it shows. */
    fun <T> assertShows(expected: T, actual: () -> T) {
        Host.idle(5000) { runCatching { actual() == expected }.getOrDefault(false) }
        assertEquals(expected, actual())
    }
}
