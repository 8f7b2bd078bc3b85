/*
 * STAND-IN SERVER (stubs/): replaces the app's backend and the social cloud behind the SDK, which cannot be had
 * here. One MockWebServer on 127.0.0.1 serves plain HTTP routes and JSON-over-WebSocket sockets from in-memory
 * state seeded by seed.json; each backend (AuthBackend, ...) registers its routes and computes every answer from
 * that state. Socket frames: a call {"id":1,"method":"m","params":{..}} gets {"id":1,"result":..} or
 * {"id":1,"error":{"code":401,"message":".."}}; the server pushes {"event":"e","data":{..}}.
 */
package com.syvavia.standin

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.IOException
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class StandInError(val code: Int, message: String) : RuntimeException(message)

class HttpCall(val request: RecordedRequest) {
    val path: String = request.requestUrl!!.encodedPath
    /** The body as sent (a multipart upload's bytes). */
    val raw: ByteArray = request.body.readByteArray()
    private val text: String = String(raw, Charsets.UTF_8)

    fun query(name: String): String? = request.requestUrl!!.queryParameter(name)

    fun header(name: String): String? = request.getHeader(name)

    /** The bearer token of the Authorization header, if any. */
    fun bearer(): String? = header("Authorization")?.removePrefix("Bearer ")?.trim()

    /** The body as a JSON object: a JSON body as is, a form body field by field. */
    fun body(): JsonObject {
        if (text.isBlank()) return JsonObject()
        if (text.trimStart().startsWith("{")) return JsonParser.parseString(text).asJsonObject
        return JsonObject().apply {
            text.split('&').filter { it.contains('=') }.forEach {
                val (k, v) = it.split('=', limit = 2)
                addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"))
            }
        }
    }
}

class SocketConnection(val path: String, val token: String?) {
    internal var socket: WebSocket? = null
    /** What a backend keeps for this connection (its user, its device, ...). */
    val session = JsonObject()

    fun push(event: String, data: JsonElement) {
        socket?.send(JsonObject().apply { addProperty("event", event); add("data", data) }.toString())
    }
}

class SocketCall(val connection: SocketConnection, val params: JsonObject) {
    /** The user that the app socket's connection signed in with (AuthBackend's onOpen), or a 401. */
    fun user(): String = connection.session["user"]?.asString ?: throw StandInError(401, "not authenticated")
}

/** This object's object [name], added empty if it has none. */
internal fun JsonObject.obj(name: String): JsonObject = getAsJsonObject(name) ?: JsonObject().also { add(name, it) }

class StandInServer {

    /** The backends' state, a new copy of seed.json. */
    val state: JsonObject = seed()
    private val web = MockWebServer()
    private val http = LinkedHashMap<String, (HttpCall) -> Any?>()
    private val methods = HashMap<String, (SocketCall) -> Any?>()
    private val opens = HashMap<String, MutableList<(SocketConnection) -> Unit>>()
    val connections = CopyOnWriteArrayList<SocketConnection>()
    val gson = Gson()

    init {
        BACKENDS.forEach { it(this) }
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@StandInServer) {
                handle(request)
            }
        }
    }

    /** Serves [method] on [path] (a path may end in "*" to take every path below it). */
    fun http(method: String, path: String, handler: (HttpCall) -> Any?) {
        http["$method ${path.trim('/')}"] = handler
    }

    /** Answers the socket call [method] on the sockets at [path]. */
    fun socket(path: String, method: String, handler: (SocketCall) -> Any?) {
        methods["${path.trim('/')} $method"] = handler
    }

    /** Runs [handler], after those installed before it, when a socket opens at [path] (it may push a first message). */
    fun onOpen(path: String, handler: (SocketConnection) -> Unit) {
        opens.getOrPut(path.trim('/')) { mutableListOf() } += handler
    }

    fun start(): StandInServer = apply { web.start(InetAddress.getByName("127.0.0.1"), 0) }

    /** Closes the open sockets, then the server; a connection still closing after its wait is left to end alone. */
    fun shutdown() {
        connections.forEach { it.socket?.close(1001, null) }
        try {
            web.shutdown()
        } catch (e: IOException) {
            // MockWebServer gave up waiting for a connection's queue: nothing more is served.
        }
    }

    /** http://127.0.0.1:port/ followed by [path]. */
    fun url(path: String = ""): String = web.url("/").toString() + path.trimStart('/')

    fun socketUrl(path: String): String = url(path).replaceFirst("http", "ws")

    /** Pushes [event] to every open socket at [path]. */
    fun push(path: String, event: String, data: JsonElement) =
        connections.filter { it.path == path.trim('/') }.forEach { it.push(event, data) }

    private fun handle(request: RecordedRequest): MockResponse {
        val call = HttpCall(request)
        val key = call.path.trim('/')
        val handler = http["${request.method} $key"]
            ?: http.entries.firstOrNull { (k, _) ->
                k.endsWith("*") && "${request.method} $key".startsWith(k.dropLast(1).trimEnd('/'))
            }?.value
        if (handler == null && methods.keys.any { it.startsWith("$key ") } || opens.containsKey(key)) {
            return MockResponse().withWebSocketUpgrade(listener(SocketConnection(key, call.query("token"))))
        }
        handler ?: return reply(404, error(404, "no route ${request.method} ${call.path}"))
        return try {
            val result = handler(call)
            if (result is MockResponse) result else reply(200, gson.toJsonTree(result ?: JsonObject()))
        } catch (e: StandInError) {
            reply(e.code, error(e.code, e.message))
        }
    }

    private fun listener(connection: SocketConnection) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connection.socket = webSocket
            connections.add(connection)
            synchronized(this@StandInServer) { opens[connection.path]?.forEach { it(connection) } }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            val reply = JsonObject().apply { add("id", frame.get("id")) }
            val method = frame.get("method").asString
            val params = frame.getAsJsonObject("params") ?: JsonObject()
            synchronized(this@StandInServer) {
                try {
                    val handler = methods["${connection.path} $method"]
                        ?: throw StandInError(404, "no method $method")
                    reply.add("result", gson.toJsonTree(handler(SocketCall(connection, params)) ?: JsonObject()))
                } catch (e: StandInError) {
                    reply.add("error", error(e.code, e.message))
                }
            }
            webSocket.send(reply.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            connections.remove(connection)
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections.remove(connection)
        }
    }

    private fun error(code: Int, message: String?) =
        JsonObject().apply { addProperty("code", code); addProperty("message", message) }

    private fun reply(code: Int, body: JsonElement) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

    companion object {
        /** Each backend installs its routes on a new server. */
        val BACKENDS: List<(StandInServer) -> Unit> = listOf(::installAuth, ::installSocial, ::installChat, ::installHome)

        private fun seed(): JsonObject = StandInServer::class.java.getResourceAsStream("seed.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}
