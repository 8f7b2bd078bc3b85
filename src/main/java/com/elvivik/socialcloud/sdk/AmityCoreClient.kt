package com.elvivik.socialcloud.sdk

import android.content.Context
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.UnregisterDeviceRequest
import com.syvavia.ekosdk.internal.api.socket.request.UnregisterPushRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoUserMapper
import com.syvavia.ekosdk.internal.util.AppContext
import io.reactivex.Completable
import io.reactivex.Flowable
import java.util.UUID

/**
 * The SDK's entry: where the social cloud is (setup), and the session of the user signed in on this
 * device, which outlives the process.
 */
object AmityCoreClient {

    internal var apiKey = ""
        private set
    internal var httpUrl = ""
        private set
    internal var socketUrl = ""
        private set

    /**
     * Where the social cloud is (http, socket), when set: a setting that takes the place of the
     * addresses that setup is given. The start points it at the stand-in server.
     */
    var endpoints: Pair<String, String>? = null

    fun setup(apiKey: String, httpUrl: String, socketUrl: String) {
        this.apiKey = apiKey
        this.httpUrl = endpoints?.first ?: httpUrl
        this.socketUrl = endpoints?.second ?: socketUrl
    }

    /**
     * Starts a device registration for userId; submit() opens the session.
     */
    fun registerDevice(userId: String): AmityDeviceRegistration.Builder {
        return AmityDeviceRegistration.Builder(userId)
    }

    /**
     * The signed-in user's id, or "" without a session.
     */
    fun getUserId(): String = session().getString(USER_ID, "")!!

    /**
     * The signed-in user as stored locally, again after each change.
     */
    fun getCurrentUser(): Flowable<AmityUser> {
        return UserDatabase.get().userDao().getById(getUserId()).map { EkoUserMapper().map(it) }
    }

    /**
     * Ends this device's session on the server, then here.
     */
    fun unregisterDevice(): Completable {
        return EkoSocket.call(Call.create(UnregisterDeviceRequest(deviceId())) { it })
                .ignoreElement()
                .doOnComplete { session().edit().remove(USER_ID).remove(ACCESS_TOKEN).apply() }
    }

    fun unregisterDeviceForPushNotification(): Completable {
        return EkoSocket.call(Call.create(UnregisterPushRequest(deviceId())) { it }).ignoreElement()
    }

    /**
     * Ends the session, if there is one, and wipes what the SDK stored for its user.
     */
    fun logout(): Completable {
        return Completable.defer { if (getUserId().isEmpty()) Completable.complete() else unregisterDevice() }
                .andThen(Completable.fromAction { UserDatabase.get().clearAllTables() })
    }

    internal fun accessToken(): String? = session().getString(ACCESS_TOKEN, null)

    internal fun startSession(userId: String, accessToken: String) {
        session().edit().putString(USER_ID, userId).putString(ACCESS_TOKEN, accessToken).apply()
    }

    /**
     * This install's id, made on first use.
     */
    internal fun deviceId(): String {
        return session().getString(DEVICE_ID, null)
                ?: UUID.randomUUID().toString().also { session().edit().putString(DEVICE_ID, it).apply() }
    }

    private fun session() = AppContext.get().getSharedPreferences("social_session", Context.MODE_PRIVATE)

    private const val USER_ID = "userId"
    private const val ACCESS_TOKEN = "accessToken"
    private const val DEVICE_ID = "deviceId"
}
