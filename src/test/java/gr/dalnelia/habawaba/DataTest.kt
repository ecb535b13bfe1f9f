/*
 * Calls the repository directly and appends each callback's outcome to log. It checks that clubs
 * come from the server and then from the cache, and how two follow answers map onto the two follow
 * callbacks.
 */
package gr.dalnelia.habawaba

import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
import gr.dalnelia.habawaba.standin.Host

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The repository as the app joins it (Injection, local and remote sources) against the stand-in.
 */
class DataTest : AppTest() {

    private val log = mutableListOf<String>()

    @Test
    fun clubsComeFromTheServerThenFromTheCacheFirst() {
        val callback = object : HabaWabaDataSource.LoadClubsCallback {
            override fun onClubsLoaded(clubs: List<Club>) { log += clubs.joinToString { it.name } }
            override fun onServerError(error: String) { log += error }
        }
        repository.getClubs("hw", "Girls", callback)
        // Host.idle with a condition waits until the first callback has landed.
        Host.idle { log.size == 1 }
        assertEquals(listOf("Olympiacos, Barceloneta"), log)

        log.clear()
        repository.getClubs("hw", "Boys", callback)
        // Two callbacks are expected. The first is the cached Girls list saved by the previous
        // call, since the local source ignores group. The second is the server's Boys list.
        Host.idle { log.size == 2 }
        assertEquals(listOf("Olympiacos, Barceloneta", "Olympiacos, Pro Recco"), log)
    }

    @Test
    fun followAnswersNotifyOneAsFollowedAndOtherValuesAsNotFollowed() {
        repository.saveInstanceId("device-1")
        val callback = object : HabaWabaDataSource.PostFollowTeamCallback {
            override fun onFollowTeam() { log += "followed" }
            override fun onFollowingTeam() { log += "not followed" }
            override fun onServerError(error: String) { log += error }
        }
        // The same request is sent twice. The first answer must reach onFollowTeam and the second
        // must reach onFollowingTeam.
        repository.postFollowTeam("hw", 10, 101, callback)
        Host.idle { log.size == 1 }
        repository.postFollowTeam("hw", 10, 101, callback)
        Host.idle { log.size == 2 }
        assertEquals(listOf("followed", "not followed"), log)
    }
}
