/*
 * Builds the intent that opens SignInAutoActivity with an optional network id extra. getNetworkId
 * reads that extra back as an empty string when it is absent. Key holds the query-parameter names
 * read from the data URI.
 */
package com.syvavia.signin.auto

import android.content.Context
import android.content.Intent
import com.syvavia.eko.intent.EkoIntent

class SignInAutoIntent(context: Context, networkId: String? = null) : EkoIntent(context, SignInAutoActivity::class.java) {

    companion object {
        const val EXTRA_NETWORK_ID = "networkId"

        fun getNetworkId(intent: Intent): String {
            return intent.getStringExtra(EXTRA_NETWORK_ID) ?: ""
        }
    }

    object Key {
        const val AUTH_CODE = "authCode"
        const val REGION_CODE = "regionCode"
    }

    init {
        putExtra(EXTRA_NETWORK_ID, networkId)
    }

}
