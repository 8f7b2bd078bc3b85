/*
 * A first-connection request whose shouldMakeRequest is always true: request starts the settings
 * sync on an io thread, bound to the given lifecycle provider, and sends success to NoAction and
 * errors to ErrorConsumer.
 */
package com.syvavia.Home.firstconnectionrequestmaker

import com.syvavia.checkin.usercases.CheckIOSettingsSync
import com.syvavia.common.rx.NoAction
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.schedulers.Schedulers

/**
 * Brings the check-in settings from the server, while the screen lives.
 */
class SyncCheckInSettingsRequestMaker(
    private val lifecycle: LifecycleProvider<ActivityEvent>,
    private val settingsSync: CheckIOSettingsSync
) : FirstConnectionRequestMaker {

    override fun shouldMakeRequest() = true

    /**
     * The subscription is neither returned nor kept, so callers cannot cancel it; only the
     * lifecycle binding ends it early.
     */
    override fun request() {
        settingsSync.execute()
            .subscribeOn(Schedulers.io())
            .untilLifecycleEnd(lifecycle)
            .allowInComplete()
            .subscribe(NoAction(), ErrorConsumer())
    }
}
