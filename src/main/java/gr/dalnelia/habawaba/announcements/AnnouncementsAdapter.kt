/*
 * Feeds announcements to a RecyclerView: setItems swaps in a new list and redraws every row, each
 * row inflates announcement_item, and binding fills its title, description and date and routes
 * taps to the listener given to the constructor. Until setItems is first called the list is null.
 */
package gr.dalnelia.habawaba.announcements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Announcement

class AnnouncementsAdapter(private val clickListener: (Announcement) -> Unit) :
    RecyclerView.Adapter<AnnouncementsAdapter.AnnouncementHolder>() {

    private var announcements: List<Announcement>? = null

    fun setItems(announcements: List<Announcement>) {
        this.announcements = announcements
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementsAdapter.AnnouncementHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.announcement_item, parent, false)
        return AnnouncementHolder(v)
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder, whose !! needs a list, is not reached
     * before setItems.
     */
    override fun getItemCount() = announcements?.size ?: 0

    override fun onBindViewHolder(holder: AnnouncementHolder, position: Int) {
        holder.bindAnnouncement(announcements!![position], clickListener)
    }


    class AnnouncementHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var announcement: Announcement? = null
        private var view: View = v

        /**
         * A recycled holder gets a fresh click listener on each bind, replacing the one for its
         * previous announcement, so a tap always reports the row's current item.
         */
        fun bindAnnouncement(announcement: Announcement, clickListener: (Announcement) -> Unit) {
            this.announcement = announcement
            view.run {
                findViewById<TextView>(R.id.textViewAnnouncementTitle).text = announcement.title
                findViewById<TextView>(R.id.textViewAnnouncementDesc).text = announcement.description
                findViewById<TextView>(R.id.textViewAnnouncementDate).text = announcement.getDateFormated()

                setOnClickListener {
                    clickListener(announcement)
                }
            }
        }

    }
}
