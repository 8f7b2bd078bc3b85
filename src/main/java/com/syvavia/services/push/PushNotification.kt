/*
 * Looks up push providers by name and clears every notification this app has posted.
 */
package com.syvavia.services.push

import android.app.NotificationManager
import android.content.Context
import com.google.common.base.Optional

object PushNotification {

    /**
     * Only "sns" is registered; any other name gives an absent Optional.
     */
    private val providers = listOf("sns").associateWith { PushProvider(it) }

    @JvmStatic
    fun getProvider(name: String): Optional<PushProvider> = Optional.fromNullable(providers[name])

    /**
     * The notifications shown so far.
     */
    object History {
        @JvmStatic
        fun clearAll(context: Context) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        }
    }
}
