package com.syvavia.ekosdk.internal.util

import android.content.Context
import com.syvavia.application.Application

/**
 * The application's context, for SDK code that is handed none.
 */
object AppContext {
    fun get(): Context = Application.getInstance()
}
