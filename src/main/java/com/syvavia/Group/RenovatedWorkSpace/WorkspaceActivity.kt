package com.syvavia.Group.RenovatedWorkSpace

import android.os.Bundle
import com.syvavia.eko.Activities.BaseActivity

/**
 * A workspace group's screen. Only its opening for now: it shows the group id it is given.
 */
class WorkspaceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("com.syvavia.eko.GROUP_ID")
    }
}
