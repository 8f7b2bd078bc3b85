/*
 * An intent that opens UpdateConfigActivity, built through EkoIntent with the given context.
 */
package com.syvavia.config.intent

import android.content.Context
import com.syvavia.config.UpdateConfigActivity
import com.syvavia.eko.intent.EkoIntent

class UpdateConfigIntent(context: Context) : EkoIntent(context, UpdateConfigActivity::class.java)
