/*
 * Runs the draws list screen and acts as the View that its presenter drives. onCreate builds the
 * presenter with the repository, wires the RecyclerView and pull-to-refresh, then starts the first
 * load. A pull-to-refresh calls loadDraws again. The presenter then calls back with showDraws,
 * showNoDraws and setLoadingIndicator. A tapped row goes through the presenter's openDraw and
 * comes back as showDraw, which opens a dialog for that draw's file.
 */
package gr.dalnelia.habawaba.draws

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Draw
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout
import gr.dalnelia.habawaba.util.setupActionBar

class DrawsActivity : AppCompatActivity(), DrawsContract.View {

    override lateinit var presenter: DrawsContract.Presenter

    private lateinit var adapter: DrawsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var textViewNoData: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.draws_act)
        // The activity is passed both as the Context the presenter uses to read preferences and as
        // its View. The presenter must exist before the refresh listener and the first load use
        // it.
        presenter = DrawsPresenter(this, Injection.provideHabaWabaRepository(applicationContext), this)

        setupActionBar(R.id.toolbar) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.Draws)
        }
        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)
        textViewNoData = findViewById(R.id.textViewNoData)

        linearLayoutManager = LinearLayoutManager(this)
        // Loading new items changes only the rows, not the RecyclerView's own size.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = linearLayoutManager
        // Clicks are routed to the presenter rather than opening the dialog here, so the presenter
        // decides what a tap does.
        adapter = DrawsAdapter { draw -> partItemClicked(draw) }
        recyclerView.adapter = adapter

        // Set up progress indicator
        refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(refreshLayout.context, R.color.colorPrimary),
                ContextCompat.getColor(refreshLayout.context, R.color.colorAccent),
                ContextCompat.getColor(refreshLayout.context, R.color.colorPrimaryDark))

        // Set the scrolling view in the custom SwipeRefreshLayout.
        refreshLayout.setScrollUpChild(recyclerView)
        // The presenter turns the spinner off in both its success and error callbacks, so a pull
        // always ends.
        refreshLayout.setOnRefreshListener {
            presenter.loadDraws()
        }

        presenter.loadDraws()
    }

    private fun partItemClicked(draw: Draw) {
        presenter.openDraw(draw)
    }

    override fun setLoadingIndicator(active: Boolean) {
        // post queues the change instead of applying it at once, so a call made while onCreate is
        // still running takes effect later.
        refreshLayout.post { refreshLayout.isRefreshing = active }
    }

    override fun showDraws(draws: List<Draw>) {
        // When the list is empty, the presenter calls showNoDraws right after this, so the text
        // ends up visible again.
        textViewNoData.visibility = View.GONE
        adapter.setItems(draws)
    }

    override fun showDraw(draw: Draw) {
        // Only the draw's file reaches the dialog.
        DrawsDialogFragment.show(this, draw.file)
    }

    override fun showMessageError(error: String) {
    }

    override fun showNoDraws() {
        textViewNoData.visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts the same as the back button.
        onBackPressed()
        return true
    }
}
