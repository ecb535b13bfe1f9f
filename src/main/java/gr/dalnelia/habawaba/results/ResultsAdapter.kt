package gr.dalnelia.habawaba.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Result

/**
 * [ResultsAdapter] the implementation adapter for a [RecyclerView].
 * @param clickListener the item clicked listener
 */
class ResultsAdapter(private val clickListener: (Result) -> Unit) :
        RecyclerView.Adapter<ResultsAdapter.ResultHolder>() {

    /**
     * Null means nothing to show; getItemCount then reports 0.
     */
    private var results: MutableList<Result>? = null

    /**
     * Method for setting results.
     * @param results the received results
     */
    fun setItems(results: MutableList<Result>?) {
        this.results = results
        // Redraws every row; no per-item change is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ResultHolder(LayoutInflater.from(parent.context).inflate(R.layout.result_item, parent, false))
    }

    override fun getItemCount(): Int {
        if (null != results) return results!!.size
        else return 0
    }

    override fun onBindViewHolder(holder: ResultHolder, position: Int) {
        // The `!!` holds because getItemCount is 0 while results is null, so no bind is requested
        // then.
        holder.bindResult(results!![position], clickListener)
    }

    /**
     * [ResultHolder] concrete implementation of a [RecyclerView.ViewHolder], used
     * for holding a single result item.
     * @param v the result's row item
     */
    class ResultHolder(private val v: View) : RecyclerView.ViewHolder(v) {

        private var result: Result? = null

        /**
         * Method is used to bind a result in UI.
         * @param result the [Result]
         * @param clickListener the item clicked listener
         */
        fun bindResult(result: Result, clickListener: (Result) -> Unit) {

            this.result = result

            // Load results
            v.findViewById<TextView>(R.id.textViewGroup).text = result.matchPhase
            // Glide loads asynchronously into the ImageView; a new load into the same view
            // replaces the request of a recycled row.
            Glide.with(v.context).load(result.team1ClubLogo).into(v.findViewById<ImageView>(R.id.imageViewTeam1))
            Glide.with(v.context).load(result.team2ClubLogo).into(v.findViewById<ImageView>(R.id.imageViewTeam2))
            v.findViewById<TextView>(R.id.textViewScoreTeam1).text = result.team1Score
            v.findViewById<TextView>(R.id.textViewScoreTeam2).text = result.team2Score
            v.findViewById<TextView>(R.id.textViewNameTeam1).text = result.team1Name
            v.findViewById<TextView>(R.id.textViewNameTeam2).text = result.team2Name
            // Cleared on every bind so a recycled row never keeps text from an earlier item.
            v.findViewById<TextView>(R.id.textViewPlace).text = ""
            v.findViewById<TextView>(R.id.textViewDate).text = result.getMatchDateTimeFormated()
            // Replaced on each bind, so a recycled row reports the result it currently shows.
            v.setOnClickListener {clickListener(result)}
        }
    }
}
