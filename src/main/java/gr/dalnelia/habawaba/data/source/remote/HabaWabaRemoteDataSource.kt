/*
 * Remote implementation of HabaWabaDataSource that fetches and posts tournament data over HTTP
 * through Retrofit. Each get or post method builds a client from UtilitiesService, creates a
 * HabaWabaService from it and enqueues one asynchronous call. When that call finishes, the method
 * reports to the caller's callback. A successful reply hands over the body's response field or
 * picks a success method. A non-2xx reply or a failed call is logged and reported through
 * onServerError with one localized message. The save methods do nothing. Team, follow and
 * subscribe calls first read the instance id through the repository from Injection, and the post
 * methods also send a language code from getLocale. A single instance is shared through the
 * companion object.
 */
package gr.dalnelia.habawaba.data.source.remote

import android.content.Context
import android.util.Log

import com.google.gson.Gson

import gr.dalnelia.habawaba.Injection
import gr.dalnelia.habawaba.R
import gr.dalnelia.habawaba.data.Announcement
import gr.dalnelia.habawaba.data.Club
import gr.dalnelia.habawaba.data.Event
import gr.dalnelia.habawaba.data.GroupRanking
import gr.dalnelia.habawaba.data.Result
import gr.dalnelia.habawaba.data.Schedule
import gr.dalnelia.habawaba.data.source.HabaWabaDataSource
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
import gr.dalnelia.habawaba.service.HabaWabaService
import gr.dalnelia.habawaba.service.UtilitiesService

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The stored context is used to build the localized error text and to reach the repository for the
 * instance id. Because the class is shared, the context given on the first getInstance call is the
 * one kept until clearInstance.
 */
class HabaWabaRemoteDataSource private constructor(var context: Context) : HabaWabaDataSource {

    /**
     * Log tag shared by every Log.v call here, so all messages from this source can be filtered
     * together.
     */
    private val tag = "RemoteDataSource"

    /**
     * This and the six save methods after it have empty bodies, so saving through the remote
     * source stores nothing and reports nothing back.
     */
    override fun saveAnnouncements(announcements: List<Announcement>) {

    }

    override fun saveClubs(clubs: List<Club>) {

    }

    override fun saveInstanceId(instanceId: String) {

    }

    override fun saveOrganizations(events: List<Event>) {

    }

    override fun saveRanks(groupsRanking: List<GroupRanking>) {

    }

    override fun saveResults(results: List<Result>) {

    }

    override fun saveSchedules(schedules: List<Schedule>) {

    }

    /**
     * The id is read through the repository built by Injection, not from state held here.
     */
    override fun getInstanceId(): String {
        return Injection.provideHabaWabaRepository(context).getInstanceId()
    }

