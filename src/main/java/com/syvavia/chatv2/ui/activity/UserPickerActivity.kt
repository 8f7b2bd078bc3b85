package com.syvavia.chatv2.ui.activity

import com.syvavia.NewGroup.UserChooserActivity
import com.syvavia.eko.intent.OpenTaskUserPickerIntent

/**
 * Base of the screens that OpenTaskUserPickerIntent opens: a user chooser whose picked users start checked.
 */
abstract class UserPickerActivity : UserChooserActivity() {
    override fun selectedIds(): List<String>? = OpenTaskUserPickerIntent.getSelectedUserIds(intent)
}
