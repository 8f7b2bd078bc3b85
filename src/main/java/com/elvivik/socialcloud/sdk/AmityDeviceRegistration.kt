package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.RegisterDeviceRequest
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.EkoFileEntity
import io.reactivex.Completable

/**
 * Registers this device for a user: the server opens a session for them and sends their profile,
 * which is stored locally before the session starts here.
 */
class AmityDeviceRegistration private constructor(private val userId: String,
                                                  private val authToken: String?,
                                                  private val displayName: String?) {

    fun submit(): Completable {
        val request = RegisterDeviceRequest(AmityCoreClient.apiKey, userId, AmityCoreClient.deviceId(), displayName, authToken)
        return EkoSocket.call(Call.create(request) { result ->
            val session = result.asJsonObject
            val database = UserDatabase.get()
            EkoGson.get().fromJson(session["files"], Array<EkoFileEntity>::class.java).forEach { database.fileDao().insert(it) }
            database.userDao().insert(EkoGson.get().fromJson(session["users"], Array<UserEntity>::class.java).asList())
            session["accessToken"].asString
        })
                .doOnSuccess { AmityCoreClient.startSession(userId, it) }
                .ignoreElement()
    }

    class Builder internal constructor(private val userId: String) {
        private var authToken: String? = null
        private var displayName: String? = null

        fun authToken(authToken: String?) = apply { this.authToken = authToken }
        fun displayName(displayName: String?) = apply { this.displayName = displayName }

        fun build(): AmityDeviceRegistration {
            return AmityDeviceRegistration(userId, authToken, displayName)
        }
    }
}
