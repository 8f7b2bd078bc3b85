/*
 * Carries a user id, an optional auth token and an optional display name from the Builder into one
 * socket request. submit() sends them with this install's device id. The response is persisted and
 * its accessToken read. Only on success is the session stored, so a failed call leaves any earlier
 * session as it was.
 */
package com.elvivik.socialcloud.sdk

import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.mapper.EkoPayloadPersister
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.RegisterDeviceRequest
import io.reactivex.Completable

/**
 * Registers this device for a user: the server opens a session for them and sends their profile,
 * which is stored locally before the session starts here.
 */
class AmityDeviceRegistration private constructor(private val userId: String,
                                                  private val authToken: String?,
                                                  private val displayName: String?) {

    fun submit(): Completable {
        // The device id is read, or created and saved on first use, when submit is called, not
        // when the returned Completable is subscribed.
        val request = RegisterDeviceRequest(AmityCoreClient.apiKey, userId, AmityCoreClient.deviceId(), displayName, authToken)
        return EkoSocket.call(Call.create(request) { EkoPayloadPersister.persist(it)["accessToken"].asString })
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
