/*
 * Shows one club and its teams. The club arrives as JSON in an intent extra and is parsed in
 * onCreate. Each team is then fetched separately through the presenter, which calls showTeam with
 * the team's index; that result replaces the same slot in club.teams, and the whole list is given
 * to the adapter again. A follow click travels from the adapter through partItemClicked to
 * presenter.postFollowTeam. The refresh layout's spinner is driven only through
 * setLoadingIndicator.
 */
package gr.dalnelia.habawaba.clubdetails

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Team
import gr.dalnelia.habawaba.util.ScrollChildSwipeRefreshLayout
import gr.dalnelia.habawaba.util.setupActionBar

class ClubDetailsActivity:AppCompatActivity(),ClubDetailsContract.View{
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: ScrollChildSwipeRefreshLayout
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: TeamsAdapter

    /**
     * Null until onCreate parses the extra; every later !! throws if the extra was missing,
     * because Gson returns null for a null string.
     */
    private var club:Club? = null

    companion object {
        const val EXTRA_CLUB = "EXTRA_CLUB"
    }
    /**
     * Assigned at the end of onCreate. The refresh listener set up earlier reads it only when a
     * pull happens, by which time it is set.
     */
    override lateinit var presenter: ClubDetailsContract.Presenter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.club_details_act)

        // Callers must put the club into EXTRA_CLUB as Gson JSON, with its teams list, since the
        // team loads below index into that list.
        club = Gson().fromJson(intent.getStringExtra(EXTRA_CLUB), Club::class.java)
        setupActionBar(R.id.toolbar){
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title=club!!.name
        }

        refreshLayout = findViewById(R.id.refreshLayout)
        recyclerView = findViewById(R.id.recyclerView)

        linearLayoutManager = LinearLayoutManager(this)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
        }
        // The adapter reports what was clicked, the row position and its team; the position is
        // kept so the reply can replace that row.
        adapter = TeamsAdapter { click, position, team -> partItemClicked(click, position, team) }
        recyclerView.adapter = adapter
        refreshLayout.apply {
            setColorSchemeColors(
                    ContextCompat.getColor(this.context, R.color.colorPrimary),
                    ContextCompat.getColor(this.context, R.color.colorAccent),
                    ContextCompat.getColor(this.context, R.color.colorPrimaryDark)
            )

            // Set the scrolling view in the custom SwipeRefreshLayout.
            setScrollUpChild(recyclerView)
            // Pull-to-refresh fetches each team with a separate request. Index i lets each
            // response replace the right slot in club.teams. With no teams there is no request to
            // stop the spinner, so it is stopped here.
            setOnRefreshListener {
                if (club!!.teams!=null && club!!.teams!!.size > 0) {
                    for (i in 0 until club!!.teams!!.size) {
                        presenter.loadTeam(i,club!!.id, club!!.teams!![i].id)
                    }
                } else setLoadingIndicator(false)
            }
        }

        presenter = ClubDetailsPresenter(this,Injection.provideHabaWabaRepository(this.applicationContext), this)
        // loadClub only shows the image. The loop below starts one request per team; with three
        // teams, requests 0, 1 and 2 go out, and each response refreshes the list.
        presenter.loadClub(club!!)

        if (club!!.teams!=null && club!!.teams!!.size > 0) {
            for (i in 0 until club!!.teams!!.size) {
                presenter.loadTeam(i,club!!.id, club!!.teams!![i].id)
            }
        }
    }

    private fun partItemClicked(click: TeamsAdapter.CLICK, position: Int, team: Team) {
        // Only FOLLOW clicks lead to a request; other kinds fall through the when and do nothing.
        when(click){
            TeamsAdapter.CLICK.FOLLOW -> {
                presenter.postFollowTeam(position, team)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow acts like the back button.
        onBackPressed()
        return true
    }

    override fun setLoadingIndicator(active: Boolean) {
        // post queues the change on the layout's message queue, so it applies once the view is
        // attached and in the order the calls were made.
        refreshLayout.post {
            refreshLayout.isRefreshing = active
        }
    }

    override fun showClub(club: Club) {
        Glide.with(this).load(club.imageUrl).into(findViewById<ImageView>(R.id.imageViewClub))
    }

    override fun showTeam(position: Int, team: Team) {
        // position must be a valid index in club.teams; the team object replaces the old one, and
        // the adapter gets the whole list, not just the changed row.
        club!!.teams!![position]=team
        adapter.setItems(club!!.teams!!)
    }

    /**
     * Empty, so after a failed team load the list keeps whatever it already showed.
     */
    override fun showNoClub() {
    }

    override fun showMessageError(error: String) {
    }
}
