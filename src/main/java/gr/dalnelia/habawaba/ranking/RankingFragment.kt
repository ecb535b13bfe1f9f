/*
 * Shows the ranking tables of groups, one group at a time. onCreateView builds a presenter, wires
 * the views and asks for the groups at index 0. The results arrive through the View methods:
 * showGroups stores the groups and their names, and showGroup, showRanks or showNoRanks update the
 * header and the list. When a group is picked in the selector, the header and list are redrawn
 * from the stored groupsRanking without a reload. A swipe refresh reloads at the current index,
 * and a row tap toggles expansion through the adapter.
 */
package gr.dalnelia.habawaba.ranking

import android.content.Intent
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
import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.Rank
import gr.dalnelia.habawaba.draws.DrawsActivity
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout

import org.jetbrains.anko.selector

class RankingFragment : Fragment(), RankingContract.View {


    /**
     * Assigned in onCreateView, so each new view gets a fresh presenter.
     */
    override lateinit var presenter: RankingContract.Presenter

    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var linearLayoutGroup: LinearLayout
    private lateinit var textViewGroup: TextView
    private lateinit var imageViewGroup: ImageView
    private lateinit var textViewNoData: TextView

    private lateinit var textViewDraws: TextView

    private lateinit var adapter: RankingAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Matches groupsRanking index for index, so choice i in the selector maps to groupsRanking[i].
     */
    private var groups: List<CharSequence>? = null

    var groupsRanking: List<GroupRanking>? = null
    /**
     * Index of the selected group, used for the first load, for refreshes and by the selector.
     */
    var position: Int = 0

    companion object {
        fun newInstance(): RankingFragment = RankingFragment()
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ranking_frag, container, false)
        // activity!! throws if the fragment is not attached; the presenter gets the application
        // context.
        presenter = RankingPresenter(activity!!.applicationContext,
            Injection.provideHabaWabaRepository(
                activity!!.applicationContext), this)

        refreshLayout = view.findViewById<ScrollChildSwipeRefreshLayout>(R.id.refreshLayout)
        linearLayoutGroup = view.findViewById<LinearLayout>(R.id.linearLayoutGroup)
        textViewGroup = view.findViewById<TextView>(R.id.textViewGroup)
        imageViewGroup = view.findViewById<ImageView>(R.id.imageViewGroup)


        textViewDraws = view.findViewById<TextView>(R.id.textViewDraws)


        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        textViewNoData = view.findViewById<TextView>(R.id.textViewNoData)

        linearLayoutManager = LinearLayoutManager(view.context)
        recyclerView.layoutManager = linearLayoutManager
        // Draws taps go to drawsItemClicked and row taps go to itemClicked.
        adapter = RankingAdapter(
            { rank ->
                drawsItemClicked(rank)
            },
            { itemClicked(it) })
        recyclerView.adapter = adapter

        with(refreshLayout) {
            setColorSchemeColors(
                ContextCompat.getColor(context, R.color.colorPrimary),
                ContextCompat.getColor(context, R.color.colorAccent),
                ContextCompat.getColor(context, R.color.colorPrimaryDark)
            )

            // Set the scrolling view in the custom SwipeRefreshLayout.
            setScrollUpChild(recyclerView)

            // A refresh reloads the currently selected group index rather than going back to 0.
            setOnRefreshListener {
                presenter.loadGroupsRanking(position)
            }
        }

        linearLayoutGroup.setOnClickListener {
            // Taps are ignored until showGroups has filled both lists.
            if (groupsRanking != null) {
                if (groups != null) {
                    requireActivity().selector(getString(R.string.Select_group), groups!!, { _, i ->
                        position = i
                        showGroup(groupsRanking!![position].teamGroupName)
                        showRanks(groupsRanking!![position].ranking)
                    })
                }
            }

        }

        textViewDraws.setOnClickListener{
            // Opens the draws screen using the context of the refresh layout.
            startActivity(
                Intent(refreshLayout.context, DrawsActivity::class.java)
            )
        }

        // Each newly created view starts again at the first group.
        position = 0
        presenter.loadGroupsRanking(position)

        return view
    }

    private fun itemClicked(position: Int) {
        adapter.setExpand(position)
    }

    override fun showMessageError(error: String) {

    }

    override fun setLoadingIndicator(active: Boolean) {
        // post queues the change on the view's UI thread, so it works even before layout or when
        // called from another thread.
        refreshLayout.post { refreshLayout.isRefreshing = active }
    }

    override fun showGroup(group: String) {
        textViewGroup.text = group
        // The group icon appears only while a group is shown; showNoRanks hides it.
        imageViewGroup.visibility = View.VISIBLE
    }

    override fun showGroups(groupsRanking: List<GroupRanking>) {
        textViewNoData.visibility = View.GONE
        this.groupsRanking = groupsRanking
        // Builds the selector names in the same order as groupsRanking.
        val list: MutableList<CharSequence> = ArrayList<CharSequence>()

        for (i in groupsRanking.indices) {
            list.add(groupsRanking[i].teamGroupName)
        }
        groups= list
    }

    override fun showRanks(ranks: List<Rank>) {
        adapter.setItems(ranks)
    }

    override fun showNoRanks() {
        // Passing null empties the list, since the adapter then counts 0 items.
        adapter.setItems(null)
        textViewNoData.visibility = View.VISIBLE
        textViewGroup.text = "-"
        imageViewGroup.visibility = View.GONE
    }

    private fun drawsItemClicked(rank: Rank) {

    }



}
