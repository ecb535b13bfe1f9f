/*
 * Feeds a list of clubs into a RecyclerView, one cell per club inflated from club_item. setItems
 * swaps in a whole new list and redraws every row. Each holder loads the club image with a
 * cross-fade, fills in the name and team-count text, and sends taps to the callback given to the
 * adapter. Until setItems is called the count is zero, so nothing is bound.
 */
package gr.dalnelia.habawaba.clubs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Club

class ClubsAdapter(private val clickListener: (club: Club) -> Unit) : RecyclerView.Adapter<ClubsAdapter.ClubHolder>() {

    /**
     * Null until setItems runs; getItemCount reports zero rows for null, so onBindViewHolder is
     * only reached once a list is set.
     */
    private var clubs: List<Club>? = null

    fun setItems(clubs: List<Club>) {
        this.clubs = clubs
        // No diff between the old and new list is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubHolder {
        val cellForRow = LayoutInflater.from(parent.context).inflate(R.layout.club_item, parent, false)
        return ClubHolder(cellForRow)
    }

    override fun getItemCount(): Int {
        return clubs?.size ?: 0
    }

    override fun onBindViewHolder(holder: ClubHolder, position: Int) {
        holder.bindClub(clubs!![position], clickListener)
    }

    class ClubHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val view: View = v

        private var club: Club? = null

        fun bindClub(club: Club, clickListener: (club: Club) -> Unit) {
            this.club = club
            Glide.with(view.context)
                .load(club.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view.findViewById<ImageView>(R.id.imageViewClub))

            view.findViewById<TextView>(R.id.textViewClubName).text = club.name
            // A club with 3 teams shows the Number_of_teams text followed by ": 3"; teams must be
            // non-null here or the !! throws.
            view.findViewById<TextView>(R.id.textViewNumOfTeams).text =
                view.context.getString(R.string.Number_of_teams) + ": " + club.teams!!.count()
            // The listener is replaced on every bind, so a recycled holder reports the club it now
            // shows rather than the one it showed before.
            view.setOnClickListener { clickListener(club) }
        }
    }
}
