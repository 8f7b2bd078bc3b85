/*
 * Multiplexes request and reply calls and pushed events over one OkHttp WebSocket. call gives each
 * request a new id, parks its emitter in calls and sends the frame; onMessage hands replies back
 * by id and puts event frames into pushed, which events filters by name. This state is shared by
 * callers' threads and OkHttp's listener thread.
 */
package com.syvavia.core.model.socket

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.service.mqtt.MQTTAction
import com.syvavia.service.socket.model.SocketAction
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.subjects.PublishSubject
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's socket, one per process: JSON frames over a WebSocket. A call {"id","method","params"}
 * is answered by {"id","result"} or {"id","error":{"code","message"}}; the backend pushes
 * {"event","data"}.
 */
object SocketRemote {

    /**
     * Counts 1, 2, 3 across threads, so concurrent calls get distinct ids to match replies by.
     */
    private val ids = AtomicInteger()
    /**
     * Calls awaiting a reply; an entry leaves when its reply arrives or its send fails.
     */
    private val calls = ConcurrentHashMap<Int, SingleEmitter<JsonElement>>()
    /**
     * Serialized because onNext runs on OkHttp's thread; subscribers see only later events.
     */
    private val pushed = PublishSubject.create<Pair<String, JSONObject>>().toSerialized()

    /**
     * Volatile because connect, disconnect and the listener's onOpen write it on different
     * threads.
     */
    @Volatile
    private var socket: WebSocket? = null

    /**
     * Opens the socket at [address] for the holder of [token], closing any open one first.
     */
    fun connect(address: String, token: String): Completable = Completable.create { emitter ->
        disconnect()
        val url = Request.Builder().url(address).build().url.newBuilder().addQueryParameter("token", token).build()
        socket = NetUtil.getOkHttpClient().newWebSocket(Request.Builder().url(url).build(), Listener(emitter))
    }

    fun disconnect() {
        // 1000 is the normal-closure code; clearing socket makes later calls fail at once.
        socket?.close(1000, null)
        socket = null
    }

    fun call(action: SocketAction, params: JsonObject): Single<JsonElement> = Single.create { emitter ->
        val id = ids.incrementAndGet()
        // Registered before sending so a reply arriving immediately still finds its emitter.
        calls[id] = emitter
        val frame = JsonObject().apply {
            addProperty("id", id)
            addProperty("method", action.endpoint)
            add("params", params)
        }
        // Fails when there is no socket, or send returns false because it is closing or its queue
        // is full.
        if (socket?.send(frame.toString()) != true) {
            calls.remove(id)
            emitter.onError(IllegalStateException("The socket is not open"))
        }
    }

    fun events(event: MQTTAction): Observable<JSONObject> =
        pushed.filter { it.first == event.endpoint }.map { it.second }

    private class Listener(private val opening: CompletableEmitter) : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // A call may follow the open before connect() has stored this socket.
            if (socket == null) socket = webSocket
            opening.onComplete()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            if (frame.has("event")) {
                // Gson re-serializes data, which org.json reparses for subscribers.
                pushed.onNext(frame["event"].asString to JSONObject(frame["data"].toString()))
                return
            }
            // A reply for an id no longer waiting is dropped.
            val call = calls.remove(frame["id"].asInt) ?: return
            val error = frame.getAsJsonObject("error")
            when {
                error == null -> call.onSuccess(frame["result"])
                // Code 401 becomes a not-authenticated error; other codes carry the server's
                // message.
                error["code"].asInt == 401 -> call.onError(NetworkSocketNotAuthenticatedException())
                else -> call.onError(IllegalStateException(error["message"].asString))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Echoing close with the peer's code completes the closing handshake.
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            // Once the open has completed connect, a later failure goes nowhere.
            opening.tryOnError(t)
        }
    }
}
