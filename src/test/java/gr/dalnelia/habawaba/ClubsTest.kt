/*
 * Tests the clubs tab and the club details screen. It checks team counts, logo images, the
 * announcement subscription, opening details, following and unfollowing a team, opening a player
 * photo, and ending the refresh spinner. Club data reaches ClubDetailsActivity as JSON in the
 * EXTRA_CLUB extra. The server's follows and subscriptions maps are read to see which requests
 * arrived.
 */
package gr.dalnelia.habawaba

import android.view.View
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson

import gr.dalnelia.habawaba.clubdetails.ClubDetailsActivity
import gr.dalnelia.habawaba.clubdetails.PhotoActivity
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test

class ClubsTest : AppTest() {

    @Test
    fun clubsShowTheirTeamCountsSubscribeAndOpenDetails() {
        // The instance id is saved before the tab opens, because the subscription checked below is
        // recorded on the server under device-1.
        repository.saveInstanceId("device-1")
        val main = openTab(R.id.navigationClubs)

        assertShows(listOf("2 rows", "Olympiacos", "Number of teams: 1", "Pro Recco", "Number of teams: 2")) { texts(main.findViewById<View>(R.id.contentFrame)) }
        // Two distinct centre colours show that the two rows hold two different loaded images.
        assertShows(2) { (0..1).mapNotNull { main.list().row(it).findViewById<ImageView>(R.id.imageViewClub).imageColour() }.distinct().size }
        assertShows(mapOf("hw" to "en")) { server.subscriptions["device-1"] }
        // Leaving the clubs tab and coming back builds a new ClubsFragment. The subscription map
        // must still hold exactly the same single entry afterwards.
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        navigation.selectedItemId = R.id.navigationSchedules
        navigation.selectedItemId = R.id.navigationClubs
        Host.idle(1500)
        assertEquals(mapOf("hw" to "en"), server.subscriptions["device-1"])

        main.list().row(1).performClick()
        val intent = nextStarted(main)!!
        assertEquals(ClubDetailsActivity::class.java.name, intent.component!!.className)
        // Parsing the JSON extra back checks that the second row's club, Pro Recco, was the one
        // sent.
        assertEquals("Pro Recco", Gson().fromJson(intent.getStringExtra("EXTRA_CLUB"), Club::class.java).name)
    }

    @Test
    fun clubDetailsLoadEachTeamToggleFollowAndOpenPhotos() {
        choose("hw", "Boys")
        repository.saveInstanceId("device-1")
        server.follows["device-1"] = mutableMapOf(101L to "en")
        // Team 101 has an empty name. Its row is expected to show the club and group together, as
        // "Olympiacos Boys", marked Following because the server starts with 101 followed.
        val club = """{"clubID":10,"clubName":"Olympiacos","clubLogo":"","teams":[{"id":101,"name":"","group":"Boys"}]}"""
        val details = launch(ClubDetailsActivity::class.java,
            android.content.Intent(context, ClubDetailsActivity::class.java).putExtra("EXTRA_CLUB", club))
        val team = details.list().row(0)
        assertShows(listOf("Olympiacos", "1 rows", "Olympiacos Boys", "Following", "Coaches", "1 rows", "Nikos Papadakis",
            "Players", "2 rows", "Giorgos Ioannou", "Kostas Dimou")) { texts(details) }

        // The first tap unfollows, so the label turns to Follow and the server's map empties. The
        // second tap follows again and restores team 101.
        team.findViewById<View>(R.id.cardViewFollow).performClick()
        Host.idle(1000)
        assertShows("Follow") { texts(details.list().row(0))[1] }
        assertEquals(emptyMap<Long, String>(), server.follows["device-1"])
        details.list().row(0).findViewById<View>(R.id.cardViewFollow).performClick()
        Host.idle(1000)
        assertShows("Following") { texts(details.list().row(0))[1] }
        assertEquals(setOf(101L), server.follows["device-1"]!!.keys)

        val players = details.list().row(0).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerPlayers)
        // Tapping the second player's image must start nothing. Tapping the first player's image
        // starts PhotoActivity with a URL under server.url.
        players.row(1).findViewById<View>(R.id.imageViewPlayer).performClick()
        assertEquals(null, nextStarted(details))
        players.row(0).findViewById<View>(R.id.imageViewPlayer).performClick()
        val photo = nextStarted(details)!!
        assertEquals(PhotoActivity::class.java.name, photo.component!!.className)
        assertEquals(server.url + "files/photo.png", photo.getStringExtra(PhotoActivity.EXTRA_IMAGE_URL))
        val image = launch(PhotoActivity::class.java, photo).findViewById<ImageView>(R.id.imageViewPhoto)
        // A non-null centre colour means a bitmap reached the photo view.
        assertShows(true) { image.imageColour() != null }
    }

    @Test
    fun pullToRefreshOnAClubWithoutTeamsStopsTheSpinner() {
        choose("hw", "Boys")
        val club = """{"clubID":30,"clubName":"Barceloneta","clubLogo":"","teams":[]}"""
        val details = launch(ClubDetailsActivity::class.java,
            android.content.Intent(context, ClubDetailsActivity::class.java).putExtra("EXTRA_CLUB", club))
        val refresh = details.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)

        // A pull, once let go, shows the spinner and calls the layout's listener.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The club has no teams to load, yet the refresh must still end with isRefreshing cleared.
        assertShows(false) { refresh.isRefreshing }
    }
}
