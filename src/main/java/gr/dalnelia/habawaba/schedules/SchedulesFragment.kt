/*
 * Shows a pull-to-refresh list of schedules for one chosen date and lets the user pick another
 * date from a selector. On creation it builds a SchedulesPresenter and asks it for the available
 * dates. The presenter then calls back into the show methods, and showScheduleDates selects the
 * last date and requests that date's schedules. The date field holds the server-form date that
 * both refresh and the selector pass to loadSchedules, while scheduleDates holds the display-form
 * list offered in the selector.
 */
package gr.dalnelia.habawaba.schedules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Schedule
import gr.dalnelia.habawaba.util.DateUtils
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout

import org.jetbrains.anko.selector

class SchedulesFragment : Fragment(), SchedulesContract.View {
    override lateinit var presenter: SchedulesContract.Presenter
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SchedulesAdapter
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var linearLayoutDate: LinearLayout
    lateinit var textViewDate: TextView
    private lateinit var imageViewDate: ImageView
    private lateinit var textViewNoData: TextView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Display-form dates from the last successful load; stays null until then, so tapping the date
     * row does nothing before dates arrive.
     */
    var scheduleDates: List<String>? = null
    /**
     * Server-form date of the current selection, rebuilt with DateUtils.toServerDate from a
     * display string whenever the selection changes.
     */
    var date = ""

    /**
     * Presenter callbacks check this and drop their results once the fragment is no longer added.
     */
    override val isActive: Boolean
        get() = isAdded

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.schedules_frag, container, false)
        // The presenter's init also writes itself into presenter, so both assignments store the
        // same object; activity!! requires the fragment to be attached here.
        presenter = SchedulesPresenter(activity!!.applicationContext,
                Injection.provideHabaWabaRepository(activity!!.applicationContext), this)
        refreshLayout = root.findViewById(R.id.refreshLayout)
        linearLayoutDate = root.findViewById(R.id.linearLayoutDate)
        textViewDate = root.findViewById(R.id.textViewDate)
        imageViewDate = root.findViewById(R.id.imageViewDate)
        recyclerView = root.findViewById(R.id.recyclerView)
        textViewNoData = root.findViewById(R.id.textViewNoData)
        linearLayoutManager = LinearLayoutManager(root.context)

        with(recyclerView) {
            layoutManager = linearLayoutManager
            // The same adapter is kept in the fragment's field so the show methods can replace its
            // items later.
            adapter = SchedulesAdapter { schedule: Schedule -> partItemClicked(schedule) }.also { this@SchedulesFragment.adapter = it }
        }
        with(refreshLayout) {
            setColorSchemeColors(
                    ContextCompat.getColor(context, R.color.colorPrimary),
                    ContextCompat.getColor(context, R.color.colorAccent),
                    ContextCompat.getColor(context, R.color.colorPrimaryDark)
            )
            // Set the scrolling view in the custom SwipeRefreshLayout.
            setScrollUpChild(recyclerView)
            // Pull-to-refresh reloads schedules for the current date only; the date list is not
            // fetched again.
            setOnRefreshListener { presenter.loadSchedules(date) }
        }
        linearLayoutDate.setOnClickListener {
            // The selector index i picks from dates, so the shown text and the server date come
            // from the same entry.
            scheduleDates?.let { dates ->
                requireActivity().selector(getString(R.string.Select_date), dates) { _, i ->
                    textViewDate.text = dates[i]
                    date = DateUtils.toServerDate(dates[i])
                    presenter.loadSchedules(date)
                }
            }
        }

        // Dates load first, and schedules load only after showScheduleDates receives a list.
        presenter.loadScheduleDates()

        return root
    }

    override fun setLoadingIndicator(active: Boolean) {
        // Make sure setRefreshing() is called after the layout is done with everything else.
        refreshLayout.post { refreshLayout.isRefreshing = active }
    }

    /**
     * The presenter calls this only with a non-empty list, because an empty one would make index
     * size - 1 throw; with three dates, index 2, the last, becomes the selection. The indicator
     * stays on here until loadSchedules finishes.
     */
    override fun showScheduleDates(scheduleDates: List<String>) {
        this.scheduleDates = scheduleDates
        imageViewDate.visibility = View.VISIBLE
        date = DateUtils.toServerDate(scheduleDates[scheduleDates.size - 1])
        textViewDate.text = scheduleDates[scheduleDates.size - 1]
        // load data by this date
        presenter.loadSchedules(date)
    }

    override fun showDatePickerUi() {

    }

    override fun showSchedules(schedules: List<Schedule>) {
        textViewNoData.visibility = View.GONE
        adapter.setItems(schedules)
    }

    override fun showNoScheduleDates() {
        imageViewDate.visibility = View.GONE
        textViewDate.text = "-"
    }

    /**
     * Called for empty results and for server errors, so both fall back to the no-data text.
     */
    override fun showNoSchedules() {
        adapter.setItems(null)
        textViewNoData.visibility = View.VISIBLE
    }

    private fun partItemClicked(item: Schedule) {

    }

    companion object {

        fun newInstance() = SchedulesFragment()
    }

    override fun showMessageError(error: String) {
    }
}
