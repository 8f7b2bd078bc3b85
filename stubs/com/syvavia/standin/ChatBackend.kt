/*
 * STAND-IN SERVER, the app backend's chat part (stubs/): on the app socket, a thread's messages
 * (message.list), a thread read by the signed-in user (thread.read), messages forwarded to another
 * thread (message.forward) and a text sent to a thread (message.create). Messages and reads live in the "chat" section of the state.
 */
package com.syvavia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

fun installChat(server: StandInServer) {
    val chat = server.state.getAsJsonObject("chat")
    val messages = chat.getAsJsonArray("messages")

    fun ofThread(threadId: String) = messages.map { it.asJsonObject }.filter { it["threadId"].asString == threadId }

    fun messagesOf(found: List<JsonObject>) = JsonObject().apply { add("messages", JsonArray().apply { found.forEach(::add) }) }

    /** [message] under a new id in the call's thread, as [user]'s. */
    fun usersMessage(message: JsonObject, call: SocketCall, user: String) = message.apply {
        addProperty("_id", UUID.randomUUID().toString()); add("threadId", call.params["threadId"]); addProperty("userId", user)
    }

    server.socket("", "message.list") { call ->
        call.user()
        messagesOf(ofThread(call.params["threadId"].asString))
    }

    // The user has read the thread up to its newest message.
    server.socket("", "thread.read") { call ->
        val threadId = call.params["threadId"].asString
        chat.getAsJsonObject("reads").obj(threadId).add(call.user(), ofThread(threadId).lastOrNull()?.get("_id"))
        JsonObject()
    }

    // Each message is copied into the target thread as the user's.
    server.socket("", "message.forward") { call ->
        val user = call.user()
        val copies = call.params["messageIds"].asJsonArray.map { id ->
            val message = messages.map { it.asJsonObject }.firstOrNull { it["_id"] == id } ?: throw StandInError(404, "no message $id")
            usersMessage(message.deepCopy(), call, user)
        }
        copies.forEach(messages::add)
        messagesOf(copies)
    }

    // The text is added to the thread as the user's.
    server.socket("", "message.create") { call ->
        val message = usersMessage(JsonObject().apply { add("data", call.params["data"]) }, call, call.user())
        messages.add(message)
        messagesOf(listOf(message))
    }
}
