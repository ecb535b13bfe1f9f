/*
 * Hosts the clubs screen as the view side of ClubsContract. onCreateView builds the presenter,
 * sets up a two-column grid, the adapter and pull-to-refresh, then asks the presenter to load
 * clubs and post the announcements subscription. Results come back through setLoadingIndicator,
 * showClubs, showNoClubs and showMessageError. A tapped club goes from the adapter to the
 * presenter and back to showClubDetailsUi, which starts the details activity.
 */
package gr.dalnelia.habawaba.clubs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson

import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.clubdetails.ClubDetailsActivity
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout
import gr.dalnelia.habawaba.util.showSnackBar

/**
 * Display list of clubs.
 */
class ClubsFragment : Fragment(), ClubsContract.View {

    /**
     * The ClubsPresenter init block already assigns this, and the assignment in onCreateView then
     * stores the same instance again.
     */
    override lateinit var presenter: ClubsContract.Presenter

    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var textViewNoData: TextView
    private lateinit var adapter: ClubsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var recyclerView: RecyclerView

    /**
     * isAdded turns false once the fragment is detached, so the presenter drops results that
     * arrive after the screen is left.
     */
    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.clubs_frag, container, false)

        // Must run before the refresh listener and the load calls below, which all use presenter;
        // it is built with the application context.
        presenter = ClubsPresenter(
            requireActivity().applicationContext,
            Injection.provideHabaWabaRepository(requireActivity().applicationContext),
            this
        )

        refreshLayout = root.findViewById(R.id.refreshLayout)
        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(refreshLayout.context, R.color.colorPrimary),
            ContextCompat.getColor(refreshLayout.context, R.color.colorAccent),
            ContextCompat.getColor(refreshLayout.context, R.color.colorPrimaryDark)
        )

        recyclerView = root.findViewById(R.id.recyclerView)
        textViewNoData = root.findViewById(R.id.textViewNoData)

        linearLayoutManager = LinearLayoutManager(root.context)
        // A span count of 2 lays the clubs out two per row.
        gridLayoutManager = GridLayoutManager(root.context, 2)
        recyclerView.layoutManager = gridLayoutManager
        adapter = ClubsAdapter { club ->
            partItemClicked(club)
        }

        recyclerView.adapter = adapter

        // Set the scrolling view in the custom SwipeRefreshLayout.
        refreshLayout.setScrollUpChild(recyclerView)
        // A pull repeats the same load; loadClubs turns the spinner on itself and turns it off on
        // success or on error.
        refreshLayout.setOnRefreshListener {
            presenter.loadClubs()
        }

        // Runs each time the view is created, so a recreated view reloads from the repository
        // instead of keeping the old list.
        presenter.loadClubs()
        presenter.postSubscribeAnnouncements()

        return root
    }

    /**
     * Routes taps through the presenter so its isActive check runs before any navigation.
     */
    private fun partItemClicked(club: Club) {
        presenter.openClubDetails(club)
    }

    override fun setLoadingIndicator(active: Boolean) {

        // Make sure setRefreshing() is called after the layout is done with everything else.
        refreshLayout.post { refreshLayout.isRefreshing = active }
    }

    /**
     * Hides the empty text first; for an empty list the presenter then calls showNoClubs, which
     * makes it visible again.
     */
    override fun showClubs(clubs: List<Club>) {
        textViewNoData.visibility = View.GONE
        adapter.setItems(clubs)
    }

    override fun showClubDetailsUi(club: Club) {
        Intent(context, ClubDetailsActivity::class.java).also {
            // The club travels as JSON under ClubDetailsActivity.EXTRA_CLUB, which that activity
            // reads and parses back with Gson.
            it.putExtra(ClubDetailsActivity.EXTRA_CLUB, Gson().toJson(club))
            startActivity(it)
        }
    }

    override fun showNoClubs() {
       textViewNoData.visibility = View.VISIBLE
    }

    /**
     * The error argument is not displayed, only the fixed Server_data_error text; view is null
     * once the fragment's view is destroyed, and then no snackbar is shown.
     */
    override fun showMessageError(error: String) {

        view?.let {
            it.showSnackBar(getString(R.string.Server_data_error), Snackbar.LENGTH_LONG)
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all setup happens in onCreateView.
         */
        fun newInstance(): ClubsFragment = ClubsFragment()
    }
}
