/*
 * STAND-IN (stubs/): the app reads its startup data (regions, global sign-in config) from Firebase
 * Firestore, which is not served here. This replacement reads the same data from the backend's
 * "startup-data" address (the stand-in server serves it) over HTTP.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.core.ClientProperties
import com.syvavia.eko.Utils.NetUtil
import io.reactivex.Single
import okhttp3.Request
import org.json.JSONObject

class AuthTokenFirestore {

    fun syncStartupData(cp: ClientProperties): Single<JSONObject> = Single.fromCallable {
        val request = Request.Builder().url(cp.defaultHttpEndpoint().trimEnd('/') + "/startup-data").build()
        NetUtil.getOkHttpClient().newCall(request).execute().use { response ->
            check(response.isSuccessful) { "startup data: HTTP ${response.code}" }
            JSONObject(response.body!!.string())
        }
    }
}
