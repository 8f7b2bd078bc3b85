/*
 * STAND-IN (stubs/): the social cloud behind the SDK (AmityCoreClient, EkoSocket, the file upload), which cannot
 * be had here. Its socket "sdk" answers the SDK's calls and HTTP api/v3/files stores uploads, all from the
 * "social" section of the server's state: users (with roles, whose permissions they get), devices, sessions
 * (access token -> user and device), files, communities, posts (a post's files are its child posts), comments,
 * channels (their members, with roles there), messages and live streams.
 */
package com.syvavia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.time.Instant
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
        return JsonObject().apply {
            addProperty("userId", userId)
            add("displayName", user["displayName"])
            add("avatarFileId", user["avatarFileId"])
            add("permissions", permissions(social.getAsJsonObject("roles"), user["roles"]))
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
        JsonObject().apply {
            addProperty("accessToken", token)
            add("users", JsonArray().apply { add(userJson(userId)) })
            add("files", JsonArray().apply { user["avatarFileId"]?.let { files.getAsJsonObject(it.asString) }?.let { add(fileJson(it)) } })
        }
    }

    server.socket("sdk", "device.unregister") { call ->
        endSessions(call.params["deviceId"].asString)
        JsonObject()
    }

    // The device no longer gets its user's push notifications.
    server.socket("sdk", "notification.unregister") { call ->
        val device = devices.getAsJsonObject(call.params["deviceId"].asString) ?: throw StandInError(404, "unknown device")
        device.addProperty("push", false)
        JsonObject()
    }

    // An upload by a session's user: its file part is stored and described back.
    server.http("POST", "api/v3/files") { call ->
        call.bearer()?.let { sessions[it] } ?: throw StandInError(401, "no session")
        val reader = MultipartReader(Buffer().write(call.raw), call.header("Content-Type")!!.substringAfter("boundary="))
        var part = reader.nextPart()
        while (part != null && "filename=" !in (part.headers["Content-Disposition"] ?: "")) part = reader.nextPart()
        val upload = part ?: throw StandInError(400, "no file")
        val fileId = UUID.randomUUID().toString()
        val file = JsonObject().apply {
            addProperty("fileId", fileId)
            addProperty("fileUrl", server.url("api/v3/files/$fileId/download"))
            addProperty("mimeType", upload.headers["Content-Type"])
            addProperty("content", Base64.getEncoder().encodeToString(upload.body.readByteArray()))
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

    installSocialContent(server, social, ::userJson, ::fileJson)
}

private fun strings(json: JsonElement?) = json?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString } ?: emptyList()

private fun array(items: List<Any>) = JsonArray().apply { items.forEach { if (it is String) add(it) else add(it as JsonElement) } }

// The permissions of the role names [names], each once, from [roles] (role name -> its permissions).
private fun permissions(roles: JsonObject, names: JsonElement?) = array(strings(names).flatMap { strings(roles[it]) }.distinct())

private fun JsonObject.list(name: String) = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }

private fun now() = Instant.now().toString()

private fun me(call: SocketCall) = call.connection.session["userId"]?.asString ?: throw StandInError(401, "no session")

// A page of items, and the token of the next one ("skip:limit", carrying the first page's limit).
private fun <T> page(items: List<T>, options: JsonObject?): Pair<List<T>, String?> {
    val token = options?.get("token")?.takeUnless { it.isJsonNull }?.asString?.split(':')?.map { it.toInt() }
    val skip = minOf(token?.get(0) ?: 0, items.size)
    val limit = token?.get(1) ?: options?.get("limit")?.asInt ?: 20
    val end = minOf(skip + limit, items.size)
    return items.subList(skip, end) to (if (end < items.size) "$end:$limit" else null)
}

// Items oldest first, or newest first for "lastCreated".
private fun <T> sorted(items: List<T>, sortBy: String, createdAt: (T) -> JsonElement) =
    items.sortedBy { Instant.parse(createdAt(it).asString) }.let { if (sortBy == "lastCreated") it.reversed() else it }

