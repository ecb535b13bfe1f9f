/*
 * Shows Schedule items in a RecyclerView, with each row inflated from schedule_item and filled in
 * by ScheduleHolder. setItems replaces the whole list and redraws it, and a null list counts as
 * zero rows. Each row loads both club logos with Glide and shows VS or FINAL according to
 * isFinished. A tap on a row passes that row's Schedule to the click listener given to the
 * adapter.
 */
package gr.dalnelia.habawaba.schedules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Schedule

class SchedulesAdapter(private val clickListener: (Schedule) -> Unit) : RecyclerView.Adapter<SchedulesAdapter.ScheduleHolder>() {

    /**
     * Stays null until setItems runs; getItemCount then returns 0, so onBindViewHolder is not
     * called while it is null.
     */
    private var schedules: List<Schedule>? = null

    fun setItems(schedules: List<Schedule>?) {
        this.schedules = schedules
        // Redraws every row, because no per-item change is worked out.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.schedule_item, parent, false)
        return ScheduleHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        if (schedules != null) {
            return schedules!!.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        // position is always below getItemCount, so schedules is non-null when this runs.
        holder.bindSchedule(schedules!![position], clickListener)
    }

    class ScheduleHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val view: View = v
        private var schedule: Schedule? = null

        fun bindSchedule(schedule: Schedule, clickListener: (Schedule) -> Unit) {
            this.schedule = schedule

            view.findViewById<TextView>(R.id.textViewGroup).text = schedule.matchPhase
            Glide.with(view.context).load(schedule.team1ClubLogo)
                .into(view.findViewById(R.id.imageViewTeam1))
            Glide.with(view.context).load(schedule.team2ClubLogo)
                .into(view.findViewById(R.id.imageViewTeam2))
            // An isFinished of 0 shows VS; any other value, such as 1, shows FINAL.
            if (schedule.isFinished == 0) {
                view.findViewById<TextView>(R.id.textViewVS).text = view.context.getString(R.string.VS)
            } else {
                view.findViewById<TextView>(R.id.textViewVS).text = view.context.getString(R.string.FINAL)
            }
            view.findViewById<TextView>(R.id.textViewNameTeam1).text = schedule.team1Name
            view.findViewById<TextView>(R.id.textViewNameTeam2).text = schedule.team2Name

            // The place text is always blanked, which also clears any text left from an earlier
            // bind of this recycled row.
            view.findViewById<TextView>(R.id.textViewPlace).text = ""
            view.findViewById<TextView>(R.id.textViewDate).text =
            schedule.fop + "\n" + schedule.getMatchDateTimeFormated()
            // The listener is set again on each bind, so a tap reports the schedule that was bound
            // last.
            view.setOnClickListener { clickListener(schedule) }
        }
    }
}
