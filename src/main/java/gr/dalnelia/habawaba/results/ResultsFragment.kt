/*
 * Displays match results for one date chosen from a list of available dates. onCreateView wires a
 * ResultsPresenter to this fragment, sets up the list and pull-to-refresh, and asks for the dates.
 * showResultsDates takes the last date, converts it with DateUtils.toServerDate and requests that
 * date's results, which come back through showResults or showNoResults. The date field holds the
 * server-form date shared by refresh and the date picker, so a refresh reloads whichever date was
 * last chosen.
 */
package gr.dalnelia.habawaba.results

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
import gr.dalnelia.habawaba.data.Result
import gr.dalnelia.habawaba.util.DateUtils
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout

import org.jetbrains.anko.selector

/**
 * [ResultsFragment] concrete implementation of a resultsFragment, used for displaying results
 * and opening them for UI.
 */
class ResultsFragment : Fragment(), ResultsContract.View {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: ResultsContract.Presenter
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var linearLayoutDate: LinearLayout
    lateinit var textViewDate: TextView
    private lateinit var imageViewDate: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewNoData: TextView
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: ResultsAdapter
    /**
     * Dates in display form; null until showResultsDates runs, which keeps the date picker from
     * opening.
     */
    var resultsDates: MutableList<String>? = null
    /**
     * Empty until the first date arrives, so a pull-to-refresh before then calls loadResults with
     * an empty string.
     */
    var date: String = ""

    companion object {
        /**
         * Returns a new instance of this fragment.
         * @return the news instance of this fragment
         */
        fun newInstance() = ResultsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.results_frag, container, false)

        // Set the presenter
        presenter = ResultsPresenter(activity!!.applicationContext, Injection.provideHabaWabaRepository(activity!!.applicationContext), this)

        refreshLayout = view.findViewById(R.id.refreshLayout)
        linearLayoutDate = view.findViewById(R.id.linearLayoutDate)
        textViewDate = view.findViewById(R.id.textViewDate)
        imageViewDate = view.findViewById(R.id.imageViewDate)
        recyclerView = view.findViewById(R.id.recyclerView)
        textViewNoData = view.findViewById(R.id.textViewNoData)

        // Setup recyclerView
        linearLayoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = linearLayoutManager
        adapter = ResultsAdapter(this::partItemClicked)
        recyclerView.adapter = adapter

        // Pull-to-refresh
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(refreshLayout.context, R.color.colorPrimary),
                ContextCompat.getColor(refreshLayout.context, R.color.colorAccent),
                ContextCompat.getColor(refreshLayout.context, R.color.colorPrimaryDark)
        )
        refreshLayout.setScrollUpChild(recyclerView)
        // Refresh reloads the current date only; it does not fetch the date list again.
        refreshLayout.setOnRefreshListener { presenter.loadResults(date) }

        // Let the user pick a date and load its results
        linearLayoutDate.setOnClickListener {
            if (resultsDates != null) {
                val selectDate = getString(R.string.Select_date)
                // Anko's selector shows a dialog with the displayed dates, and i is the index
                // picked from that same list.
                selector(selectDate, resultsDates!!) { _, i ->
                    textViewDate.text = resultsDates!![i]
                    // The label keeps the display form, while date stores the converted server
                    // form used for loading and refresh.
                    date = DateUtils.toServerDate(resultsDates!![i])
                    presenter.loadResults(date)
                }
            }
        }

        // Load all results dates.
        presenter.loadResultsDates()

        return view
    }

    /**
     * Listener for clicks on each results, displayed in the UI.
     */
    private fun partItemClicked(result: Result) {
    }

    /**
     * Returns whether this fragment is added to its activity.
     */
    override fun isActive(): Boolean {
        // isAdded is false before attach and after removal, so callbacks can skip UI work on a
        // detached fragment.
        return isAdded
    }

    override fun showMessageError(error: String) {
    }

    override fun setLoadingIndicator(active: Boolean) {
        // View.post runs the change on the UI thread through the layout's message queue.
        refreshLayout.post { refreshLayout.isRefreshing = active }
    }

    /**
     * Show loaded results dates in UI and load the results of the latest date.
     */
    override fun showResultsDates(resultsDates: MutableList<String>) {
        this.resultsDates = resultsDates
        imageViewDate.visibility = View.VISIBLE
        // Expects a non-empty list; the last entry, index size - 1 (2 for three dates), becomes
        // the date to load.
        date = DateUtils.toServerDate(resultsDates[resultsDates.size - 1])

        // Load results
        textViewDate.text = resultsDates[resultsDates.size - 1]
        // The single loadResultsDates call in onCreateView thus leads on to the results shown
        // first.
        presenter.loadResults(date)

    }

    /**
     * Show loaded results in UI.
     */
    override fun showResults(results: MutableList<Result>) {
        // Hides the empty-state text; setItems replaces the list and redraws the whole adapter.
        textViewNoData.visibility = View.GONE
        adapter.setItems(results)
    }

    override fun showNoResultsDates() {
        // Hides the picker arrow and shows a dash; an earlier resultsDates is kept, so the picker
        // can still open.
        imageViewDate.visibility = View.GONE
        textViewDate.text = "-"
    }

    override fun showNoResults() {
        // With null, the adapter reports zero items, which clears the list before the empty-state
        // text appears.
        adapter.setItems(null)
        textViewNoData.visibility = View.VISIBLE
    }
}
