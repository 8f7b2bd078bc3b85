package com.syvavia.NewGroup

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.syvavia.Models.Group
import com.syvavia.Models.UserDB
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.Activities.PlainListActivity
import com.syvavia.eko.R
import com.syvavia.eko.intent.OpenGroupAssigneeChooserIntent
import com.syvavia.eko.intent.OpenRecipientChooserIntent
import com.syvavia.eko.intent.OpenTaskGroupAssigneeChooserIntent
import com.syvavia.eko.intent.UserChooserIntent
import com.syvavia.form.model.FormUserModel
import org.parceler.Parcels

/**
 * Base of the user choosers. It lists the stored users that may be chosen: not the excluded ones, and the
 * signed-in user only when the intent includes them. The selected ones (all of them with select-all) start
 * checked, a check past the maximum is undone, and OK needs at least the minimum weight of users checked.
 * It hands back the intent's extras with the chosen ids, select-all when every listed user is chosen, and
 * the chosen users as models when [returnsModels].
 */
abstract class UserChooserActivity : PlainListActivity() {
    private lateinit var users: List<UserDB>

    protected open fun selectedIds(): List<String>? = UserChooserIntent.getSelectedUserIds(intent)
    protected open fun chooserTitle(): String? = UserChooserIntent.getTitle(intent)
    protected open fun isHierarchy(): Boolean = UserChooserIntent.getIsHierarchy(intent)
    protected open fun returnsModels() = false

    /** Lines on what the choice is for, shown above the list. */
    protected open fun about(): List<String?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val excluded = UserChooserIntent.getExcludeUserIds(intent).orEmpty()
        val me = if (UserChooserIntent.getIncludeMySelf(intent)) null else EkoSharedPreferences.myUserId().get()
        users = storedUsers { it._id !in excluded && it._id != me }
        chooserTitle()?.let { title = it }
        val tierLine = if (isHierarchy()) getString(R.string.user_chooser_tier, UserChooserIntent.getTier(intent),
            UserChooserIntent.getTierKey(intent).orEmpty()).trim() else null
        val lines = listOf(UserChooserIntent.getDescription(intent), UserChooserIntent.getConditionDetail(intent), tierLine) + about()
        show(lines.filterNotNull().joinToString("\n"),
            users.map { it.getFullName(Contacts.nameSettings) }, ListView.CHOICE_MODE_MULTIPLE)
        val selected = selectedIds().orEmpty()
        val all = UserChooserIntent.getIsSelectAll(intent)
        users.forEachIndexed { i, user -> list.setItemChecked(i, all || user._id in selected) }
        val max = UserChooserIntent.getMaxUserSize(intent)
        list.setOnItemClickListener { _, _, position, _ -> if (list.checkedItemCount > max) list.setItemChecked(position, false) }
    }

    private fun chosen() = users.filterIndexed { i, _ -> list.isItemChecked(i) }

    override fun onOk() {
        if (chosen().size >= UserChooserIntent.getMinimumWeight(intent)) super.onOk()
    }

    override fun result(): Intent {
        val chosen = chosen()
        val result = UserChooserIntent(this, javaClass).apply { putExtras(intent) }
            .setSelectedUserIds(ArrayList(chosen.map { it._id }))
            .setIsSelectAll(chosen.size == users.size)
        if (returnsModels()) {
            // Read back with OpenGroupHierarchyAssigneeChooserIntent.getSelectedHierarchyUsers.
            result.putExtra("com.ekocustom.tm.intent.extra..modelUser",
                Parcels.wrap(ArrayList(chosen.map { FormUserModel(it._id, it.getFullName(Contacts.nameSettings)) })))
        }
        return result
    }

    /** The stored group's name; null for a group that is not stored. */
    protected fun groupName(id: String?): String? = Group.find(id)?.name
}

class GroupAssigneeChooserActivity : UserChooserActivity() {
    override fun about() = listOf(groupName(OpenGroupAssigneeChooserIntent.getGroupId(intent)))
}

class RecipientChooserActivity : UserChooserActivity() {
    override fun returnsModels() = OpenRecipientChooserIntent.getIsReturnModel(intent)
}

/** Chooses a task's assignees; the task's title names the screen. */
class GroupTaskAssigneeChooserActivity : UserChooserActivity() {
    override fun chooserTitle(): String? = super.chooserTitle() ?: OpenTaskGroupAssigneeChooserIntent.getTaskTitle(intent)
    override fun about() = listOf(groupName(OpenTaskGroupAssigneeChooserIntent.getGroupId(intent)))
}
