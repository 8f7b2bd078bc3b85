/*
 * STAND-IN (stubs/): the social cloud behind the SDK (AmityCoreClient, EkoSocket, the file upload), which cannot
 * be had here. Its socket "sdk" answers the SDK's calls and HTTP api/v3/files stores uploads, all from the
 * "social" section of the server's state: users (with roles, whose permissions they get), devices, sessions
 * (access token -> user and device) and files.
 */
package com.syvavia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.util.Base64
import java.util.UUID

fun installSocial(server: StandInServer) {
    val social = server.state.getAsJsonObject("social")
    val users = social.getAsJsonObject("users")
    val devices = social.getAsJsonObject("devices")
    val sessions = social.getAsJsonObject("sessions")
    val files = social.getAsJsonObject("files")

    fun fileJson(file: JsonObject) = file.deepCopy().apply { remove("content") }

    fun userJson(userId: String): JsonObject {
        val user = users.getAsJsonObject(userId)
        val permissions = user.getAsJsonArray("roles")
            .flatMap { social.getAsJsonObject("roles").getAsJsonArray(it.asString) ?: JsonArray() }.distinct()
        return JsonObject().apply {
            addProperty("userId", userId)
            add("displayName", user["displayName"])
            add("avatarFileId", user["avatarFileId"])
            add("permissions", JsonArray().apply { permissions.forEach { add(it) } })
        }
    }

    fun endSessions(deviceId: String) =
        sessions.entrySet().filter { it.value.asJsonObject["deviceId"].asString == deviceId }.forEach { sessions.remove(it.key) }

    // A socket opened with a session's token is that session's user.
    server.onOpen("sdk") { conn -> sessions[conn.token]?.let { conn.session.add("userId", it.asJsonObject["userId"]) } }

    // A device registers for a user: its old session ends and a new one opens.
    server.socket("sdk", "device.register") { call ->
        val userId = call.params["userId"].asString
        val user = users.getAsJsonObject(userId) ?: throw StandInError(404, "unknown user $userId")
        call.params["displayName"]?.let { user.add("displayName", it) }
        val deviceId = call.params["deviceId"].asString
        endSessions(deviceId)
        devices.add(deviceId, (devices.getAsJsonObject(deviceId) ?: JsonObject()).apply { addProperty("userId", userId) })
        val token = UUID.randomUUID().toString()
        sessions.add(token, JsonObject().apply { addProperty("userId", userId); addProperty("deviceId", deviceId) })
        call.connection.session.addProperty("userId", userId)
        JsonObject().apply {
            addProperty("accessToken", token)
            add("users", JsonArray().apply { add(userJson(userId)) })
            add("files", JsonArray().apply { user["avatarFileId"]?.let { files.getAsJsonObject(it.asString) }?.let { add(fileJson(it)) } })
        }
    }

    server.socket("sdk", "device.unregister") { call ->
        endSessions(call.params["deviceId"].asString)
        call.connection.session.remove("userId")
        JsonObject()
    }

    // The device no longer gets its user's push notifications.
    server.socket("sdk", "notification.unregister") { call ->
        val device = devices.getAsJsonObject(call.params["deviceId"].asString) ?: throw StandInError(404, "unknown device")
        device.remove("pushToken")
        JsonObject()
    }

    // An upload by a session's user: its file part is stored and described back.
    server.http("POST", "api/v3/files") { call ->
        val session = call.bearer()?.let { sessions.getAsJsonObject(it) } ?: throw StandInError(401, "no session")
        val reader = MultipartReader(Buffer().write(call.raw), call.header("Content-Type")!!.substringAfter("boundary="))
        val filename = Regex("filename=\"([^\"]*)\"")
        var part = reader.nextPart()
        while (part != null && filename.find(part.headers["Content-Disposition"] ?: "") == null) part = reader.nextPart()
        val upload = part ?: throw StandInError(400, "no file")
        val bytes = upload.body.readByteArray()
        val fileId = UUID.randomUUID().toString()
        val file = JsonObject().apply {
            addProperty("fileId", fileId)
            addProperty("fileUrl", server.url("api/v3/files/$fileId/download"))
            addProperty("name", filename.find(upload.headers["Content-Disposition"]!!)!!.groupValues[1])
            addProperty("mimeType", upload.headers["Content-Type"])
            addProperty("size", bytes.size)
            add("userId", session["userId"])
            addProperty("content", Base64.getEncoder().encodeToString(bytes))
        }
        files.add(fileId, file)
        fileJson(file)
    }

    // api/v3/files/{fileId}/download: the stored bytes
    server.http("GET", "api/v3/files/*") { call ->
        val file = files.getAsJsonObject(call.path.split('/')[4]) ?: throw StandInError(404, "unknown file")
        MockResponse().setHeader("Content-Type", file["mimeType"].asString)
            .setBody(Buffer().write(Base64.getDecoder().decode(file["content"].asString)))
    }
}
