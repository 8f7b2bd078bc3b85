/*
 * Passes connect and disconnect straight through to the shared SocketRemote.
 */
package com.syvavia.core.model.socket

import io.reactivex.Completable
import javax.inject.Inject

class SocketRepository @Inject constructor(
    private val remote: SocketRemote,
    private val event: SocketLiveEvent,
    private val preferences: SocketPreferenceStore
) {

    /**
     * Nothing is opened until the returned Completable is subscribed.
     */
    fun connect(address: String, token: String): Completable = remote.connect(address, token)

    fun disconnect() = remote.disconnect()
}
