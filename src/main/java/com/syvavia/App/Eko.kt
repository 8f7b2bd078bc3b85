package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application
import com.syvavia.crypto.kms.KMS

/**
 * The app object named in the manifest: [get] is its context, [app] the object itself, whose
 * [domain] holds the app-wide use cases. Starting, it sets up the key chain (KMS).
 */
class Eko : Application() {

    val domain by lazy { EkoDomain(this) }

    override fun onCreate() {
        super.onCreate()
        KMS.initialize(this)
    }

    companion object {
        @JvmStatic
        fun get(): Context = getInstance()

        @JvmStatic
        fun app(): Eko = getInstance() as Eko
    }
}
