/*
 * Shows draws as a list of names and reports the tapped draw to a listener given by the activity.
 * The whole list is swapped at once through setItems, and each holder is rebound on every scroll.
 */
package gr.dalnelia.habawaba.draws

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Draw

class DrawsAdapter(private val clickListener: (Draw) -> Unit) : RecyclerView.Adapter<DrawsAdapter.DrawHolder>() {
    /**
     * Stays null until the first setItems call, and getItemCount treats that as zero rows.
     */
    private var draws: List<Draw>? = null

    fun setItems(draws: List<Draw>) {
        this.draws = draws
        // The full refresh redraws every row, since no diff between the old and new lists is
        // computed.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawHolder {
        return DrawHolder(LayoutInflater.from(parent.context).inflate(R.layout.draw_item, parent, false))
    }

    override fun getItemCount(): Int = draws?.size ?: 0

    override fun onBindViewHolder(holder: DrawHolder, position: Int) {
        // draws is non-null here because no row is bound while getItemCount reports 0.
        holder.bindDraw(draws!![position], clickListener)
    }

    class DrawHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val view = v
        private var draw: Draw? = null

        fun bindDraw(draw: Draw, clickListener: (Draw) -> Unit) {
            this.draw = draw
            view.findViewById<TextView>(R.id.textViewDraw).text = draw.name
            // The listener is set again on every bind, so a recycled holder reports its current
            // draw and not the one it showed before.
            view.setOnClickListener { clickListener(draw) }
        }
    }
}
