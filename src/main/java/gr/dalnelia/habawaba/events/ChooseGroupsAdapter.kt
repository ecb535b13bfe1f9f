package gr.dalnelia.habawaba.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import gr.dalnelia.habawaba.R

/**
 * adapter
 * for ChooseDialogFragment data show and click functions
 */
class ChooseGroupsAdapter(
    private val clickListener: (String) -> Unit
) : RecyclerView.Adapter<ChooseGroupsAdapter.GroupHolder>() {

    /**
     * This is null until setItems is called. getItemCount then returns 0, so the !! in
     * onBindViewHolder is never reached before data arrives.
     */
    private var groups: List<String>? = null

    /**
     * method to supply data to recyclerView
     * and make data visible
     */
    fun setItems(groups: List<String>) {
        this.groups = groups
        notifyDataSetChanged() //do inform recyclerView to refresh view and make them visible
    }

    /**
     * non important implemented functions
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GroupHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.choose_group, parent, false)
    )

    override fun getItemCount() = groups?.size ?: 0

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        holder.bindGroup(groups!![position], clickListener)
    }

    /**
     * ChooseDialogFragment's item's ui view manager
     * class
     */
    class GroupHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val view: View = v
        private var group: String? = null //current item's group value

        /**
         * binder method
         * assign current items data to it's view and button listener
         */
        fun bindGroup(group: String, clickListener: (String) -> Unit) {
            this.group = group
            //set item data
            if (group == "Boys"){
                view.findViewById<Button>(R.id.button).text = view.context.getString(R.string.Boys)
            }
            else if (group == "Girls"){
                view.findViewById<Button>(R.id.button).text = view.context.getString(R.string.Girls)
            }
            else {
                view.findViewById<Button>(R.id.button).text = group
            }
            //set click listener for item's button
            view.findViewById<Button>(R.id.button).setOnClickListener{ clickListener(group) }
        }
    }
}
