package com.syvavia.checkin.repository

import com.google.gson.Gson
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore
import com.syvavia.checkin.repository.local.core.CheckIONotification
import com.syvavia.checkin.repository.local.core.CheckIOSettings
import io.reactivex.Completable
import io.reactivex.Single

class CheckIORepository(private val database: CheckIODatabaseStore, private val remote: CheckIORemote) {

    /** Stores the server's check-in settings. */
    fun syncSettings(): Completable =
        remote.settings().flatMapCompletable { Completable.fromAction { database.saveSettings(CheckIOSettings(json = it.toString())) } }

    /** Stores the server's check-in notifications in place of the stored ones; whether any is unread. */
    fun hasUnreadNotifications(): Single<Boolean> = remote.notifications().map {
        database.replaceNotifications(Gson().fromJson(it.asJsonObject["notifications"], Array<CheckIONotification>::class.java).asList())
        database.unreadCount() > 0
    }
}
