/*
 * Tests EventsActivity. It covers the event list with its images and choosing an active event's
 * group from a dialog, which saves sys and group and starts MainActivity. It also checks that the
 * dialog still works after recreation, and the alert for an inactive event.
 */
package gr.dalnelia.habawaba

import android.app.AlertDialog
import android.widget.Button
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import gr.dalnelia.habawaba.events.EventsActivity
import gr.dalnelia.habawaba.standin.Host
import gr.dalnelia.habawaba.util.ScreenPreference

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog

class EventsTest : AppTest() {

    @Test
    fun activeEventOpensGroupsThenMainWithChoiceSaved() {
        val events = launch(EventsActivity::class.java)
        assertShows(3) { events.list().adapter!!.itemCount }
        val image = { row: Int -> events.list().row(row).findViewById<ImageView>(R.id.itemImage).imageColour() }
        // Three distinct centre colours show that the three rows hold three different loaded
        // images.
        assertShows(3) { (0..2).mapNotNull(image).distinct().size }

        // The first event is expected to be active, so tapping it opens the group dialog.
        events.list().row(0).performClick()
        Host.idle(500)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        val groups = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("2 rows", "Boys", "Girls"), texts(groups))
        // Tapping the Boys button saves sys hw and group Boys, then starts MainActivity.
        groups.row(0).findViewById<Button>(R.id.button).performClick()

        assertEquals("hw", ScreenPreference(context).sys)
        assertEquals("Boys", ScreenPreference(context).group)
        assertEquals(MainActivity::class.java.name, nextStarted(events)!!.component!!.className)
    }

    @Test
    fun groupDialogStillChoosesAfterTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(EventsActivity::class.java).setup()
        Host.idle(1500)
        controller.get().list().row(0).performClick()
        Host.idle(500)

        // recreate destroys and rebuilds the activity. The dialog shown afterwards must still save
        // the choice and start MainActivity from the new instance.
        val events = controller.recreate().get()
        Host.idle(500)
        val groups = (ShadowAlertDialog.getLatestDialog() as AlertDialog).findViewById<RecyclerView>(R.id.recyclerView)
        groups.row(1).findViewById<Button>(R.id.button).performClick()

        assertEquals("Girls", ScreenPreference(context).group)
        assertEquals(MainActivity::class.java.name, nextStarted(events)!!.component!!.className)
    }

    @Test
    fun inactiveEventShowsNotYetAvailable() {
        val events = launch(EventsActivity::class.java)
        // Row 2 is an inactive event. The alert must show, and sys must stay unsaved, so it reads
        // null.
        events.list().row(2).performClick()
        Host.idle(500)

        val alert = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(alert.isShowing)
        assertEquals("This event is not yet available", org.robolectric.Shadows.shadowOf(alert).message)
        assertNull(ScreenPreference(context).sys)
    }
}
