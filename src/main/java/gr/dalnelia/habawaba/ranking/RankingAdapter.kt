/*
 * Displays a list of Rank rows in a RecyclerView, where each row can be expanded to show more
 * detail. The adapter keeps the caller's list and reads and writes the expand flag on each Rank,
 * so that flag is the only state behind the expanded look. A tap on a row does not expand it
 * directly: it sends the row's position to the owner's callback, and the owner is expected to pass
 * it back to setExpand. Any change rebinds every row through notifyDataSetChanged.
 */
package gr.dalnelia.habawaba.ranking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Rank

/**
 * The first callback receives the Rank whose draws text was tapped. The second receives the
 * position of a tapped row.
 */
class RankingAdapter(private val clickDrawsListener: (rank: Rank) -> Unit,
                     private val clickListener: (position: Int) -> Unit)
    : RecyclerView.Adapter<RankingAdapter.RankHolder>() {

    /**
     * Stays null until setItems is called, and can be set back to null; getItemCount reports 0
     * while it is null.
     */
    private var ranks: List<Rank>? = null

    fun setItems(ranks: List<Rank>?) {

        this.ranks = ranks
        notifyDataSetChanged()
    }

    /**
     * Needs a non-null list and an index in range, otherwise the !! or the list lookup throws.
     * Example with rows 0..2 and row 1 open: setExpand(1) only closes row 1, while setExpand(2)
     * closes rows 0 and 1 and opens row 2.
     */
    fun setExpand(position: Int) {
        if (ranks!![position].expand) {
            ranks!![position].expand = false
        } else {
            for (i in 0 until ranks!!.size) {
                ranks!![i].expand = i == position
            }
        }
        // A full rebind is used because opening one row can close any other row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rank_item, parent, false)
        return RankHolder(view)
    }

    override fun getItemCount(): Int {
        return if (ranks != null) ranks!!.size else 0
    }

    override fun onBindViewHolder(holder: RankHolder, position: Int) {
        // The position serves both as the list index and as the rank number shown in the row.
        holder.bindRank(position, ranks!![position], clickDrawsListener, clickListener)
    }

    /**
     * Holds the inflated row view and looks up its child views again on every bind.
     */
    class RankHolder(private var view: View) : RecyclerView.ViewHolder(view) {
        private var rank: Rank? = null


        fun bindRank(position: Int,
                     rank: Rank,
                     clickDrawsListener: (rank: Rank) -> Unit,
                     clickListener: (position: Int) -> Unit) {
            this.rank = rank

            // Both branches set the detail panel and the arrow icon, so a recycled view never
            // keeps the look of the row it showed before.
            if (rank.expand) {
                view.findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.imageViewIconArrow).setImageResource(R.drawable.ic_arrow_drop_up)
            } else {
                view.findViewById<ConstraintLayout>(R.id.constraintLayout).visibility = View.GONE
                view.findViewById<ImageView>(R.id.imageViewIconArrow).setImageResource(R.drawable.ic_arrow_drop_down)
            }

            // The number shown comes from list order, not from a field of Rank; position 0 shows
            // "1".
            view.findViewById<TextView>(R.id.textViewRK).text = (position + 1).toString()

            // Glide loads the club logo asynchronously into the team image.
            Glide.with(view.context)
                .load(rank.clubLogo)
                .into(view.findViewById<ImageView>(R.id.imageViewTeam))

            view.findViewById<TextView>(R.id.textViewNameTeam).text = rank.teamName
            view.findViewById<TextView>(R.id.textViewNameClub).text = rank.clubName
            // Three counts are joined in the order win, lose, draw, e.g. "5/2/1".
            view.findViewById<TextView>(R.id.textViewWL).text =
                "${rank.win}/${rank.lose}/${rank.draw}"


            // A score of -1 is shown as "N/A" instead of a number.
            if(rank.score == -1) {
                view.findViewById<TextView>(R.id.textViewPTS).text = "N/A"
            } else {
                view.findViewById<TextView>(R.id.textViewPTS).text =
                        rank.score.toString()
            }

            view.findViewById<TextView>(R.id.textViewMpValue).text = rank.gamesNo.toString()

            view.findViewById<TextView>(R.id.textViewGfValue).text = rank.goals_in.toString()

            view.findViewById<TextView>(R.id.textViewGaValue).text = rank.goals_out.toString()

            view.findViewById<TextView>(R.id.textViewGdValue).text = rank.goals_diff.toString()

            // Both listeners are set again on each bind, so they capture this row's current rank
            // and position.
            view.findViewById<TextView>(R.id.textViewDraws).setOnClickListener{

                clickDrawsListener(rank)
            }

            view.setOnClickListener {
                clickListener(position)
            }
        }

    }
}
