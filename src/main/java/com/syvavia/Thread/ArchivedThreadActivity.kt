/*
 * Queries the local Realm once in onCreate for threads whose group id matches the intent's and
 * whose archived flag is set, then shows their titles in a plain list with no header text.
 */
package com.syvavia.Thread

import android.os.Bundle
import com.syvavia.App.RealmLogger
import com.syvavia.Models.ThreadDB
import com.syvavia.eko.Activities.PlainListActivity
import com.syvavia.eko.intent.OpenArchivedThreadIntent

/**
 * Lists the titles of the intent's group's archived threads kept locally.
 */
class ArchivedThreadActivity : PlainListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val realm = RealmLogger.getInstance()
        val threads = realm.where(ThreadDB::class.java).equalTo("groupId", OpenArchivedThreadIntent.getGroupId(intent))
            .equalTo("archived", true).findAll()
        RealmLogger.close(realm)
        show(null, threads.map { it.title })
    }
}
