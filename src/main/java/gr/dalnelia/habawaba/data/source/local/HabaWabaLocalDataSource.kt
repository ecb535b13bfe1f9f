/*
 * Keeps the clubs as a Gson JSON array and the instance id as a plain string, both in one private
 * SharedPreferences file. Every other request is answered with an empty list or with no callback
 * at all. saveClubs overwrites the whole list under one key. getClubs reads it back and ignores
 * its sys and group arguments, so the cache holds the last list saved, whatever event or group it
 * came from. Callers reach the single instance through getInstance.
 */
package gr.dalnelia.habawaba.data.source.local

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import gr.dalnelia.habawaba.constants.SharedPreferencesConstants
import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Event
import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.Result
import gr.dalnelia.habawaba.data.Schedule
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource

/**
 * Local implementation of HabaWabaDataSource over the app's SharedPreferences. Only the clubs and
 * the instance id are kept; every other list is answered empty, so the repository goes on to the
 * remote source. Requests that only the server can answer are not handled here.
 */
class HabaWabaLocalDataSource private constructor(context: Context) : HabaWabaDataSource {

    /**
     * ScreenPreference opens the same file name, so keys written here share the file with SYS_KEY
     * and GROUP_KEY and must not collide with them.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(SharedPreferencesConstants.PREFERENCE_NAME, Context.MODE_PRIVATE)

    override fun saveClubs(clubs: List<Club>) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getClubs call right after this one already sees the new list.
        preferences.edit().putString(SharedPreferencesConstants.CLUBS_KEY, Gson().toJson(clubs)).apply()
    }

    override fun getClubs(sys: String, group: String, callback: HabaWabaDataSource.LoadClubsCallback) {
        // A null value means no list was ever saved, and the callback then gets an empty list.
        val json = preferences.getString(SharedPreferencesConstants.CLUBS_KEY, null)
        // The anonymous TypeToken subclass carries the generic List<Club> type. Gson needs that
        // type to build Club objects instead of untyped maps.
        callback.onClubsLoaded(if (json == null) emptyList() else Gson().fromJson(json, object : TypeToken<List<Club>>() {}.type))
    }

    override fun saveInstanceId(instanceId: String) {
        preferences.edit().putString(INSTANCE_ID_KEY, instanceId).apply()
    }

    /**
     * Until saveInstanceId has run, the default empty string is returned.
     */
    override fun getInstanceId(): String = preferences.getString(INSTANCE_ID_KEY, "")!!

    /**
     * These save methods discard their input, so these lists never reach local storage.
     */
    override fun saveOrganizations(events: List<Event>) {}

    override fun saveResults(results: List<Result>) {}

    override fun saveSchedules(schedules: List<Schedule>) {}

    override fun saveRanks(groupsRanking: List<GroupRanking>) {}

    override fun saveAnnouncements(announcements: List<Announcement>) {}

    /**
     * Each getter below answers at once, on the caller's thread, with an empty list.
     */
    override fun getOrganizations(callback: HabaWabaDataSource.LoadOrganizationsCallback) = callback.onOrganizationsLoaded(emptyList())

    override fun getRanks(sys: String, group: String, callback: HabaWabaDataSource.LoadRanksCallback) = callback.onRanksLoaded(emptyList())

    override fun getResults(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadResultsCallback) = callback.onResultsLoaded(emptyList())

    override fun getSchedules(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadSchedulesCallback) = callback.onSchedulesLoaded(emptyList())

    override fun getScheduleDates(sys: String, group: String, callback: HabaWabaDataSource.LoadScheduleDatesCallback) = callback.onScheduleDatesLoaded(emptyList())

    override fun getDraws(sys: String, group: String, callback: HabaWabaDataSource.LoadDrawsCallback) = callback.onDrawsLoaded(emptyList())

    override fun getAnnouncements(sys: String, lang: String, callback: HabaWabaDataSource.LoadAnnouncementsCallback) = callback.onAnnouncementsLoaded(emptyList())

    /**
     * This one passes a new mutable ArrayList instead of emptyList().
     */
    override fun getFollowTeams(sys: String, callback: HabaWabaDataSource.LoadFollowTeamsCallback) = callback.onFollowTeamsLoaded(ArrayList())

    override fun getTeam(sys: String, clubid: Long, teamid: Long, callback: HabaWabaDataSource.LoadTeamCallback) {}

    override fun postFollowTeam(sys: String, clubId: Long, teamId: Long, callback: HabaWabaDataSource.PostFollowTeamCallback) {}

    override fun postSubscribeAnnouncements(sys: String, callback: HabaWabaDataSource.PostSubscribeCallback) {}

    override fun updateInstanceId(instanceId: String, newInstanceId: String, callback: HabaWabaDataSource.UpdateInstanceIdCallback) {}

    companion object {

        private const val INSTANCE_ID_KEY = "INSTANCE_ID_KEY"

        /**
         * getInstance sets this lazily and it lives for the whole process. AppTest clears it
         * through reflection before each test.
         */
        private var instance: HabaWabaLocalDataSource? = null

        @JvmStatic
        fun getInstance(context: Context): HabaWabaLocalDataSource {
            if (instance == null) {
                // The application context is stored rather than the caller's context, so the
                // singleton never holds on to a short-lived activity.
                instance = HabaWabaLocalDataSource(context.applicationContext)
            }
            return instance!!
        }
    }
}
