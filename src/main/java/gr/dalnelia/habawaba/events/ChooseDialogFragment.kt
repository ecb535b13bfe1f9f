package gr.dalnelia.habawaba.events

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import gr.dalnelia.habawaba.R

/**
 * dialog fragment
 * for choose dialog
 */
class ChooseDialogFragment : DialogFragment() {

    interface ChooseDialogListener {
        fun onChooseValue(group: String)
    }

    private lateinit var adapter: ChooseGroupsAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * this screen's
     * objects creation method
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        //get supplied data into list<String>
        val groups = Gson().fromJson<List<String>>(arguments!!.getString("GROUPS"), object: TypeToken<List<String>>() {}.type)
        //obtain screen ui
        val activity = this.activity!!
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.choose_dialog, null)
        //make list/grid for supplied data
        //show single select options with button for each one option
        recyclerView = dialogView.findViewById(R.id.recyclerView)
        // Two buttons per row.
        gridLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        adapter = ChooseGroupsAdapter { v -> partItemClicked(v) }
        recyclerView.adapter = adapter
        //give supplied data to adapter to be visible
        adapter.setItems(groups)
        //make dialog for list and select return
        val alertDialog = AlertDialog.Builder(activity)
            .setTitle(
                getString(R.string.Select_group)
            )
            .setView(dialogView)
            .create()

        // Tapping outside closes the dialog without calling onChooseValue.
        alertDialog.setCanceledOnTouchOutside(true)
        return alertDialog
    }

    /**
     * this method handles fragment's user clicked data action
     */
    private fun partItemClicked(group: String) {
        // The fragment that holds the dialog answers, also in a dialog recreated after rotation.
        (parentFragment as? ChooseDialogListener)?.onChooseValue(group)
    }

    /**
     * static class creation
     * and show fragment method
     */
    companion object {
        fun show(fragment: EventsFragment, groups: List<String>) {
            //create Dialog
            val dialog = ChooseDialogFragment()
            //save list<String> data as json to args
            val arguments = Bundle()
            // The group list travels as a JSON string under "GROUPS", and onCreateDialog reads the
            // same key back, so the two keys must match.
            arguments.putString("GROUPS", Gson().toJson(groups))
            //finish dialog settings and show it
            dialog.arguments = arguments
            // The child fragment manager makes the dialog belong to the events fragment rather
            // than to its activity.
            dialog.show(fragment.childFragmentManager, "ChooseDialogFragment")
        }
    }
}
