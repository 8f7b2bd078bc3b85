package com.syvavia.workflow.domain

import android.content.Context

/**
 * The workflow feature's state on this device.
 */
class WorkflowLogoutHandler(private val context: Context) {

    fun logout() {
        context.getSharedPreferences("workflow", Context.MODE_PRIVATE).edit().clear().apply()
    }
}
