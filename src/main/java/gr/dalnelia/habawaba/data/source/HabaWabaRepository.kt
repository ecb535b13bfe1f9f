/*
 * Puts two HabaWabaDataSource objects behind the same interface, using one as a local cache and
 * the other as the remote source. For organizations, clubs, schedules, results, ranks and
 * announcements, a get first asks the local source, hands any non-empty local list to the caller,
 * then always asks the remote source, passes its list to both save methods and hands it on, so a
 * caller can be called back twice. Team, schedule dates, draws, follow teams, the two post calls
 * and instance-id updates go only to the remote source and forward its outcome unchanged. A single
 * shared repository is kept in the companion object.
 */
package gr.dalnelia.habawaba.data.source

import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Draw
import gr.dalnelia.habawaba.data.Event
import gr.dalnelia.habawaba.data.FollowTeam
import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.Result
import gr.dalnelia.habawaba.data.Schedule
import gr.dalnelia.habawaba.data.Team

/**
 *    Concrete implementation of a data source.
 *
 *    Cached data is served from the local data source first, then refreshed
 *    from the remote data source and saved.
 */
class HabaWabaRepository constructor(private val habaWabaRemoteDataSource: HabaWabaDataSource,
                                     private val habaWabaLocalDataSource: HabaWabaDataSource): HabaWabaDataSource {
    
    /**
     * Holds one repository for the whole process, created on first request and replaced only after
     * destroyInstance.
     */
    companion object {
        
        /**
         * Null until getInstance first runs, and again after destroyInstance.
         */
        private var instance: HabaWabaRepository? = null
        @JvmStatic
        fun getInstance(habaWabaRemoteDataSource: HabaWabaDataSource,
                        habaWabaLocalDataSource: HabaWabaDataSource): HabaWabaRepository{
            // The data sources are used only when no instance exists; later calls return the
            // existing repository and ignore the arguments passed in.
            if (instance == null) {
                instance = HabaWabaRepository(habaWabaRemoteDataSource, habaWabaLocalDataSource)
            }
            return instance!!
        }
        
        /**
         * After this the next getInstance builds a new repository from the data sources it is
         * given.
         */
        @JvmStatic fun destroyInstance() {
            instance = null
        }
    }
    
    
    /**
     * Example: if local yields 3 events and remote then yields 5, the caller gets
     * onOrganizationsLoaded twice, first with 3 and then with 5. If local yields an empty list or
     * fails, the caller gets only the remote result or the remote error.
     */
    override fun getOrganizations(callback: HabaWabaDataSource.LoadOrganizationsCallback) {
        habaWabaLocalDataSource.getOrganizations(object : HabaWabaDataSource.LoadOrganizationsCallback {
            override fun onOrganizationsLoaded(events: List<Event>) {
                // An empty cached list is not passed on, so the caller never gets an empty first
                // result before the remote answer.
                if (events.isNotEmpty()) { callback.onOrganizationsLoaded(events) }
                // Runs whatever the local source returned, so cached data is always followed by a
                // remote refresh.
                getOrganizationsFromRemoteDataSource(callback)
            }
            override fun onServerError(error: String) {
                // A local error is not forwarded; the caller sees an error only if the remote
                // request also fails.
                getOrganizationsFromRemoteDataSource(callback)
            }
        })
    }
    
    /**
     * Writes go to the remote source first, then to the local one. The remote helpers below also
     * reach this path after each successful load.
     */
    override fun saveOrganizations(events: List<Event>) {
        habaWabaRemoteDataSource.saveOrganizations(events)
        habaWabaLocalDataSource.saveOrganizations(events)
    }
    
    /**
     * Same cache-then-remote flow as getOrganizations, with sys and group passed unchanged to both
     * sources.
     */
    override fun getClubs(sys: String, group: String, callback: HabaWabaDataSource.LoadClubsCallback) {
        habaWabaLocalDataSource.getClubs(sys, group, object : HabaWabaDataSource.LoadClubsCallback {
            override fun onClubsLoaded(clubs: List<Club>) {
                if (clubs.isNotEmpty()) { callback.onClubsLoaded(clubs) }
                getClubsFromRemoteDataSource(sys, group, callback)
            }
            override fun onServerError(error: String) {
                getClubsFromRemoteDataSource(sys, group, callback)
            }
        })
    }
    
    override fun saveClubs(clubs: List<Club>) {
        habaWabaRemoteDataSource.saveClubs(clubs)
        habaWabaLocalDataSource.saveClubs(clubs)
    }
    
    /**
     * No cache step: the team comes only from the remote source and is neither saved nor read
     * locally.
     */
    override fun getTeam(sys: String, clubid: Long, teamid: Long, callback: HabaWabaDataSource.LoadTeamCallback) {
        habaWabaRemoteDataSource.getTeam(sys, clubid, teamid, object : HabaWabaDataSource.LoadTeamCallback {
            override fun onTeamLoaded(team: Team) {
                callback.onTeamLoaded(team)
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote only; the dates are forwarded without being saved.
     */
    override fun getScheduleDates(sys: String, group: String, callback: HabaWabaDataSource.LoadScheduleDatesCallback) {
        habaWabaRemoteDataSource.getScheduleDates(sys, group, object : HabaWabaDataSource.LoadScheduleDatesCallback {
            override fun onScheduleDatesLoaded(scheduleDates: List<String>) {
                callback.onScheduleDatesLoaded(scheduleDates)
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Cache-then-remote flow keyed by sys, group and date. The same three values go to the local
     * lookup and to the remote request.
     */
    override fun getSchedules(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadSchedulesCallback) {
        habaWabaLocalDataSource.getSchedules(sys, group, date, object : HabaWabaDataSource.LoadSchedulesCallback {
            override fun onSchedulesLoaded(schedules: List<Schedule>) {
                if (schedules.isNotEmpty()) { callback.onSchedulesLoaded(schedules) }
                getSchedulesFromRemoteDataSource(sys, group, date, callback)
            }
            override fun onServerError(error: String) {
                getSchedulesFromRemoteDataSource(sys, group, date, callback)
            }
        })
    }
    
    override fun saveSchedules(schedules: List<Schedule>) {
        habaWabaRemoteDataSource.saveSchedules(schedules)
        habaWabaLocalDataSource.saveSchedules(schedules)
    }
    
    /**
     * Same flow as getSchedules, for results of one sys, group and date.
     */
    override fun getResults(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadResultsCallback) {
        habaWabaLocalDataSource.getResults(sys, group, date, object : HabaWabaDataSource.LoadResultsCallback {
            override fun onResultsLoaded(results: List<Result>) {
                if (results.isNotEmpty()) { callback.onResultsLoaded(results) }
                getResultsFromRemoteDataSource(sys, group, date, callback)
            }
            override fun onServerError(error: String) {
                getResultsFromRemoteDataSource(sys, group, date, callback)
            }
        })
    }
    
    /**
     * Called by getResultsFromRemoteDataSource for every successful remote load, including an
     * empty one.
     */
    override fun saveResults(results: List<Result>) {
        habaWabaRemoteDataSource.saveResults(results)
        habaWabaLocalDataSource.saveResults(results)
    }
    
    /**
     * Cache-then-remote flow for group rankings; the matching save is saveRanks below.
     */
    override fun getRanks(sys: String, group: String, callback: HabaWabaDataSource.LoadRanksCallback) {
        habaWabaLocalDataSource.getRanks(sys, group, object : HabaWabaDataSource.LoadRanksCallback {
            override fun onRanksLoaded(groupsRanking: List<GroupRanking>) {
                if (groupsRanking.isNotEmpty()) { callback.onRanksLoaded(groupsRanking) }
                getRanksFromRemoteDataSource(sys, group, callback)
            }
            override fun onServerError(error: String) {
                getRanksFromRemoteDataSource(sys, group, callback)
            }
        })
    }
    
    /**
     * Remote only; draws are never written to either source.
     */
    override fun getDraws(sys: String, group: String, callback: HabaWabaDataSource.LoadDrawsCallback) {
        habaWabaRemoteDataSource.getDraws(sys, group, object : HabaWabaDataSource.LoadDrawsCallback {
            override fun onDrawsLoaded(draws: List<Draw>) {
                callback.onDrawsLoaded(draws)
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Receives every remote ranking list, empty or not, from getRanksFromRemoteDataSource.
     */
    override fun saveRanks(groupsRanking: List<GroupRanking>) {
        habaWabaRemoteDataSource.saveRanks(groupsRanking)
        habaWabaLocalDataSource.saveRanks(groupsRanking)
    }
    
    /**
     * Cache-then-remote flow keyed by sys and lang, so announcements cached for one language are
     * looked up separately from another.
     */
    override fun getAnnouncements(sys: String, lang: String, callback: HabaWabaDataSource.LoadAnnouncementsCallback) {
        habaWabaLocalDataSource.getAnnouncements(sys, lang, object : HabaWabaDataSource.LoadAnnouncementsCallback {
            override fun onAnnouncementsLoaded(announcements: List<Announcement>) {
                if (announcements.isNotEmpty()) { callback.onAnnouncementsLoaded(announcements) }
                getAnnouncementsFromRemoteDataSource(sys, lang, callback)
            }
            override fun onServerError(error: String) {
                getAnnouncementsFromRemoteDataSource(sys, lang, callback)
            }
        })
    }
    
    override fun saveAnnouncements(announcements: List<Announcement>) {
        habaWabaRemoteDataSource.saveAnnouncements(announcements)
        habaWabaLocalDataSource.saveAnnouncements(announcements)
    }
    
    /**
     * Remote only; the ArrayList from the remote source is handed to the caller as is.
     */
    override fun getFollowTeams(sys: String, callback: HabaWabaDataSource.LoadFollowTeamsCallback) {
        habaWabaRemoteDataSource.getFollowTeams(sys, object : HabaWabaDataSource.LoadFollowTeamsCallback {
            override fun onFollowTeamsLoaded(followTeams: ArrayList<FollowTeam>) {
                callback.onFollowTeamsLoaded(followTeams)
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Forwards whichever of the three outcomes the remote source reports. Nothing is stored
     * locally.
     */
    override fun postFollowTeam(sys: String, clubId: Long, teamId: Long, callback: HabaWabaDataSource.PostFollowTeamCallback) {
        habaWabaRemoteDataSource.postFollowTeam(sys, clubId, teamId, object : HabaWabaDataSource.PostFollowTeamCallback {
            override fun onFollowTeam() {
                callback.onFollowTeam()
            }
            override fun onFollowingTeam() {
                callback.onFollowingTeam()
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote only; each of the two subscription outcomes and any error goes straight to the
     * caller.
     */
    override fun postSubscribeAnnouncements(sys: String, callback: HabaWabaDataSource.PostSubscribeCallback) {
        habaWabaRemoteDataSource.postSubscribeAnnouncements(sys, object : HabaWabaDataSource.PostSubscribeCallback {
            override fun onSubscribed() {
                callback.onSubscribed()
            }
            override fun onUnsubscribed() {
                callback.onUnsubscribed()
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Only the remote source is told of the change. The locally held id changes only through a
     * separate saveInstanceId call.
     */
    override fun updateInstanceId(instanceId: String, newInstanceId: String, callback: HabaWabaDataSource.UpdateInstanceIdCallback) {
        habaWabaRemoteDataSource.updateInstanceId(instanceId, newInstanceId, object : HabaWabaDataSource.UpdateInstanceIdCallback {
            override fun onSuccess() {
                callback.onSuccess()
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Answered synchronously by the local source alone, with no remote lookup.
     */
    override fun getInstanceId(): String {
        return habaWabaLocalDataSource.getInstanceId()
    }
    
    /**
     * Same remote-then-local order as the list save methods.
     */
    override fun saveInstanceId(instanceId: String) {
        habaWabaRemoteDataSource.saveInstanceId(instanceId)
        habaWabaLocalDataSource.saveInstanceId(instanceId)
    }
    
    /**
     * Shared tail of getOrganizations. It runs after every local outcome, so it is the only place
     * where that flow reports an error.
     */
    private fun getOrganizationsFromRemoteDataSource(callback: HabaWabaDataSource.LoadOrganizationsCallback) {
        habaWabaRemoteDataSource.getOrganizations(object : HabaWabaDataSource.LoadOrganizationsCallback {
            override fun onOrganizationsLoaded(events: List<Event>) {
                // Saving happens before the caller is notified, and an empty list is saved too,
                // which replaces whatever the save methods keep with an empty result.
                saveOrganizations(events)
                callback.onOrganizationsLoaded(events)
            }
            
            override fun onServerError(error: String) {
                callback.onServerError(error)            }
        })
    }
    
    /**
     * Remote half of getClubs: save first, then deliver; a remote error goes to the caller.
     */
    private fun getClubsFromRemoteDataSource(sys: String, group: String, callback: HabaWabaDataSource.LoadClubsCallback) {
        habaWabaRemoteDataSource.getClubs(sys, group, object : HabaWabaDataSource.LoadClubsCallback {
            override fun onClubsLoaded(clubs: List<Club>) {
                saveClubs(clubs)
                callback.onClubsLoaded(clubs)
            }
    
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote half of getSchedules. It receives the same sys, group and date the local lookup used.
     */
    private fun getSchedulesFromRemoteDataSource(sys: String, group: String, date: String,
                                                 callback: HabaWabaDataSource.LoadSchedulesCallback) {
        habaWabaRemoteDataSource.getSchedules(sys, group, date, object : HabaWabaDataSource.LoadSchedulesCallback {
            override fun onSchedulesLoaded(schedules: List<Schedule>) {
                saveSchedules(schedules)
                callback.onSchedulesLoaded(schedules)
            }
    
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote half of getResults; results pass through saveResults before reaching the caller.
     */
    private fun getResultsFromRemoteDataSource(sys: String, group: String, date: String,
                                               callback: HabaWabaDataSource.LoadResultsCallback) {
        habaWabaRemoteDataSource.getResults(sys, group, date, object : HabaWabaDataSource.LoadResultsCallback {
            override fun onResultsLoaded(results: List<Result>) {
                saveResults(results)
                callback.onResultsLoaded(results)
            }
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote half of getRanks; rankings go through saveRanks, so both sources' save methods see
     * them before the caller does.
     */
    private fun getRanksFromRemoteDataSource(sys: String, group: String, callback: HabaWabaDataSource.LoadRanksCallback) {
        habaWabaRemoteDataSource.getRanks(sys, group, object : HabaWabaDataSource.LoadRanksCallback {
            override fun onRanksLoaded(groupsRanking: List<GroupRanking>) {
                saveRanks(groupsRanking)
                callback.onRanksLoaded(groupsRanking)
            }
            
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
    
    /**
     * Remote half of getAnnouncements; the lang used for the local lookup is also sent to the
     * remote request.
     */
    private fun getAnnouncementsFromRemoteDataSource(sys: String, lang: String, callback: HabaWabaDataSource.LoadAnnouncementsCallback) {
        habaWabaRemoteDataSource.getAnnouncements(sys, lang, object : HabaWabaDataSource.LoadAnnouncementsCallback {
            override fun onAnnouncementsLoaded(announcements: List<Announcement>) {
                // Goes through this repository's saveAnnouncements, so both sources receive the
                // list, even when it is empty.
                saveAnnouncements(announcements)
                callback.onAnnouncementsLoaded(announcements)
            }
    
            override fun onServerError(error: String) {
                callback.onServerError(error)
            }
        })
    }
}
