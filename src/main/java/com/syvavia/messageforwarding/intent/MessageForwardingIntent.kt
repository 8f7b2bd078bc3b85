/*
 * Builds the forwarding screen's intent with a thread id and a message id array under prefixed
 * extra keys, and reads them back for the screen.
 */
package com.syvavia.messageforwarding.intent

import android.content.Context
import android.content.Intent
import com.syvavia.eko.intent.EkoIntent
import com.syvavia.messageforwarding.MessageForwardingActivity

/** Opens the forwarding of a thread's messages. */
class MessageForwardingIntent private constructor(context: Context) : EkoIntent(context, MessageForwardingActivity::class.java) {
    companion object {
        private const val THREAD_ID = EkoIntent.EXTRA + "thread.id"
        private const val MESSAGE_IDS = EkoIntent.EXTRA + "message.ids"

        val REQUEST_CODE = 4140

        fun newIntent(context: Context, groupId: String, threadId: String, messageIds: Array<String>): Intent =
            MessageForwardingIntent(context).putExtra(THREAD_ID, threadId).putExtra(MESSAGE_IDS, messageIds)

        /**
         * Null when the extra was never set.
         */
        fun getThreadId(intent: Intent): String? = intent.getStringExtra(THREAD_ID)

        /**
         * A missing message id extra reads as an empty array rather than null.
         */
        fun getMessageIds(intent: Intent): Array<String> = intent.getStringArrayExtra(MESSAGE_IDS) ?: emptyArray()
    }
}
