/*
 * Dagger module supplying the socket layer's dependencies to SocketRepository.
 */
package com.syvavia.core.model.socket

import android.app.Application
import dagger.Module
import dagger.Provides

@Module
class SocketScope {

    /**
     * Each call builds a new SocketLiveEvent.
     */
    @Provides
    fun event(app: Application): SocketLiveEvent = SocketLiveEvent()

    @Provides
    fun preferences(app: Application): SocketPreferenceStore = SocketPreferenceStore()

    /**
     * The process's one socket.
     */
    @Provides
    fun remote(): SocketRemote = SocketRemote
}
