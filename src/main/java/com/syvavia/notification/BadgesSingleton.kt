package com.syvavia.notification

import android.content.Context
import com.syvavia.App.Eko

/**
 * The unread counts shown as badges, one per place that shows one.
 */
class BadgesSingleton private constructor() {

    private val counts
        get() = Eko.get().getSharedPreferences("badges", Context.MODE_PRIVATE)

    fun clearAllBadgeCount() {
        counts.edit().clear().apply()
    }

    companion object {
        private val badges by lazy { BadgesSingleton() }

        @JvmStatic
        fun getInstance() = badges
    }
}
