/*
 * Implements the follow-teams view. onCreateView inflates the layout, wires the adapter and
 * pull-to-refresh to the presenter and immediately asks it to load teams, so the presenter must be
 * set before the view is created. Results come back through the show methods, which toggle between
 * the list and the no-data text. A tap on a row's follow card goes through partItemClicked to
 * presenter.postFollowTeam.
 */
package gr.dalnelia.habawaba.followteams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.FollowTeam
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout
import gr.dalnelia.habawaba.util.showSnackBar

class FollowTeamsFragment : Fragment(), FollowTeamsContract.View  {

    /**
     * Assigned by the presenter's init, which must happen before onCreateView uses it.
     */
    override lateinit var presenter: FollowTeamsContract.Presenter

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewNoData: TextView

    private lateinit var adapter: FollowTeamsAdapter

    /**
     * isAdded turns false once the fragment is detached, so late presenter callbacks are dropped.
     */
    override val isActive: Boolean
        get() = isAdded

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val root = inflater.inflate(R.layout.follow_teams_frag, container, false)

        refreshLayout = root.findViewById(R.id.refreshLayout)
        recyclerView = root.findViewById(R.id.recyclerView)
        textViewNoData = root.findViewById(R.id.textViewNoData)

        linearLayoutManager = LinearLayoutManager(root.context)
        recyclerView.layoutManager = linearLayoutManager
        // The adapter is rebuilt with each new view and starts empty until the presenter calls
        // showFollowTeams.
        adapter = FollowTeamsAdapter { click, position, team -> partItemClicked(click, position, team) }
        recyclerView.adapter = adapter
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(refreshLayout.context, R.color.colorPrimary),
                ContextCompat.getColor(refreshLayout.context, R.color.colorAccent),
                ContextCompat.getColor(refreshLayout.context, R.color.colorPrimaryDark))
        refreshLayout.setScrollUpChild(recyclerView)

        // A pull runs the same load as the first one, and the presenter clears the spinner on both
        // success and error.
        refreshLayout.setOnRefreshListener { presenter.loadFollowTeams() }

        // This runs every time the view is created, so returning to the fragment reloads the list.
        presenter.loadFollowTeams()

        return root
    }

    private fun partItemClicked(click: FollowTeamsAdapter.CLICK, position: Int, followTeam: FollowTeam) {

        when (click) {

            FollowTeamsAdapter.CLICK.FOLLOW   -> {
                // The position is passed through unchanged from the adapter.
                presenter.postFollowTeam(position, followTeam)
            }
        }
    }

    override fun setLoadingIndicator(active: Boolean) {

        with(refreshLayout) {
            // The value is posted to the view's queue rather than set directly, so it takes effect
            // on the UI thread after any pending layout work.
            post { isRefreshing = active }
        }
    }

    override fun showFollowTeams(followTeams: ArrayList<FollowTeam>) {

        // Inside with, visibility refers to the recycler, while textViewNoData is named
        // explicitly.
        with(recyclerView) {
            textViewNoData.visibility = View.GONE
            visibility = View.VISIBLE
        }

        adapter.setItems(followTeams)
    }

    override fun showNoFollowTeams() {

        textViewNoData.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun showMessageError(error: String) {

        // view is null after the fragment's view is destroyed, and then no snackbar is shown.
        view?.let { it.showSnackBar(error, Snackbar.LENGTH_LONG) }
    }

    companion object {

        fun newInstance() = FollowTeamsFragment()
    }
}
