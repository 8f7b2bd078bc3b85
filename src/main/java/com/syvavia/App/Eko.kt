package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application
import com.syvavia.crypto.kms.KMS

/**
 * The app object named in the manifest: [get] is its context, [app] the object itself. Starting, it sets up the
 * key chain (KMS).
 */
class Eko : Application() {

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
