package com.syvavia.App

import android.content.Context
import com.syvavia.application.Application

/**
 * The app object named in the manifest: [get] is its context, [app] the object itself.
 */
class Eko : Application() {

    companion object {
        @JvmStatic
        fun get(): Context = getInstance()

        @JvmStatic
        fun app(): Eko = getInstance() as Eko
    }
}
