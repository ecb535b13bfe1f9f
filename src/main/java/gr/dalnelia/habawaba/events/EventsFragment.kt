package gr.dalnelia.habawaba.events

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import gr.dalnelia.habawaba.MainActivity
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Event
import gr.dalnelia.habawaba.util.ScreenPreference
import gr.dalnelia.habawaba.util.showSnackBar
import org.jetbrains.anko.alert

/**
 * fragment
 * to make data show
 * about available HaBaWaBa events
 */
class EventsFragment : Fragment(), EventsContract.View, ChooseDialogFragment.ChooseDialogListener {

    override lateinit var presenter: EventsContract.Presenter //presenter object to give to view brain

    //ui views of this fragment
    private lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager

    //data objects of presenter are of recyclerView and events
    private lateinit var adapter: EventsAdapter //adapter to manage data

    /**
     * EventsContract View Methods
     * Overrides
     */

    override fun isActive(): Boolean = isAdded

    /**
     * on created
     * This is where most initialization for a fragment's view part is done.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //set the fragments ui view expansion
        val view = inflater.inflate(R.layout.events_frag, container, false)
        setHasOptionsMenu(true)
        //make list/grid for supplied data
        //show single select options with button for each one option
        recyclerView = view.findViewById(R.id.recyclerView)
        linearLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = linearLayoutManager
        adapter = EventsAdapter { v -> partItemClicked(v) }
        recyclerView.adapter = adapter
        //do show data method on presenter object
        presenter.loadEvents()
        return view
    }

    private fun partItemClicked(event: Event) {
        if (event.isActive()) {
            //save the chosen event
            ScreenPreference(context!!).sys = event.abbr
            //do choose available group from current event
            if (event.groups.isNotEmpty()) {
                //make dialog for list and select return
                ChooseDialogFragment.show(this, event.groups)
            }
        } else {
            //show indication that this event system is not yet available to user
            requireActivity().alert(getString(R.string.This_event_is_not_yet_available),null) {
                title = getString(R.string.Sorry)
                positiveButton(android.R.string.yes) {}
            }.show()
        }
    }

    /**
     * to take response after user select return or close dialog
     */
    override fun onChooseValue(group: String) {
        //save the chosen in sharedPreferences
        ScreenPreference(context!!).group = group
        //start main activity
        startActivity(Intent(context, MainActivity::class.java))
        //close this activity
        activity!!.finish()
    }

    /**
     * EventsContract Presenter  to show data implementation
     */
    override fun showEvents(events: List<Event>) {
        adapter.setItems(events)
    }

    override fun showMessageError(error: String) {
        // When the view is already gone, the message is dropped.
        view?.showSnackBar(error, Snackbar.LENGTH_LONG)
    }

    /**
     * There is no loading indicator on this screen.
     */
    override fun setLoadingIndicator(active: Boolean) {}

    override fun showChooseGroupUi() {}

    companion object {
        fun newInstance() = EventsFragment()
    }
}
