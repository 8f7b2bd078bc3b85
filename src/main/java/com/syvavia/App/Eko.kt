package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.crypto.kms.KMS
import com.syvavia.network.s.RxSocketSystemDataProcessor
import com.syvavia.service.mqtt.MQTTAction
import timber.log.Timber

/**
 * The app object named in the manifest: [get] is its context, [app] the object itself, whose
 * [domain] holds the app-wide use cases. Starting, it sets up the key chain (KMS); the app socket's
 * first system message goes to RxSocketSystemDataProcessor.
 */
class Eko : Application() {

    val domain by lazy { EkoDomain(this) }

    override fun onCreate() {
        super.onCreate()
        KMS.initialize(this)
    }

    companion object {
        init {
            // The socket hands its first system message after each connect to the processor; one
            // subscription per process, like the socket's.
            SocketRemote.events(object : MQTTAction {
                override val endpoint = "system"
            }).doOnNext { RxSocketSystemDataProcessor.process(it, get()) }.doOnError { Timber.e(it) }.retry().subscribe()
        }

        @JvmStatic
        fun get(): Context = getInstance()

        @JvmStatic
        fun app(): Eko = getInstance() as Eko
    }
}