private fun installSocialContent(server: StandInServer, social: JsonObject, userJson: (String) -> JsonObject, fileJson: (JsonObject) -> JsonObject) {
    val users = social.getAsJsonObject("users")
    val files = social.getAsJsonObject("files")
    val roles = social.getAsJsonObject("roles")
    val communities = social.getAsJsonObject("communities")
    val posts = social.getAsJsonObject("posts")
    val comments = social.getAsJsonObject("comments")
    val channels = social.getAsJsonObject("channels")
    val messages = social.getAsJsonObject("messages")
    val streams = social.getAsJsonObject("streams")

    fun post(id: String) = posts.getAsJsonObject(id) ?: throw StandInError(404, "unknown post $id")

    // A post as viewer sees it: its reactions, reports and latest comments counted, its id in its data.
    fun postJson(stored: JsonObject, viewer: String) = stored.deepCopy().apply {
        val reactors = (remove("reactors") as JsonObject?)?.entrySet()?.associate { it.key to strings(it.value) } ?: emptyMap()
        add("reactions", JsonObject().apply { reactors.filterValues { it.isNotEmpty() }.forEach { (name, by) -> addProperty(name, by.size) } })
        addProperty("reactionCount", reactors.values.sumOf { it.size })
        add("myReactions", array(reactors.filterValues { viewer in it }.keys.toList()))
        val flaggedBy = strings(remove("flaggedBy"))
        addProperty("flagCount", flaggedBy.size)
        addProperty("flaggedByMe", viewer in flaggedBy)
        val postComments = strings(remove("comments"))
        addProperty("commentCount", postComments.size)
        add("latestCommentIds", array(postComments.takeLast(3)))
        getAsJsonObject("rawData").addProperty("postId", this["postId"].asString)
    }

    // Posts with their children, and the users, files, communities and latest comments they name.
    fun postsPayload(ids: List<String>, viewer: String, next: String? = null): JsonObject {
        val all = ids.flatMap { listOf(it) + strings(post(it)["childrenPostIds"]) }.map(::post)
        val latest = all.flatMap { strings(it["comments"]).takeLast(3) }.map { comments.getAsJsonObject(it) }
        val userIds = all.flatMap { listOfNotNull(it["postedUserId"].asString, it["targetId"].asString.takeIf { _ -> it["targetType"].asString == "user" }) } +
            latest.map { it["userId"].asString }
        val data = all.map { it.getAsJsonObject("rawData") }
        val fileIds = data.mapNotNull { it["fileId"]?.asString } + data.flatMap { it["videoFileId"]?.asJsonObject?.entrySet()?.map { e -> e.value.asString } ?: emptyList() }
        val communityIds = all.filter { it["targetType"].asString == "community" }.map { it["targetId"].asString }
        return JsonObject().apply {
            add("posts", array(all.map { postJson(it, viewer) }))
            add("comments", array(latest))
            add("users", array(userIds.distinct().map(userJson)))
            add("files", array(fileIds.distinct().map { fileJson(files.getAsJsonObject(it)) }))
            add("communities", array(communityIds.distinct().map { id ->
                JsonObject().apply { addProperty("communityId", id); add("displayName", communities.getAsJsonObject(id)["displayName"]) }
            }))
            add("paging", JsonObject().apply { addProperty("next", next) })
        }
    }

    // A feed's posts (not their children) that match, deleted ones unless "deleted" is false, of "dataTypes"
    // (their own or a child's) when given, a page of them.
    fun feed(call: SocketCall, match: (JsonObject) -> Boolean): JsonObject {
        val p = call.params
        val types = strings(p["dataTypes"])
        val deleted = p["deleted"]?.asBoolean
        val found = posts.entrySet().map { it.value.asJsonObject }.filter { post ->
            !post.has("parentPostId") && match(post) && (deleted == null || post["isDeleted"].asBoolean == deleted) &&
                (types.isEmpty() || (listOf(post["postId"].asString) + strings(post["childrenPostIds"])).any { post(it)["postDataType"].asString in types })
        }
        val (items, next) = page(sorted(found, p["sortBy"].asString) { it["createdAt"] }, p.getAsJsonObject("options"))
        return postsPayload(items.map { it["postId"].asString }, me(call), next)
    }

    server.socket("sdk", "feed.community") { call ->
        val id = call.params["communityId"].asString
        communities[id] ?: throw StandInError(404, "unknown community $id")
        feed(call) { it["targetType"].asString == "community" && it["targetId"].asString == id && it["communityFeedType"] == call.params["feedType"] }
    }

    server.socket("sdk", "feed.user") { call ->
        val id = call.params["userId"].asString
        users[id] ?: throw StandInError(404, "unknown user $id")
        feed(call) { it["targetType"].asString == "user" && it["targetId"].asString == id }
    }

    // A text post on a user or a community; the files its data names (images, files) or its attachments bring
    // become its child posts, one of each file's type.
    server.socket("sdk", "post.create") { call ->
        val userId = me(call)
        val p = call.params
        val targetType = p["targetType"].asString
        val targetId = p["targetId"].asString
        (if (targetType == "community") communities[targetId] else users[targetId]) ?: throw StandInError(404, "unknown target $targetType $targetId")
        val data = p.getAsJsonObject("data")
        val attached = strings(data.remove("images")).map { it to "image" } + strings(data.remove("files")).map { it to "file" } +
            (p["attachments"]?.asJsonArray?.map { it.asJsonObject["fileId"].asString to it.asJsonObject["type"].asString } ?: emptyList())
        attached.forEach { (fileId, _) -> files[fileId] ?: throw StandInError(404, "unknown file $fileId") }
        fun newPost(type: String, rawData: JsonObject, parentId: String?) = UUID.randomUUID().toString().also { id ->
            posts.add(id, JsonObject().apply {
                addProperty("postId", id)
                parentId?.let { addProperty("parentPostId", it) }
                addProperty("postedUserId", userId)
                addProperty("targetType", targetType)
                addProperty("targetId", targetId)
                addProperty("postDataType", type)
                add("rawData", rawData)
                addProperty("isDeleted", false)
                addProperty("communityFeedType", "published")
                addProperty("createdAt", now())
            })
        }
        val parentId = newPost("text", data, null)
        val children = attached.map { (fileId, type) ->
            newPost(type, JsonObject().apply {
                if (type == "video") add("videoFileId", JsonObject().apply { addProperty("original", fileId) }) else addProperty("fileId", fileId)
            }, parentId)
        }
        post(parentId).add("childrenPostIds", array(children))
        postsPayload(listOf(parentId), userId)
    }

    // A post's text replaced, or the post deleted.
    server.socket("sdk", "post.update") { call ->
        val post = post(call.params["postId"].asString).apply { add("rawData", call.params["data"]); addProperty("editedAt", now()) }
        postsPayload(listOf(post["postId"].asString), me(call))
    }
    server.socket("sdk", "post.delete") { call ->
        val post = post(call.params["postId"].asString).apply { addProperty("isDeleted", true) }
        postsPayload(listOf(post["postId"].asString), me(call))
    }

    // Reports by the caller, and reactions (referenceType "post") by name.
    fun addOnce(list: JsonArray, userId: String) = list.apply { remove(JsonPrimitive(userId)); add(userId) }
    server.socket("sdk", "post.flag") { call ->
        val id = call.params["postId"].asString
        addOnce(post(id).list("flaggedBy"), me(call))
        postsPayload(listOf(id), me(call))
    }
    server.socket("sdk", "reaction.add") { call ->
        val id = call.params["referenceId"].asString
        // Only referenceId and reactionName are read, so every reference is looked up as a post: a
        // reaction on a comment or a message gets a 404 "unknown post" here, while Amity also
        // takes reactions on comments and messages.
        addOnce(post(id).obj("reactors").list(call.params["reactionName"].asString), me(call))
        postsPayload(listOf(id), me(call))
    }

    server.socket("sdk", "comment.create") { call ->
        val postId = call.params["referenceId"].asString
        val id = UUID.randomUUID().toString()
        post(postId).list("comments").add(id)
        comments.add(id, JsonObject().apply {
            addProperty("commentId", id)
            addProperty("referenceId", postId)
            addProperty("userId", me(call))
            add("data", call.params["data"])
            addProperty("createdAt", now())
        })
        postsPayload(listOf(postId), me(call)).apply { addProperty("commentId", id) }
    }

    fun channel(call: SocketCall) = call.params["channelId"].asString.let { channels.getAsJsonObject(it) ?: throw StandInError(404, "unknown channel $it") }

    // Memberships as stored by the SDK: with their permissions, from their roles in the channel.
    fun membersPayload(channelId: String, members: List<Pair<String, JsonObject>>, next: String? = null) = JsonObject().apply {
        add("channelUsers", array(members.map { (userId, member) ->
            member.deepCopy().apply {
                addProperty("channelId", channelId)
                addProperty("userId", userId)
                add("permissions", permissions(roles, member["roles"]))
            }
        }))
        add("users", array(members.map { userJson(it.first) }))
        add("paging", JsonObject().apply { addProperty("next", next) })
    }

    // Members of "memberships", muted as "isMuted" says (either when absent), holding any of "roles" (any when none).
    server.socket("sdk", "channel.members.query") { call ->
        val p = call.params
        val wanted = strings(p["roles"])
        val muted = p["isMuted"]?.asBoolean
        val found = channel(call).getAsJsonObject("members").entrySet().map { it.key to it.value.asJsonObject }.filter { (_, m) ->
            m["membership"].asString in strings(p["memberships"]) && (muted == null || m["isMuted"].asBoolean == muted) &&
                (wanted.isEmpty() || strings(m["roles"]).any { it in wanted })
        }
        val (items, next) = page(sorted(found, p["sortBy"].asString) { it.second["createdAt"] }, p.getAsJsonObject("options"))
        membersPayload(p["channelId"].asString, items, next)
    }

    // A session's user sets the membership of userIds.
    fun membership(method: String, membership: String) = server.socket("sdk", method) { call ->
        me(call)
        val members = channel(call).getAsJsonObject("members")
        val changed = strings(call.params["userIds"]).map { userId ->
            users[userId] ?: throw StandInError(404, "unknown user $userId")
            userId to members.obj(userId).apply {
                if (!has("createdAt")) { add("roles", JsonArray()); addProperty("isMuted", false); addProperty("createdAt", now()) }
                addProperty("membership", membership)
            }
        }
        membersPayload(call.params["channelId"].asString, changed)
    }
    membership("channel.members.add", "member")
    membership("channel.members.ban", "banned")

    server.socket("sdk", "channel.notification.set") { call ->
        channel(call).obj("notifications").add(me(call), call.params["isEnabled"])
        JsonObject()
    }

    fun messagesPayload(list: List<JsonObject>) = JsonObject().apply {
        add("messages", array(list))
        add("users", array(list.map { it["userId"].asString }.distinct().map(userJson)))
    }
    server.socket("sdk", "message.latest") { call ->
        channel(call)
        val inChannel = messages.entrySet().map { it.value.asJsonObject }.filter { it["channelId"] == call.params["channelId"] }
        messagesPayload(sorted(inChannel, "lastCreated") { it["createdAt"] }.take(1))
    }
    // A message's data and tags replaced.
    server.socket("sdk", "message.update") { call ->
        val message = call.params["messageId"].asString.let { messages.getAsJsonObject(it) ?: throw StandInError(404, "unknown message $it") }
        call.params["data"]?.let { message.add("rawData", it) }
        call.params["tags"]?.let { message.add("tags", it) }
        message.addProperty("editedAt", now())
        messagesPayload(listOf(message))
    }

    server.socket("sdk", "stream.create") { call ->
        me(call)
        val id = UUID.randomUUID().toString()
        JsonObject().apply {
            addProperty("streamId", id)
            add("title", call.params["title"])
            add("description", call.params["description"])
            addProperty("status", "idle")
        }.also { streams.add(id, it) }
    }
    server.socket("sdk", "stream.get") { call ->
        call.params["streamId"].asString.let { streams[it] ?: throw StandInError(404, "unknown stream $it") }
    }
}
