/*
 * STAND-IN SERVER, the app backend's auth part (stubs/): sign-in with credentials, an auth code or the
 * identity provider's id token (with the choice of a network), token exchange, the networks call,
 * the startup data that replaces Firestore, the identity provider's sign-in page and token endpoint
 * that AppAuth uses, the Google and OneLogin sign-in services with the backend's routes for their
 * tokens, and the app socket (connect with an access token, authenticate.logout).
 * Users, codes, id tokens, networks and issued tokens live in the "auth" section of the state.
 */
package com.syvavia.standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/** The user [id] of the "auth" section [auth]. */
internal fun userById(auth: JsonObject, id: String) =
    auth.getAsJsonArray("users").map { it.asJsonObject }.first { it["_id"].asString == id }

/** The networks of the "auth" section [auth] that [user] is a member of. */
internal fun networksOf(auth: JsonObject, user: String) =
    auth.getAsJsonArray("networks").map { it.asJsonObject }.filter { it.getAsJsonObject("members").has(user) }

fun installAuth(server: StandInServer) {
    val auth = server.state.getAsJsonObject("auth")
    val tokens = auth.getAsJsonObject("tokens")
    val idp = auth.getAsJsonObject("idp")
    val lifetime = auth["lifetime"].asLong
    val now = { System.currentTimeMillis() }
    val base = { server.url().trimEnd('/') }

    /** A new token pair of [user] on [device], for [network] or, with [multi], for choosing one. */
    fun issue(user: String, device: String?, network: String?, multi: Boolean): JsonObject {
        val pair = JsonObject()
        for (kind in listOf("access", "refresh")) {
            val token = UUID.randomUUID().toString()
            val seconds = if (kind == "access") lifetime else lifetime * 24
            tokens.add(token, JsonObject().apply {
                addProperty("kind", kind); addProperty("user", user); addProperty("device", device)
                addProperty("network", network); addProperty("multi", multi)
                addProperty("expiresAt", now() + seconds * 1000)
            })
            pair.addProperty("${kind}Token", token)
            pair.addProperty("${kind}TokenExpiresIn", seconds)
        }
        return pair
    }

    /** The holder of [token] if it is a valid token of [kind] (for choosing a network with [multi]), or null. */
    fun valid(token: String?, kind: String, multi: Boolean): JsonObject? = token?.let { tokens.getAsJsonObject(it) }
        ?.takeIf { it["kind"].asString == kind && it["multi"].asBoolean == multi && it["expiresAt"].asLong >= now() }

    /** The holder of a valid [token] of [kind], or a 401. */
    fun holder(token: String?, kind: String, multi: Boolean) = valid(token, kind, multi) ?: throw StandInError(401, "invalid $kind token")

    /** The user of a valid identity-provider id token, or a 401. */
    fun idTokenUser(idToken: String?): String {
        val held = idToken?.let { idp.getAsJsonObject("idTokens").getAsJsonObject(it) }
        if (held == null || held.has("expiresAt") && held["expiresAt"].asLong < now()) throw StandInError(401, "invalid id token")
        return held["user"].asString
    }

    fun refresh(call: HttpCall, multi: Boolean): JsonObject {
        val token = call.body()["refreshToken"]?.asString
        val held = holder(token, "refresh", multi)
        tokens.remove(token)
        return issue(held["user"].asString, held["device"]?.takeIf { !it.isJsonNull }?.asString,
            held["network"]?.takeIf { !it.isJsonNull }?.asString, multi)
    }

    server.http("POST", "api/v1/auth/login/") { call ->
        val body = call.body()
        val user = auth.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull {
            it["username"].asString == body["username"]?.asString && it["password"].asString == body["password"]?.asString &&
                it["domain"].asString == body["domain"]?.asString
        } ?: throw StandInError(401, "wrong username or password")
        issue(user["_id"].asString, body["deviceId"]?.asString, null, false)
    }

    server.http("POST", "api/v1/auth/authorize/") { call ->
        val body = call.body()
        val user = auth.getAsJsonObject("codes").remove(body["authCode"]?.asString ?: "")
            ?: throw StandInError(401, "unknown auth code")
        issue(user.asString, body["deviceId"]?.asString, null, false)
    }

    server.http("POST", "api/v1/auth/token/") { refresh(it, false) }
    server.http("POST", "api/v1/auth/multiple-network/token/") { refresh(it, true) }

    server.http("POST", "api/v1/auth/multiple-network/idp/") { call ->
        val body = call.body()
        val user = idTokenUser(body["trueIdToken"]?.asString)
        issue(user, body["deviceId"]?.asString, null, true).apply {
            add("networks", JsonArray().apply {
                networksOf(auth, user).forEach { network ->
                    add(JsonObject().apply {
                        add("_id", network["_id"]); add("name", network["name"]); add("createdAt", network["createdAt"])
                        add("user", network.getAsJsonObject("members")[user])
                    })
                }
            })
        }
    }

    server.http("POST", "api/v1/auth/multiple-network/select-network/") { call ->
        val body = call.body()
        val held = holder(body["accessToken"]?.asString, "access", true)
        val user = held["user"].asString
        val network = networksOf(auth, user).firstOrNull { it["_id"].asString == body["networkId"]?.asString }
            ?: throw StandInError(403, "not a member of that network")
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        network.getAsJsonObject("members").getAsJsonObject(user).addProperty("lastLogin", iso.format(Date()))
        issue(user, held["device"]?.takeIf { !it.isJsonNull }?.asString, network["_id"].asString, false)
    }

    server.http("GET", "api/v4/networks") { call ->
        val user = idTokenUser(call.bearer())
        val registrationToken = UUID.randomUUID().toString()
        userById(auth, user).addProperty("registrationToken", registrationToken)
        JsonObject().apply {
            addProperty("registrationToken", registrationToken)
            add("user", JsonObject().apply { addProperty("_id", user); add("firstname", userById(auth, user)["firstname"]) })
            add("networks", JsonArray().apply {
                networksOf(auth, user).forEach { add(it.deepCopy().apply { remove("members") }) }
            })
        }
    }

    // The startup data: each region's backend is this server.
    server.http("GET", "startup-data") {
        JsonObject().apply {
            add("regions", auth.getAsJsonArray("regions").deepCopy().apply {
                forEach { it.asJsonObject.add("config", JsonObject().apply { addProperty("http", base()) }) }
            })
            add("globalConfig", auth["globalConfig"])
        }
    }

    // The identity provider's sign-in page: its account on this device (idp.account) is signed in,
    // so it answers at once with a code for the app's redirect address.
    server.http("GET", "idp/authorize") { call ->
        if (call.query("client_id") != idp["clientId"].asString) throw StandInError(400, "unknown client")
        val code = UUID.randomUUID().toString()
        idp.getAsJsonObject("codes").add(code, JsonObject().apply {
            add("user", idp["account"]); addProperty("nonce", call.query("nonce"))
        })
        val state = URLEncoder.encode(call.query("state") ?: "", "UTF-8")
        MockResponse().setResponseCode(302).setHeader("Location", "${call.query("redirect_uri")}?code=$code&state=$state")
    }

    // The identity provider's token endpoint (OAuth 2 code and refresh grants), as AppAuth calls it.
    server.http("POST", "idp/token") { call ->
        val body = call.body()
        val refreshTokens = idp.getAsJsonObject("refreshTokens")
        val (user, nonce) = when (body["grant_type"]?.asString) {
            "refresh_token" -> (refreshTokens[body["refresh_token"]?.asString ?: ""]?.asString
                ?: throw StandInError(400, "invalid refresh token")) to null
            "authorization_code" -> idp.getAsJsonObject("codes").remove(body["code"]?.asString ?: "")?.asJsonObject
                ?.let { it["user"].asString to it["nonce"].takeIf { n -> !n.isJsonNull }?.asString }
                ?: throw StandInError(400, "invalid code")
            else -> throw StandInError(400, "unsupported grant")
        }
        val refreshToken = body["refresh_token"]?.asString
            ?: UUID.randomUUID().toString().also { refreshTokens.addProperty(it, user) }
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val claims = JsonObject().apply {
            addProperty("iss", base()); addProperty("sub", user); addProperty("aud", idp["clientId"].asString)
            addProperty("iat", now() / 1000); addProperty("exp", now() / 1000 + lifetime)
            addProperty("jti", UUID.randomUUID().toString()); nonce?.let { addProperty("nonce", it) }
        }
        val idToken = listOf("""{"alg":"none","typ":"JWT"}""", claims.toString())
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) } + ".stand-in"
        idp.getAsJsonObject("idTokens").add(idToken, JsonObject().apply {
            addProperty("user", user); addProperty("expiresAt", now() + lifetime * 1000)
        })
        JsonObject().apply {
            addProperty("access_token", UUID.randomUUID().toString()); addProperty("token_type", "Bearer")
            addProperty("expires_in", lifetime); addProperty("id_token", idToken)
            addProperty("refresh_token", refreshToken)
        }
    }

    // The single sign-on services: a sign-in hands back a token of the service's account on this
    // device (sso.<service>), which the backend's route for that service takes until it is signed out.
    val sso = auth.getAsJsonObject("sso")
    val ssoTokens = sso.getAsJsonObject("tokens")
    for ((service, route, field) in listOf(Triple("google", "api/v1/connect/google/", "googleIdToken"),
        Triple("onelogin", "api/v1/auth/token/onelogin/", "token"))) {
        server.http("POST", "sso/$service/signin") {
            val token = UUID.randomUUID().toString()
            ssoTokens.add(token, JsonObject().apply { addProperty("service", service); add("user", sso[service]) })
            JsonObject().apply { addProperty("token", token) }
        }
        server.http("POST", "sso/$service/signout") { call -> ssoTokens.remove(call.body()["token"]?.asString ?: ""); null }
        server.http("POST", route) { call ->
            val body = call.body()
            val held = ssoTokens.getAsJsonObject(body[field]?.asString ?: "")
            if (held?.get("service")?.asString != service) throw StandInError(401, "invalid $service token")
            issue(held["user"].asString, body["deviceId"]?.asString, null, false)
        }
    }

    // The app socket lives at the backend's root: it takes a valid access token or closes.
    server.onOpen("") { connection ->
        val held = valid(connection.token, "access", multi = false)
        if (held == null) {
            connection.socket?.close(4401, "not authenticated")
        } else {
            connection.session.add("user", held["user"]); connection.session.add("device", held["device"])
        }
    }

    // Ends the session of this connection's device: its tokens stop working.
    server.socket("", "authenticate.logout") { call ->
        val session = call.connection.session
        val user = session.remove("user") ?: throw StandInError(401, "not authenticated")
        tokens.entrySet().removeIf { (_, held) ->
            held.asJsonObject["user"] == user && held.asJsonObject["device"] == session["device"]
        }
        JsonObject()
    }
}
