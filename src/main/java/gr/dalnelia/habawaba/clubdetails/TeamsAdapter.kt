/*
 * Lists teams, with each row holding the team name, a follow button and two horizontal nested
 * lists, one of coaches and one of players. Each TeamHolder owns one CoachesAdapter and one
 * PlayersAdapter for its whole life and refills them on every bind, so the nested lists always
 * match the team the holder shows. Follow taps are not handled here: the row passes CLICK.FOLLOW,
 * its position and the team to the function given to the constructor.
 */
package gr.dalnelia.habawaba.clubdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Team

/**
 * The callback receives the kind of click, the row position at the time of the click, and the
 * bound team.
 */
class TeamsAdapter(private val clickListener: (CLICK, Int, Team) -> Unit) :
    RecyclerView.Adapter<TeamsAdapter.TeamHolder>() {
    private var teams: List<Team>? = null

    fun setItems(teams: List<Team>) {
        this.teams = teams
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.team_item, parent, false)
        return TeamHolder(v)
    }

    override fun getItemCount(): Int {
        return if (teams != null) teams!!.size else 0
    }

    override fun onBindViewHolder(holder: TeamHolder, position: Int) {
        holder.bindTeam(teams!![position], clickListener)
    }

    /**
     * FOLLOW is the only kind of click this adapter reports.
     */
    enum class CLICK {
        FOLLOW
    }

    class TeamHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var view: View = v
        private var team: Team? = null
        private var coachesAdapter: CoachesAdapter = CoachesAdapter()
        private var playersAdapter: PlayersAdapter = PlayersAdapter()

        fun bindTeam(team: Team, clickListener: (CLICK, Int, Team) -> Unit) {
            this.team = team
            // recycled holders must not keep the previous team's lists
            coachesAdapter.setItems(team.coaches ?: emptyList())
            playersAdapter.setItems(team.players ?: emptyList())

            view.findViewById<TextView>(R.id.textTeamName).text = team.name
            // The inner list scrolls sideways and does not take part in nested scrolling with the
            // outer list.
            view.findViewById<RecyclerView>(R.id.recyclerCoaches).setHasFixedSize(true)
            view.findViewById<RecyclerView>(R.id.recyclerCoaches).setNestedScrollingEnabled(false)
            view.findViewById<RecyclerView>(R.id.recyclerCoaches).layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(R.id.recyclerCoaches).adapter = coachesAdapter
            // The heading is checked after setItems, so itemCount already reflects this team. For
            // example, a team with no coaches gets GONE, which also removes the space the heading
            // took.
            if (coachesAdapter.itemCount > 0)
                view.findViewById<TextView>(R.id.textCoaches).visibility = View.VISIBLE
            else
                view.findViewById<TextView>(R.id.textCoaches).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recyclerPlayers).setHasFixedSize(true)
            view.findViewById<RecyclerView>(R.id.recyclerPlayers).setNestedScrollingEnabled(false)
            view.findViewById<RecyclerView>(R.id.recyclerPlayers).layoutManager =
                LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(R.id.recyclerPlayers).adapter = playersAdapter
            if (playersAdapter.itemCount > 0)
                view.findViewById<TextView>(R.id.textPlayers).visibility = View.VISIBLE
            else
                view.findViewById<TextView>(R.id.textPlayers).visibility = View.GONE

            // The label is set only here, so a change in follow state shows only after the team is
            // bound again, for instance through setItems.
            if (team.isFollow) {
                view.findViewById<TextView>(R.id.textViewFollow).text =
                    view.context.getString(R.string.Following)
            } else {
                view.findViewById<TextView>(R.id.textViewFollow).text =
                    view.context.getString(R.string.Follow)
            }
            view.findViewById<CardView>(R.id.cardViewFollow)
                .setOnClickListener {
                    // adapterPosition is read when the tap happens, not when the row is bound, so
                    // it stays correct after rows shift. It can be RecyclerView.NO_POSITION if the
                    // row is being removed.
                    clickListener(
                        CLICK.FOLLOW,
                        adapterPosition,
                        team
                    )
                }
        }
    }


}
