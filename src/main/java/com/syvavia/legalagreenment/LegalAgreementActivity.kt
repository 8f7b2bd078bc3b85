/*
 * Shows the agreement layout and waits for the accept button. A tap records acceptance in shared
 * preferences, then replaces the whole task with home and asks home to check the lock first.
 */
package com.syvavia.legalagreenment

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.perform.common.intent.OpenHomeIntent

/**
 * The network's legal agreement; accepting it opens home.
 */
class LegalAgreementActivity : BaseActivityV2() {

    override fun getActivityLayoutRes() = R.layout.activity_legal_agreement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.legal_agreement_accept_button).setOnClickListener {
            EkoSharedPreferences.hasAcceptedLegalAgreement().set(true)
            // NEW_TASK together with CLEAR_TASK empties the back stack, so going back from home
            // cannot return to this screen.
            startActivity(OpenHomeIntent(this).setCheckSecure(true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}