    /**
     * Every fetch method has the same shape: a new client per call, one enqueued request, then
     * exactly one of the loaded callback or onServerError once the call completes. The method
     * itself returns before any data arrives.
     */
    override fun getOrganizations(callback: HabaWabaDataSource.LoadOrganizationsCallback) {
        // getClient returns a nullable value. The !! on the next line turns a null client into a
        // NullPointerException thrown to the caller of this method, and no callback method is
        // invoked in that case.
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getEvents().enqueue(object : Callback<EventsResponse> {
            override fun onResponse(call: Call<EventsResponse>, response: Response<EventsResponse>) {
                // isSuccessful covers status codes 200 to 299. Only then is the body's response
                // field passed on unchanged, with no filtering or sorting here.
                if (response.isSuccessful) {
                    callback.onOrganizationsLoaded(response.body()!!.response)
                } else {
                    // The log line holds the method name and the HTTP status, for example
                    // "getOrganizations onResponse: 500 ..." The caller only receives the fixed
                    // Server_data_error string, never the status code.
                    Log.v(tag, "getOrganizations onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            // Retrofit calls onFailure when no HTTP response was obtained or the response could
            // not be converted. It ends in the same onServerError message as a bad status, so a
            // caller cannot tell the two cases apart.
            override fun onFailure(call: Call<EventsResponse>, t: Throwable) {
                Log.v(tag, "getOrganizations onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * sys and group go to the service as given, with no checks for empty values. The list in the
     * body's response field is passed on to onClubsLoaded.
     */
    override fun getClubs(sys: String, group: String, callback: HabaWabaDataSource.LoadClubsCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getClubs(sys, group).enqueue(object : Callback<ClubsResponse> {
            override fun onResponse(call: Call<ClubsResponse>, response: Response<ClubsResponse>) {
                if (response.isSuccessful) {
                    callback.onClubsLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getClubs onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<ClubsResponse>, t: Throwable) {
                Log.v(tag, "getClubs onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * getInstanceId is evaluated on the calling thread while the request is built, before enqueue.
     * An id stored after this point is not seen by this request.
     */
    override fun getTeam(sys: String, clubid: Long, teamid: Long, callback: HabaWabaDataSource.LoadTeamCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        // Sends the stored instance id along with the club and team ids.
        service.getTeam(sys, clubid, teamid, getInstanceId()).enqueue(object : Callback<TeamResponse> {
            override fun onResponse(call: Call<TeamResponse>, response: Response<TeamResponse>) {
                if (response.isSuccessful) {
                    callback.onTeamLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getTeam onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<TeamResponse>, t: Throwable) {
                Log.v(tag, "getTeam onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * The dates list arrives through onScheduleDatesLoaded. A date from it can then be used as the
     * date argument of getSchedules or getResults, which pass that string on without parsing or
     * reformatting it.
     */
    override fun getScheduleDates(sys: String, group: String, callback: HabaWabaDataSource.LoadScheduleDatesCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getScheduleDates(sys, group).enqueue(object : Callback<ScheduleDatesResponse> {
            override fun onResponse(call: Call<ScheduleDatesResponse>, response: Response<ScheduleDatesResponse>) {
                if (response.isSuccessful) {
                    callback.onScheduleDatesLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getScheduleDates onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<ScheduleDatesResponse>, t: Throwable) {
                Log.v(tag, "getScheduleDates onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Same flow as getScheduleDates with the extra date argument. An empty or malformed date is
     * still sent, and the server's reply decides between success and onServerError.
     */
    override fun getSchedules(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadSchedulesCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getSchedules(sys, group, date).enqueue(object : Callback<SchedulesResponse> {
            override fun onResponse(call: Call<SchedulesResponse>, response: Response<SchedulesResponse>) {
                if (response.isSuccessful) {
                    callback.onSchedulesLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getSchedules onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<SchedulesResponse>, t: Throwable) {
                Log.v(tag, "getSchedules onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Results for one sys, group and date are passed on through onResultsLoaded. Any non-2xx
     * status ends in the shared error message.
     */
    override fun getResults(sys: String, group: String, date: String, callback: HabaWabaDataSource.LoadResultsCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getResults(sys, group, date).enqueue(object : Callback<ResultsResponse> {
            override fun onResponse(call: Call<ResultsResponse>, response: Response<ResultsResponse>) {
                if (response.isSuccessful) {
                    callback.onResultsLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getResults onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<ResultsResponse>, t: Throwable) {
                Log.v(tag, "getResults onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * The service method is named getRanking, while the callback is onRanksLoaded. The group
     * ranking list from the body goes across unchanged.
     */
    override fun getRanks(sys: String, group: String, callback: HabaWabaDataSource.LoadRanksCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getRanking(sys, group).enqueue(object : Callback<GroupsRankingResponse> {
            override fun onResponse(call: Call<GroupsRankingResponse>, response: Response<GroupsRankingResponse>) {
                if (response.isSuccessful) {
                    callback.onRanksLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getRanks onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<GroupsRankingResponse>, t: Throwable) {
                Log.v(tag, "getRanks onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Draws for a sys and group use the same success and error handling as the other fetches.
     */
    override fun getDraws(sys: String, group: String, callback: HabaWabaDataSource.LoadDrawsCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getDraws(sys, group).enqueue(object : Callback<DrawsResponse> {
            override fun onResponse(call: Call<DrawsResponse>, response: Response<DrawsResponse>) {
                if (response.isSuccessful) {
                    callback.onDrawsLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getDraws onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<DrawsResponse>, t: Throwable) {
                Log.v(tag, "getDraws onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * The language here is supplied by the caller. The two post methods instead compute it with
     * getLocale.
     */
    override fun getAnnouncements(sys: String, lang: String, callback: HabaWabaDataSource.LoadAnnouncementsCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.getAnnouncements(sys, lang).enqueue(object : Callback<AnnouncementsResponse> {
            override fun onResponse(call: Call<AnnouncementsResponse>, response: Response<AnnouncementsResponse>) {
                if (response.isSuccessful) {
                    callback.onAnnouncementsLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getAnnouncements onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<AnnouncementsResponse>, t: Throwable) {
                Log.v(tag, "getAnnouncements onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * The followed teams are looked up by the stored instance id.
     */
    override fun getFollowTeams(sys: String, callback: HabaWabaDataSource.LoadFollowTeamsCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        // The request is keyed by the instance id read at call time. If the repository has no id
        // yet, whatever getInstanceId returns is still sent.
        service.getFollowTeams(sys, getInstanceId()).enqueue(object : Callback<FollowTeamsResponse> {
            override fun onResponse(call: Call<FollowTeamsResponse>, response: Response<FollowTeamsResponse>) {
                if (response.isSuccessful) {
                    callback.onFollowTeamsLoaded(response.body()!!.response)
                } else {
                    Log.v(tag, "getFollowTeams onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<FollowTeamsResponse>, t: Throwable) {
                Log.v(tag, "getFollowTeams onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Sends the club and team ids together with the device language and the instance id. The
     * reply's notify value picks the callback: 1 leads to onFollowTeam, and any other value, such
     * as 0, leads to onFollowingTeam.
     */
    override fun postFollowTeam(sys: String, clubId: Long, teamId: Long, callback: HabaWabaDataSource.PostFollowTeamCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.postFollowTeam(sys, clubId, teamId, getLocale(), getInstanceId()).enqueue(object : Callback<FollowResponse> {
            override fun onResponse(call: Call<FollowResponse>, response: Response<FollowResponse>) {
                // Unlike the fetch methods, a 2xx reply with a null body goes to the error branch
                // here instead of being dereferenced.
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.response.notify == 1) {
                        callback.onFollowTeam()
                    } else {
                        callback.onFollowingTeam()
                    }
                } else {
                    Log.v(tag, "postFollowTeam onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<FollowResponse>, t: Throwable) {
                Log.v(tag, "postFollowTeam onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Same flow as postFollowTeam, without club or team ids. notify equal to 1 calls onSubscribed,
     * and every other value calls onUnsubscribed. Both outcomes count as success, so only a bad
     * status, a null body or a failed call reaches onServerError.
     */
    override fun postSubscribeAnnouncements(sys: String, callback: HabaWabaDataSource.PostSubscribeCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.postSubscribeAnnouncements(sys, getLocale(), getInstanceId()).enqueue(object : Callback<SubscribeResponse> {
            override fun onResponse(call: Call<SubscribeResponse>, response: Response<SubscribeResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    if (response.body()!!.response.notify == 1) {
                        callback.onSubscribed()
                    } else {
                        callback.onUnsubscribed()
                    }
                } else {
                    Log.v(tag, "postSubscribeAnnouncements onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }

            override fun onFailure(call: Call<SubscribeResponse>, t: Throwable) {
                Log.v(tag, "postSubscribeAnnouncements onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }
        })
    }

    /**
     * Maps the default locale's language onto one of three codes sent to the server. For example,
     * an Italian locale in Switzerland gives "it", Greek gives "el", and German or any other
     * language falls back to "en". The default is read on every call, so a locale change applies
     * to the next post.
     */
    private fun getLocale(): String {
        return if (Locale.getDefault().language == "el") {
            "el"
        } else if (Locale.getDefault().language == "it") {
            "it"
        } else {
            "en"
        }
    }

    /**
     * Unlike the other methods, both the old and new ids come from the caller instead of from
     * getInstanceId. A 2xx reply with a non-null body calls onSuccess, and the body's contents are
     * not read. The order in which the two overrides are declared inside the callback object has
     * no effect.
     */
    override fun updateInstanceId(instanceId: String, newInstanceId: String, callback: HabaWabaDataSource.UpdateInstanceIdCallback) {
        val client = UtilitiesService().getClient()
        val service = client!!.create(HabaWabaService::class.java)
        service.updateInstanceId(instanceId, newInstanceId).enqueue(object : Callback<UpdateInstanceIdResponse> {
            override fun onFailure(call: Call<UpdateInstanceIdResponse>, t: Throwable) {
                Log.v(tag, "updateInstanceId onFailure: " + t.localizedMessage)
                callback.onServerError(context.getString(R.string.Server_data_error))
            }

            override fun onResponse(call: Call<UpdateInstanceIdResponse>, response: Response<UpdateInstanceIdResponse>) {
                if (response.isSuccessful && response.body() != null) {
                    callback.onSuccess()
                } else {
                    Log.v(tag, "updateInstanceId onResponse: " + response.code() + " " + Gson().toJson(response.errorBody()))
                    callback.onServerError(context.getString(R.string.Server_data_error))
                }
            }
        })
    }

    /**
     * Holds the one shared instance, so every part of the app that asks for the remote source gets
     * the same object and the same context.
     */
    companion object {

        /**
         * Null until the first getInstance call, and null again after clearInstance.
         */
        private var instance: HabaWabaRemoteDataSource? = null

        /**
         * Returns the stored instance when one exists and ignores the context passed in that case.
         * When none is stored, it builds one with the given context inside a lock on the class and
         * returns it.
         */
        @JvmStatic
        fun getInstance(context: Context): HabaWabaRemoteDataSource {
            if (instance == null) {
                synchronized(HabaWabaRemoteDataSource::class.java) {
                    instance = HabaWabaRemoteDataSource(context)
                }
            }
            return instance!!
        }

        /**
         * Drops the shared instance, so the next getInstance call creates a new one bound to the
         * context it receives.
         */
        fun clearInstance() {
            instance = null
        }
    }
}
