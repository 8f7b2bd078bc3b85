/*
 * Sends each call as a numbered JSON frame over one shared WebSocket and completes the caller's
 * Single when a reply with that id arrives. Connection pairs a socket with its pending emitters;
 * connection() reuses it while the URL matches and it is open, else opens a new one and cancels
 * the old. On close or failure, every pending call on that connection fails.
 */
package com.syvavia.ekosdk.internal.api

import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.error.AmityException
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.ekosdk.internal.api.socket.call.Call
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The SDK's socket to the social cloud: a call is the frame {"id","method","params"}, answered by
 * {"id","result"} or {"id","error":{"code","message"}}. It connects on the first call, with the
 * session's token, and again once the socket, its address or the token changes.
 */
object EkoSocket {

    private val client = OkHttpClient()
    private val ids = AtomicInteger()
    /**
     * Read and replaced only inside the synchronized connection(); once set, it is never reset to
     * null.
     */
    private var connection: Connection? = null

    fun <T> call(call: Call<T>): Single<T> {
        return Single.create<JsonElement> { emitter ->
            val frame = JsonObject().apply {
                // incrementAndGet gives each frame a distinct id across threads, starting at 1,
                // and the pending map routes replies by that id.
                addProperty("id", ids.incrementAndGet())
                addProperty("method", call.request.method())
                add("params", EkoGson.get().toJsonTree(call.request))
            }
            connection().send(frame, emitter)
        }.map { call.socketResponseMapper.map(it) }
    }

    @Synchronized
    private fun connection(): Connection {
        val token = AmityCoreClient.accessToken()
        // A token abc gives socketUrl?token=abc, and no token gives the bare URL, so a new token
        // changes the URL and forces a reconnect.
        val url = AmityCoreClient.socketUrl + (token?.let { "?token=$it" } ?: "")
        return connection?.takeIf { it.url == url && it.open } ?: Connection(url).also {
            connection?.socket?.cancel()
            connection = it
        }
    }

    private class Connection(val url: String) : WebSocketListener() {
        @Volatile var open = true
        private val pending = ConcurrentHashMap<Int, SingleEmitter<JsonElement>>()
        val socket: WebSocket = client.newWebSocket(Request.Builder().url(url).build(), this)

        fun send(frame: JsonObject, emitter: SingleEmitter<JsonElement>) {
            val id = frame["id"].asInt
            pending[id] = emitter
            // send returns false once the socket is closing or its outgoing buffer is full; the
            // emitter is removed first so no late reply can reach it.
            if (!socket.send(frame.toString())) pending.remove(id)?.tryOnError(IOException("socket closed"))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            // pushed events ({"event","data"}) answer no call
            val emitter = frame["id"]?.let { pending.remove(it.asInt) } ?: return
            val error = frame["error"]?.asJsonObject
            // The server's code and optional message become an AmityException; tryOnError does
            // nothing if the caller has already disposed.
            if (error != null) emitter.tryOnError(AmityException(error["code"].asInt, error["message"]?.takeUnless { it.isJsonNull }?.asString))
            else emitter.onSuccess(frame["result"] ?: JsonNull.INSTANCE)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Echoing the peer's close completes the closing handshake.
            webSocket.close(code, null)
            fail(IOException("socket closed: $reason"))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = fail(t)

        private fun fail(t: Throwable) {
            open = false
            // Each entry is removed before it is failed, so a reply arriving at the same moment
            // cannot also complete it.
            pending.keys.forEach { pending.remove(it)?.tryOnError(t) }
        }
    }
}
