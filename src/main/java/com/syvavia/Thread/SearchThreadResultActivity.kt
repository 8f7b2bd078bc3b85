package com.syvavia.Thread

import android.os.Bundle
import com.syvavia.eko.Activities.BaseActivity

/**
 * A search result in its thread. Only its opening for now: it shows the thread id and, if given, the
 * message id.
 */
class SearchThreadResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = listOfNotNull(intent.getStringExtra("com.syvavia.eko.THREAD_ID"), intent.getStringExtra("com.syvavia.eko.MESSAGE_ID"))
            .joinToString(" ")
    }
}
