/*
 * Declares the remote JSON API as Retrofit endpoints, each a GET to the same api/json.asp path
 * where the fixed "sec" query picks the section and the method's arguments are appended as more
 * query parameters. Every method returns an unexecuted Call, so the caller chooses whether to run
 * it synchronously or enqueue it, and the body is parsed into the typed response class by the
 * converter of the Retrofit instance that creates this interface. Subscribing, following and
 * instance-id updates are also GETs and carry their data only in the query string.
 */
package gr.dalnelia.habawaba.service

import gr.dalnelia.habawaba.data.source.remote.responses.AnnouncementsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.ClubsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.DrawsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.EventsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.FollowResponse
import gr.dalnelia.habawaba.data.source.remote.responses.FollowTeamsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.GroupsRankingResponse
import gr.dalnelia.habawaba.data.source.remote.responses.ResultsResponse
import gr.dalnelia.habawaba.data.source.remote.responses.ScheduleDatesResponse
import gr.dalnelia.habawaba.data.source.remote.responses.SchedulesResponse
import gr.dalnelia.habawaba.data.source.remote.responses.SubscribeResponse
import gr.dalnelia.habawaba.data.source.remote.responses.TeamResponse
import gr.dalnelia.habawaba.data.source.remote.responses.UpdateInstanceIdResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface HabaWabaService {

    /**
     * Takes no query parameters beyond the section, unlike every other endpoint here, which needs
     * at least a sys or instanceid value.
     */
    @GET("api/json.asp?sec=events")
    fun getEvents(): Call<EventsResponse>

    @GET("api/json.asp?sec=announcements")
    fun getAnnouncements(@Query("sys") sys: String, @Query("lang") lang: String): Call<AnnouncementsResponse>

    /**
     * Despite the "post" prefix this is a GET; the instance id tells the server which device to
     * register.
     */
    @GET("api/json.asp?sec=announceNotification")
    fun postSubscribeAnnouncements(@Query("sys") sys: String, @Query("lang") lang: String, @Query("instanceid") instanceId: String): Call<SubscribeResponse>

    @GET("api/json.asp?sec=clubs")
    fun getClubs(@Query("sys") sys: String, @Query("group") group: String): Call<ClubsResponse>

    @GET("api/json.asp?sec=leagues")
    fun getDraws(@Query("sys") sys: String, @Query("group") group: String): Call<DrawsResponse>

    @GET("api/json.asp?sec=ranking")
    fun getRanking(@Query("sys") sys: String, @Query("group") group: String): Call<GroupsRankingResponse>

    /**
     * The date is sent as the caller passes it, in the date1 parameter, with no formatting here;
     * getSchedules below does the same.
     */
    @GET("api/json.asp?sec=results")
    fun getResults(@Query("sys") sys: String, @Query("group") group: String, @Query("date1") date: String): Call<ResultsResponse>

    @GET("api/json.asp?sec=scheduleDates")
    fun getScheduleDates(@Query("sys") sys: String, @Query("group") group: String): Call<ScheduleDatesResponse>

    @GET("api/json.asp?sec=schedule")
    fun getSchedules(@Query("sys") sys: String, @Query("group") group: String, @Query("date1") date: String): Call<SchedulesResponse>

    /**
     * Sends both the previously registered id and its replacement so the server can move the
     * registration from one to the other.
     */
    @GET("api/json.asp?sec=updateNotifInstance")
    fun updateInstanceId(@Query("instanceid") instanceId: String, @Query("newinstanceid") newInstanceId: String): Call<UpdateInstanceIdResponse>

    @GET("api/json.asp?sec=followTeams")
    fun getFollowTeams(@Query("sys") sys: String, @Query("instanceid") instanceId: String): Call<FollowTeamsResponse>

    /**
     * Retrofit turns the Long ids into their decimal text in the query string.
     */
    @GET("api/json.asp?sec=team")
    fun getTeam(@Query("sys") sys: String, @Query("clubid") clubid: Long, @Query("teamid") teamid: Long, @Query("instanceid") instanceId: String): Call<TeamResponse>

    /**
     * Takes the same club, team and instance ids as getTeam plus a language, and is a GET despite
     * its name.
     */
    @GET("api/json.asp?sec=AddrRemNotifList")
    fun postFollowTeam(@Query("sys") sys: String, @Query("clubid") clubId: Long, @Query("teamid") teamId: Long, @Query("lang") lang: String, @Query("instanceid") instanceId: String): Call<FollowResponse>
}
