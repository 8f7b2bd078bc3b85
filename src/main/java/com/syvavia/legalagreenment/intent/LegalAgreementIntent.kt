/*
 * Intent for the legal agreement screen; nothing beyond the base EkoIntent is set here.
 */
package com.syvavia.legalagreenment.intent

import android.content.Context
import com.syvavia.eko.intent.EkoIntent
import com.syvavia.legalagreenment.LegalAgreementActivity

class LegalAgreementIntent(context: Context) : EkoIntent(context, LegalAgreementActivity::class.java)
