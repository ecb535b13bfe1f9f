/*
 * Stand-in for the tournament's API server, which can't be had here. It answers
 * GET api/json.asp for every sec that HabaWabaService names, computing each reply from the data
 * file habawaba-data.json and the request's parameters; follows and announcement subscriptions
 * are kept per instance id while it runs. "${BASE}" in the data file stands for its own address.
 * GET files/NAME.png answers the placeholder image NAME.png of the data's folder files/.
 */
package gr.dalnelia.habawaba.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.net.URLDecoder

class StandInServer(port: Int = 0) {

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url = "http://127.0.0.1:${server.address.port}/"
    private val data: JsonObject = JsonParser.parseString(
        javaClass.getResource("/habawaba-data.json")!!.readText().replace("\${BASE}", url)).asJsonObject

    /** instance id to the teams it follows (id to lang), and to the sys it gets announcements of (sys to lang). */
    val follows = mutableMapOf<String, MutableMap<Long, String>>()
    val subscriptions = mutableMapOf<String, MutableMap<String, String>>()

    private class MissingParameter(name: String) : Exception(name)

    init {
        server.createContext("/api/json.asp") { exchange -> handle(exchange) }
        server.createContext("/") { exchange ->
            val file = Regex("/files/[\\w-]+\\.png").matchEntire(exchange.requestURI.path)?.let { javaClass.getResource(it.value) }
            if (file == null) reply(exchange, 404, "{}") else reply(exchange, 200, file.readBytes(), "image/png")
        }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        fun param(name: String) = query[name] ?: throw MissingParameter(name)
        try {
            val response = synchronized<JsonElement?>(this) {
                when (query["sec"]) {
                    "events" -> data["events"]
                    "clubs" -> clubs(param("sys"), param("group"))
                    "ranking" -> of("ranking", param("sys"), param("group")).toJsonArray()
                    "leagues" -> of("leagues", param("sys"), param("group")).toJsonArray()
                    "scheduleDates" -> JsonArray().apply {
                        of("matches", param("sys"), param("group")).map { it["matchDateTime"].asString.take(10) }
                            .distinct().sorted().forEach { add(it) }
                    }
                    "schedule" -> matchesOn(param("sys"), param("group"), param("date1")) { true }
                    "results" -> matchesOn(param("sys"), param("group"), param("date1")) { it["isFinished"].asInt == 1 }
                    "team" -> team(param("sys"), param("clubid").toLong(), param("teamid").toLong(), param("instanceid"))
                    "AddrRemNotifList" -> follow(param("sys"), param("clubid").toLong(), param("teamid").toLong(), param("lang"), param("instanceid"))
                    "followTeams" -> followTeams(param("sys"), param("instanceid"))
                    "announcements" -> of("announcements", param("sys")).filter { it["lang"].asString == param("lang") }.toJsonArray()
                    "announceNotification" -> subscribe(param("sys"), param("lang"), param("instanceid"))
                    "updateNotifInstance" -> updateInstance(param("instanceid"), param("newinstanceid"))
                    else -> null
                }
            }
            if (response == null) {
                reply(exchange, 400, "{\"error\":\"unknown sec\"}")
            } else {
                reply(exchange, 200, Gson().toJson(JsonObject().apply { add("response", response) }))
            }
        } catch (e: MissingParameter) {
            reply(exchange, 400, "{\"error\":\"missing ${e.message}\"}")
        } catch (e: Exception) {
            reply(exchange, 500, "{\"error\":\"${e.javaClass.simpleName}\"}")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, body: String) =
        reply(exchange, status, body.toByteArray(), "application/json; charset=utf-8")

    private fun reply(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }

    private fun of(section: String, sys: String, group: String? = null): List<JsonObject> =
        data[section].asJsonArray.map { it.asJsonObject }
            .filter { it["sys"].asString == sys && (group == null || it["group"].asString == group) }

    private fun matchesOn(sys: String, group: String, date: String, keep: (JsonObject) -> Boolean) =
        of("matches", sys, group).filter { it["matchDateTime"].asString.startsWith(date) && keep(it) }.toJsonArray()

    /** The sys's clubs with their teams of the group; clubs with no such team are left out. */
    private fun clubs(sys: String, group: String) = of("clubs", sys).mapNotNull { club ->
        val teams = club["teams"].asJsonArray.map { it.asJsonObject }.filter { it["group"].asString == group }
        if (teams.isEmpty()) null else club.deepCopy().apply { add("teams", teams.toJsonArray()) }
    }.toJsonArray()

    private fun findTeam(sys: String, teamId: Long): Pair<JsonObject, JsonObject>? {
        for (club in of("clubs", sys)) {
            val team = club["teams"].asJsonArray.map { it.asJsonObject }.find { it["id"].asLong == teamId }
            if (team != null) return club to team
        }
        return null
    }

    private fun team(sys: String, clubId: Long, teamId: Long, instanceId: String): JsonObject {
        val (club, team) = findTeam(sys, teamId)?.takeIf { it.first["clubID"].asLong == clubId }
            ?: throw NoSuchElementException("team $teamId")
        return team.deepCopy().apply {
            addProperty("clubID", clubId)
            addProperty("clubLogo", club["clubLogo"].asString)
            addProperty("notify", if (follows[instanceId]?.containsKey(teamId) == true) 1 else 0)
        }
    }

    /** Toggles the follow of the team by the instance id; notify 1 means it now follows it. */
    private fun follow(sys: String, clubId: Long, teamId: Long, lang: String, instanceId: String): JsonObject {
        team(sys, clubId, teamId, instanceId)
        val followed = follows.getOrPut(instanceId) { mutableMapOf() }
        val notify = if (followed.remove(teamId) != null) 0 else 1.also { followed[teamId] = lang }
        return JsonObject().apply {
            addProperty("notify", notify)
            addProperty("clubID", clubId)
            addProperty("team", teamId)
            addProperty("lang", lang)
            addProperty("instanceid", instanceId)
        }
    }

    private fun followTeams(sys: String, instanceId: String) = (follows[instanceId] ?: emptyMap<Long, String>()).mapNotNull { (teamId, lang) ->
        findTeam(sys, teamId)?.let { (club, team) ->
            JsonObject().apply {
                addProperty("clubID", club["clubID"].asLong)
                addProperty("clubName", club["clubName"].asString)
                addProperty("clubLogo", club["clubLogo"].asString)
                addProperty("team", team["name"].asString)
                addProperty("teamid", teamId)
                addProperty("lang", lang)
            }
        }
    }.toJsonArray()

    /** Subscribes the instance id to the sys's announcements in lang; notify 1 means subscribed. */
    private fun subscribe(sys: String, lang: String, instanceId: String): JsonObject {
        subscriptions.getOrPut(instanceId) { mutableMapOf() }[sys] = lang
        return JsonObject().apply {
            addProperty("notify", 1)
            addProperty("lang", lang)
            addProperty("instanceid", instanceId)
        }
    }

    /** Moves the follows and subscriptions of the old instance id to the new one. */
    private fun updateInstance(instanceId: String, newInstanceId: String): JsonObject {
        follows.remove(instanceId)?.let { follows.getOrPut(newInstanceId) { mutableMapOf() }.putAll(it) }
        subscriptions.remove(instanceId)?.let { subscriptions.getOrPut(newInstanceId) { mutableMapOf() }.putAll(it) }
        return JsonObject().apply { addProperty("status", "ok") }
    }
}
