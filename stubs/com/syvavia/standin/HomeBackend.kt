/*
 * STAND-IN SERVER, the app backend's home part (stubs/): the app socket's first system message after its
 * sign-in (the user, the network signed in to with its social-cloud key, the support and announcement
 * groups, the configuration, the server's time), the check-in settings and notifications, the search of
 * groups, threads and messages, and the social-cloud token (api/v1/upstra/token/). From the "home"
 * section of the state, with the users and networks of "auth" and the messages of "chat".
 */
package com.syvavia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

fun installHome(server: StandInServer) {
    val home = server.state.getAsJsonObject("home")
    val auth = server.state.getAsJsonObject("auth")
    val groups = home.getAsJsonArray("groups").map { it.asJsonObject }
    val threads = home.getAsJsonArray("threads").map { it.asJsonObject }

    fun group(id: String) = groups.first { it["_id"].asString == id }

    server.onOpen("") { connection ->
        val user = connection.session["user"]?.asString ?: return@onOpen
        val networks = networksOf(auth, user)
        val signedInTo = auth.getAsJsonObject("tokens").getAsJsonObject(connection.token)["network"]
        val network = networks.firstOrNull { it["_id"] == signedInTo } ?: networks.first()
        val system = home.getAsJsonObject("system")
        connection.push("system", JsonObject().apply {
            add("user", userById(auth, user).deepCopy().apply {
                listOf("username", "password", "domain").forEach { remove(it) }
                home.getAsJsonObject("profiles")[user]?.asJsonObject?.entrySet()?.forEach { (k, v) -> add(k, v) }
            })
            add("network", network.deepCopy().apply { remove("members"); add("sdkApiKey", home.getAsJsonObject("sdkApiKeys")[network["_id"].asString]) })
            add("supportGroup", group(system["supportGroup"].asString))
            add("announcementGroup", group(system["announcementGroup"].asString))
            add("settings", system["settings"])
            add("latestUpdate", system["latestUpdate"])
            addProperty("adminPanelUrl", server.url("admin"))
            addProperty("currentTime", System.currentTimeMillis())
        })
    }

    val checkIn = home.getAsJsonObject("checkin")
    server.socket("", "checkin.settings") { call -> checkIn.getAsJsonObject("settings")[call.user()] ?: JsonObject() }
    server.socket("", "checkin.notifications") { call ->
        JsonObject().apply { add("notifications", checkIn.getAsJsonObject("notifications")[call.user()] ?: JsonArray()) }
    }

    // Groups by name, threads by title and messages by text, with the threads that the found groups and
    // messages are in.
    server.socket("", "message.search") { call ->
        call.user()
        val keyword = call.params["keyword"].asString
        fun JsonObject.matches(field: String) = get(field)?.asString?.contains(keyword, ignoreCase = true) == true
        val foundGroups = groups.filter { it.matches("name") }
        val messages = server.state.getAsJsonObject("chat").getAsJsonArray("messages").map { it.asJsonObject }.filter { it.matches("data") }
        JsonObject().apply {
            add("groups", JsonArray().apply { foundGroups.forEach(::add) })
            add("threads", JsonArray().apply {
                threads.filter { t -> t.matches("title") || foundGroups.any { it["_id"] == t["groupId"] } || messages.any { it["threadId"] == t["_id"] } }
                    .forEach(::add)
            })
            add("messages", JsonArray().apply { messages.forEach(::add) })
        }
    }

    // A token of the social cloud for the holder of a valid access token.
    server.http("POST", "api/v1/upstra/token/") { call ->
        val held = auth.getAsJsonObject("tokens").getAsJsonObject(call.bearer() ?: "")
        if (held == null || held["kind"].asString != "access" || held["expiresAt"].asLong < System.currentTimeMillis()) {
            throw StandInError(401, "invalid access token")
        }
        val token = UUID.randomUUID().toString()
        home.getAsJsonObject("socialTokens").add(token, held["user"])
        JsonObject().apply { addProperty("accessToken", token) }
    }
}
