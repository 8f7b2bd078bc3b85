/*
 * An EkoIntent that starts PublicNetworkActivity from the given context.
 */
package com.syvavia.signin.network

import android.content.Context
import com.syvavia.eko.intent.EkoIntent

class PublicNetworkIntent(context: Context) : EkoIntent(context, PublicNetworkActivity::class.java)
