/*
 * Observes RxSocketFirstMessageProcessedLiveData while the activity lives; the first non-null
 * value starts home in a new task and finishes this screen.
 */
package com.syvavia.config

import android.content.Intent
import android.os.Bundle
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.perform.common.intent.OpenHomeIntent

/**
 * Waits for the signed-in network's configuration, which comes with the socket's first system
 * message, then opens home.
 */
class UpdateConfigActivity : BaseActivityV2() {

    override fun getActivityLayoutRes() = R.layout.activity_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxSocketFirstMessageProcessedLiveData.observe(this) { message ->
            if (message != null) {
                // NEW_TASK with CLEAR_TASK removes this screen and all beneath it, so back cannot
                // return here; home gets setCheckSecure(true).
                startActivity(OpenHomeIntent(this).setCheckSecure(true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
    }
}
