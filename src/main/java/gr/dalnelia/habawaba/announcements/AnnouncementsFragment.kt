/*
 * Shows the announcements list as the view half of the screen's contract. onCreateView builds an
 * AnnouncementsPresenter from the application context and repository, wires the RecyclerView,
 * adapter and pull-to-refresh, then asks the presenter to load; results come back through the show
 * and setLoadingIndicator callbacks. A tapped row goes to the presenter, which may call
 * showAnnouncementDetailsUi to open the details activity with the announcement as JSON.
 */
package gr.dalnelia.habawaba.announcements

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout

class AnnouncementsFragment : Fragment(), AnnouncementsContract.View {

    override lateinit var presenter: AnnouncementsContract.Presenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var textViewNoData: TextView


    private lateinit var adapter: AnnouncementsAdapter

    companion object {
        fun newInstance() = AnnouncementsFragment()
    }


    /**
     * isAdded turns false once the fragment leaves its activity, so callers can check it before
     * touching the views.
     */
    override fun isActive(): Boolean = isAdded


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val v = inflater.inflate(R.layout.announcements_frag, container, false)

        // Create the presenter
        presenter = AnnouncementsPresenter(
            activity!!.applicationContext,
            Injection.provideHabaWabaRepository(activity!!.applicationContext),
            this
        )



        refreshLayout = v.findViewById(R.id.refreshLayout)
        recyclerView = v.findViewById(R.id.recyclerView)
        textViewNoData = v.findViewById(R.id.textViewNoData)


        linearLayoutManager = LinearLayoutManager(v.context)
        recyclerView.layoutManager = linearLayoutManager

        // The lambda sends row taps to partItemClicked, so the adapter never needs the presenter.
        adapter = AnnouncementsAdapter { announcement ->
            partItemClicked(announcement)
        }
        recyclerView.adapter = adapter

        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(refreshLayout.context, R.color.colorPrimary),
            ContextCompat.getColor(refreshLayout.context, R.color.colorAccent),
            ContextCompat.getColor(refreshLayout.context, R.color.colorPrimaryDark)
        )


        // Set the scrolling view in the custom SwipeRefreshLayout.
        refreshLayout.setScrollUpChild(recyclerView)

        // A pull reloads through the presenter; the spinner stays until
        // setLoadingIndicator(false), the only place here that sets isRefreshing.
        refreshLayout.setOnRefreshListener { presenter.loadAnnouncements() }

        // Initial load
        presenter.loadAnnouncements()

        return v
    }


    private fun partItemClicked(announcement: Announcement) {
        presenter.openAnnouncementDetails(announcement)
    }

    override fun setLoadingIndicator(active: Boolean) {
        // post defers the change to the view's message queue, so a call made during onCreateView,
        // before layout, still shows the spinner.
        refreshLayout.post {
            refreshLayout.isRefreshing = active
        }
    }

    override fun showAnnouncements(announcements: List<Announcement>) {


        // Hides the empty-state text that showNoAnnouncements may have shown after an earlier
        // load.
        textViewNoData.visibility = View.GONE

        adapter.setItems(announcements)

    }

    override fun showAnnouncementDetailsUi(announcement: Announcement) {

        val intent = Intent(context, AnnouncementDetailsActivity::class.java)
        intent.putExtra(AnnouncementDetailsActivity.EXTRA_ANNOUNCEMENT, Gson().toJson(announcement))
        startActivity(intent)
    }

    override fun showNoAnnouncements() {
        textViewNoData.visibility = View.VISIBLE
    }

    override fun showMessageError(error: String) {

    }


}
