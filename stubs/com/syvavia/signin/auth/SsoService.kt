/*
 * STAND-IN (stubs/): the Google Sign-In and OneLogin sign-in services (their account pickers and identity
 * servers), which cannot run here. signIn() hands back a token of the service's account on this device, which
 * the app's backend accepts; the service keeps that session until signOut(). Both services are routes of the
 * stand-in server (sso/<service>/...), at the backend's address.
 */
package com.syvavia.signin.auth

import android.content.Context
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.eko.Utils.NetUtil
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.Request
import org.json.JSONObject

enum class SsoService(private val path: String) {
    GOOGLE("google"), ONE_LOGIN("onelogin");

    fun signIn(): Single<String> = Single.fromCallable {
        post("signin", "").getString("token").also { session().edit().putString(path, it).apply() }
    }

    /**
     * Ends the session this device holds, if any.
     */
    fun signOut(): Completable = Completable.fromAction {
        session().getString(path, null)?.let { post("signout", it) }
        session().edit().remove(path).apply()
    }

    private fun post(action: String, token: String): JSONObject {
        val request = Request.Builder().url("${EkoClientProperties.httpEndpoint.trimEnd('/')}/sso/$path/$action")
            .post(FormBody.Builder().add("token", token).build()).build()
        NetUtil.getOkHttpClient().newCall(request).execute().use {
            check(it.isSuccessful) { "$name: HTTP ${it.code}" }
            return JSONObject(it.body!!.string())
        }
    }

    private fun session() = Eko.get().getSharedPreferences("sso", Context.MODE_PRIVATE)
}
