package com.syvavia.NewGroup;

import com.syvavia.eko.Activities.BaseActivity;

/**
 * The screen that OpenTaskGroupAssigneeChooserIntent opens to choose a task's assignees in a group.
 */
public class GroupTaskAssigneeChooserActivity extends BaseActivity {
}
