package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application

/**
 * The app object named in the manifest: [get] is its context, [app] the object itself, whose
 * [domain] holds the app-wide use cases.
 */
class Eko : Application() {

    val domain by lazy { EkoDomain(this) }

    companion object {
        @JvmStatic
        fun get(): Context = getInstance()

        @JvmStatic
        fun app(): Eko = getInstance() as Eko
    }
}
