package com.syvavia.task.ui.activity

import com.syvavia.chatv2.ui.activity.UserPickerActivity

/**
 * Picks the users of a new task.
 */
class TaskCreateUserPickerActivity : UserPickerActivity()
