package com.syvavia.checkin

import com.syvavia.App.Eko
import com.syvavia.checkin.repository.local.core.CheckIORoomModule
import com.syvavia.common.rx.NoAction
import com.syvavia.rx.ErrorConsumer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The check-in feature's state on this device.
 */
class CheckIOManager(private val app: Eko) {

    /** Empties the check-in store, off the main thread. */
    fun onAppLogout() {
        Completable.fromAction { CheckIORoomModule().room(app).clearAllTables() }
            .subscribeOn(Schedulers.io())
            .subscribe(NoAction(), ErrorConsumer())
    }
}
