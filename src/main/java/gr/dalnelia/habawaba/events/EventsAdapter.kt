package gr.dalnelia.habawaba.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Event

/**
 * adapter
 * for circuits list show
 * and ui updates after refreshes etc
 */
class EventsAdapter(
    private val clickListener: (Event) -> Unit
) : RecyclerView.Adapter<EventsAdapter.OrganizationHolder>() {
    /**
     * This is null until setItems is called, and getItemCount then reports 0 rows.
     */
    private var events: List<Event>? = null //list of data that adapter manages

    /**
     * method to supply data to recyclerView
     * and make data visible
     */
    fun setItems(events: List<Event>) {
        this.events = events
        notifyDataSetChanged() //do inform recyclerView to refresh view and make them visible
    }

    /**
     * non important implemented functions
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = OrganizationHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.event_item, parent, false)
    )

    override fun getItemCount() = events?.size ?: 0

    override fun onBindViewHolder(holder: OrganizationHolder, position: Int) {
        holder.bindOrganization(events!![position], clickListener)
    }

    /**
     * EventsFragment's item's ui view manager
     * class
     */
    class OrganizationHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val view: View = v //this item ui view
        private var event: Event? = null

        /**
         * binder method
         * assign current items data to it's view and button listeners
         */
        fun bindOrganization(event: Event, clickListener: (Event) -> Unit) {
            this.event = event
            //set image to item if there is one
            Glide.with(view.context)
                .load(event.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<ImageView>(R.id.itemImage))
            //set click listener for item's view to show this item
            //if item is disable to user show indication and do nothing
            if (event.isActive()) {
                view.findViewById<CardView>(R.id.cardView).elevation = 5f
                view.alpha = 1f
            } else {
                view.findViewById<CardView>(R.id.cardView).elevation = 0f
                view.alpha = 0.7f
            }
            // Inactive events get a listener too; the fragment decides what a click on them does.
            view.setOnClickListener{ clickListener(event) }
        }

        companion object {
            private const val PHOTO_KEY = "PHOTO"
        }
    }
}
