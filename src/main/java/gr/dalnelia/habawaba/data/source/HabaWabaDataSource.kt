/*
 * Declares how the app stores and loads its clubs, teams, schedules, results, rankings, draws and
 * announcements. Save methods take lists and return nothing. Load and post methods also return
 * nothing and report through a nested callback interface instead. Each callback pairs a success
 * method with onServerError, which receives an error string, so a caller must handle both. Most
 * queries are scoped by a sys string plus a group, date, club id or team id. The instance id is
 * the one value read directly, through getInstanceId; it is stored by saveInstanceId or replaced
 * through updateInstanceId.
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

interface HabaWabaDataSource {
    /**
     * Takes Event lists, the same type that getOrganizations delivers through
     * onOrganizationsLoaded.
     */
    fun saveOrganizations(events:List<Event>)
    fun saveClubs(clubs:List<Club>)
    fun saveResults(results:List<Result>)
    fun saveSchedules(schedules:List<Schedule>)
    fun saveRanks(groupsRanking:List<GroupRanking>)
    fun saveAnnouncements(announcements:List<Announcement>)
    fun saveInstanceId(instanceId:String)

    fun getRanks(sys:String,group:String, callback: LoadRanksCallback)
    fun getResults(sys:String,group:String,date:String, callback: LoadResultsCallback)
    fun getSchedules(sys:String,group:String,date:String, callback: LoadSchedulesCallback)
    fun getScheduleDates(sys:String,group:String, callback: LoadScheduleDatesCallback)
    fun getClubs(sys:String,group:String, callback: LoadClubsCallback)
    /**
     * Unlike the other loaders, this takes a club id and a team id instead of a group.
     */
    fun getTeam(sys:String,clubid:Long,teamid:Long, callback: LoadTeamCallback)
    fun getDraws(sys:String,group:String, callback: LoadDrawsCallback)
    /**
     * Returns the stored id at once rather than through a callback.
     */
    fun getInstanceId():String
    fun getAnnouncements(sys:String, lang:String, callback: LoadAnnouncementsCallback)
    fun getOrganizations( callback: LoadOrganizationsCallback)
    fun getFollowTeams(sys:String,callback: LoadFollowTeamsCallback)
    /**
     * The result comes back through one of two success methods, onFollowTeam or onFollowingTeam,
     * or through onServerError.
     */
    fun postFollowTeam(sys:String,clubId:Long,teamId:Long,callback: PostFollowTeamCallback)

    fun postSubscribeAnnouncements(sys: String,callback: PostSubscribeCallback)
    /**
     * Needs both the current id and its replacement; onSuccess carries no data.
     */
    fun updateInstanceId(instanceId:String,newInstanceId:String,callback:UpdateInstanceIdCallback)

    interface LoadRanksCallback {
        fun onRanksLoaded(groupsRanking:List<GroupRanking>)
        fun onServerError(error:String)
    }
    interface LoadResultsCallback {
        fun onResultsLoaded(results:List<Result>)
        fun onServerError(error:String)
    }
    interface LoadSchedulesCallback {
        fun onSchedulesLoaded(schedules:List<Schedule>)
        fun onServerError(error:String)
    }
    interface LoadScheduleDatesCallback {
        fun onScheduleDatesLoaded(scheduleDates:List<String>)
        fun onServerError(error:String)
    }
    interface LoadClubsCallback{
        fun onClubsLoaded(clubs: List<Club>)
        fun onServerError(error:String)
    }
    interface LoadOrganizationsCallback{
        fun onOrganizationsLoaded(events: List<Event>)
        fun onServerError(error:String)
    }
    interface LoadTeamCallback{
        fun onTeamLoaded(team: Team)
        fun onServerError(error:String)
    }
    interface LoadDrawsCallback{
        fun onDrawsLoaded(draws: List<Draw>)
        fun onServerError(error:String)
    }
    interface LoadAnnouncementsCallback{
        fun onAnnouncementsLoaded(announcements: List<Announcement>)
        fun onServerError(error:String)
    }
    interface LoadFollowTeamsCallback{
        /**
         * Receives an ArrayList rather than the read-only List the other loaders use.
         */
        fun onFollowTeamsLoaded(followTeams: ArrayList<FollowTeam>)
        fun onServerError(error:String)
    }

    interface PostFollowTeamCallback{
        fun onFollowTeam()
        fun onFollowingTeam()
        fun onServerError(error:String)
    }

   /**
    * Subscribing reports either onSubscribed or onUnsubscribed, so one post call can end in either
    * state.
    */
   interface PostSubscribeCallback{
       fun onSubscribed()
       fun onUnsubscribed()
       fun onServerError(error:String)
   }

   interface UpdateInstanceIdCallback{
        fun onSuccess()
        fun onServerError(error:String)
    }
}
