/*
 * Shows one announcement in full: the list screen passes it as a JSON string under
 * EXTRA_ANNOUNCEMENT, Gson turns that back into an Announcement, and its title, description and
 * formatted date fill three text views.
 */
package gr.dalnelia.habawaba.announcements

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.util.setupActionBar

class AnnouncementDetailsActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_ANNOUNCEMENT = "EXTRA_ANNOUNCEMENT"

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.announcement_details_act)


        // Expects the extra written by AnnouncementsFragment.showAnnouncementDetailsUi, which
        // serializes the announcement with Gson.toJson, so both sides share Announcement's field
        // layout.
        val announcement = Gson().fromJson(intent.getStringExtra(EXTRA_ANNOUNCEMENT), Announcement::class.java)


        setupActionBar(R.id.toolbar) {
            setDisplayHomeAsUpEnabled(true)

            setDisplayShowHomeEnabled(true)
            // The empty title keeps the toolbar from showing the activity label, since the
            // announcement's own title is shown in the body.
            title = ""


        }



        findViewById<TextView>(R.id.textViewAnnouncementTitle).text = announcement.title
        findViewById<TextView>(R.id.textViewAnnouncementDesc).text = announcement.description
        // Shown as getDateFormated turns the server's date and time into text.
        findViewById<TextView>(R.id.textViewAnnouncementDate).text = announcement.getDateFormated()

    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
