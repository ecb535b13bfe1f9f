/*
 * Renders FollowTeam rows in a RecyclerView, each showing a club logo loaded with Glide, the club
 * name and the team name. A tap on a row's follow card calls the lambda passed at construction
 * with the click kind, the adapter position and the team. Items come only from setItems, which
 * redraws the whole list.
 */
package gr.dalnelia.habawaba.followteams

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.FollowTeam

class FollowTeamsAdapter(private val clickListener: (CLICK, Int, FollowTeam) -> Unit) :
        RecyclerView.Adapter<FollowTeamsAdapter.ItemHolder>() {

    /**
     * FOLLOW is the only value, so a when over CLICK needs just one branch.
     */
    enum class CLICK {
        FOLLOW
    }

    /**
     * This is null until setItems is first called; getItemCount returns 0 then, so
     * onBindViewHolder's !! is not reached.
     */
    private var followTeams: ArrayList<FollowTeam>? = null

    fun setItems(followTeams: ArrayList<FollowTeam>) {
        // The caller's list object itself is kept, so later changes to it appear only after
        // another notify.
        this.followTeams = followTeams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.follow_team_item, parent, false))

    override fun getItemCount() = followTeams?.size ?: 0

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindTeam(followTeams!![position], clickListener)
    }

    class ItemHolder(v: View) : RecyclerView.ViewHolder(v) {

        private var view = v

        fun bindTeam(followTeam: FollowTeam, clickListener: (CLICK, Int, FollowTeam) -> Unit) {
            Glide.with(view.context).load(followTeam.clubLogo).into(view.findViewById<ImageView>(R.id.imageViewClubLogo))
            view.findViewById<TextView>(R.id.textViewClubName).text = followTeam.clubName
            view.findViewById<TextView>(R.id.textViewTeamName).text = followTeam.team
            // adapterPosition is read when the tap happens, not at bind time, so it reflects the
            // row's current place; it can be NO_POSITION (-1) while the row is being removed.
            view.findViewById<CardView>(R.id.cardViewFollow).setOnClickListener { clickListener(CLICK.FOLLOW, adapterPosition, followTeam) }
        }
    }


}
