package com.syvavia.chatv2.ui.activity

import com.syvavia.NewGroup.UserChooserActivity

/**
 * Base of the screens that OpenTaskUserPickerIntent opens: a user chooser whose picked users start checked
 * (that intent's selected-user key is the chooser's own).
 */
abstract class UserPickerActivity : UserChooserActivity()
