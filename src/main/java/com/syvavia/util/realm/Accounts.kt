package com.syvavia.util.realm

import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.data.preferences.EkoSharedPreferences

/**
 * The signed-in account in the local store.
 */
object Accounts {
    /** Stores the stored account's user id as this device's user id. */
    fun updateSelfUserId() {
        val realm = RealmLogger.getInstance()
        realm.where(AccountDB::class.java).findFirst()?.let { EkoSharedPreferences.myUserId().set(it.uid) }
        RealmLogger.close(realm)
    }
}
