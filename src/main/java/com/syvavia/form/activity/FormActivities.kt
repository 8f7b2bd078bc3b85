/*
 * Each form screen here turns its intent's extras into labelled rows for a plain list.
 * FormActivity does the formatting in onCreate, so a subclass only supplies rows(). The user
 * chooser screens instead set up a shared UserChooserActivity by overriding just the hooks they
 * need with values read from their intents.
 */
package com.syvavia.form.activity

import android.os.Bundle
import com.syvavia.NewGroup.UserChooserActivity
import com.syvavia.contacts.model.Contacts
import com.syvavia.eko.Activities.PlainListActivity
import com.syvavia.eko.intent.OpenFormCreateIntent
import com.syvavia.eko.intent.OpenFormDenyIntent
import com.syvavia.eko.intent.OpenFormInformationIntent
import com.syvavia.eko.intent.OpenFormPreviewIntent
import com.syvavia.eko.intent.OpenFormRecipientsDetailIntent
import com.syvavia.eko.intent.OpenFormUserListIntent
import com.syvavia.eko.intent.OpenGroupHierarchyAssigneeChooserIntent
import com.syvavia.eko.intent.OpenGroupSelectAssigneeIntent
import com.syvavia.eko.intent.OpenSelectFormIntent
import com.syvavia.eko.intent.OpenSelectUserSearchIntent
import com.syvavia.eko.intent.OpenSignatureActivityIntent

/**
 * The form screens in their plainest form: each lists, one "name: value" row each, what its intent carries
 * (rows without a value left out); OK hands the intent's extras back.
 */
abstract class FormActivity : PlainListActivity() {
    /**
     * Label and value pairs in display order. A null value marks a row to drop, so a subclass
     * needs no check for a missing extra.
     */
    protected abstract fun rows(): List<Pair<String, Any?>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only null is filtered before formatting, so a row reads like "form: 42" and an absent
        // extra leaves no "form: null" line. A false or empty value is still shown.
        show(null, rows().filter { it.second != null }.map { "${it.first}: ${it.second}" })
    }
}

class FormCreateActivity : FormActivity() {
    override fun rows() = listOf("template" to OpenFormCreateIntent.getFormTemplateId(intent),
        "group" to OpenFormCreateIntent.getGroupId(intent), "thread" to OpenFormCreateIntent.getThreadId(intent),
        "form" to OpenFormCreateIntent.getFormId(intent), "draft" to OpenFormCreateIntent.isDraft(intent))
}

class FormDenyActivity : FormActivity() {
    override fun rows() = listOf("form" to OpenFormDenyIntent.getFormId(intent), "action" to OpenFormDenyIntent.getFormActionId(intent),
        "label" to OpenFormDenyIntent.getLabel(intent), "type" to OpenFormDenyIntent.getType(intent),
        "value" to OpenFormDenyIntent.getValue(intent), "option" to OpenFormDenyIntent.getIndexOption(intent))
}

class FormInformationActivity : FormActivity() {
    override fun rows() = listOf("form" to OpenFormInformationIntent.getFormId(intent))
}

/** Shows the given template's name and fields, then what the form is to be sent with. */
class FormPreviewActivity : FormActivity() {
    override fun rows(): List<Pair<String, Any?>> {
        val data = OpenFormPreviewIntent.getData(intent)
        // The template may be absent; then its name row drops out as null and orEmpty adds no
        // field rows. Each field label becomes its own "field" row, so fields [A, B] give "field:
        // A" and "field: B" between the template row and the send details.
        return listOf("template" to data?.name) + data?.fields.orEmpty().map { "field" to it } + listOf(
            "name" to OpenFormPreviewIntent.getFormName(intent), "subject" to OpenFormPreviewIntent.getSubject(intent),
            "due" to OpenFormPreviewIntent.getDueDate(intent), "tier" to OpenFormPreviewIntent.getResponseTier(intent),
            "template id" to OpenFormPreviewIntent.getTemplateId(intent), "form" to OpenFormPreviewIntent.getFormId(intent),
            "group" to OpenFormPreviewIntent.getGroupId(intent), "thread" to OpenFormPreviewIntent.getThreadId(intent),
            "draft" to OpenFormPreviewIntent.getIsDraft(intent),
            // The select-all list is only there when the form goes to everyone.
            "all" to if (OpenFormPreviewIntent.getIsSelectAll(intent)) OpenFormPreviewIntent.getSelectAll(intent) else null)
    }
}

class FormRecipientsDetailActivity : FormActivity() {
    override fun rows() = listOf("form" to OpenFormRecipientsDetailIntent.getFormId(intent), "tier" to OpenFormRecipientsDetailIntent.getTier(intent))
}

/** Lists the stored users of the intent's ids, less those excluded for its tier. */
class FormUserListActivity : FormActivity() {
    override fun rows(): List<Pair<String, Any?>> {
        // The intent's user ids minus the excluded ones, with either list counting as empty when
        // absent. For example, ids [a, b, c] with exclusion [b] leave [a, c].
        val ids = OpenFormUserListIntent.getUserIds(intent).orEmpty() - OpenFormUserListIntent.getExcludeUser(intent).orEmpty().toSet()
        // The fixed rows come first. Then there is one "user" row for each stored user whose id
        // remains, named through the contacts' name settings, in the order storedUsers yields
        // them.
        return listOf("group" to OpenFormUserListIntent.getGroupId(intent), "template" to OpenFormUserListIntent.getTemplateId(intent),
            "tier" to OpenFormUserListIntent.getTier(intent), "condition" to OpenFormUserListIntent.getConditionDetail(intent)) +
            storedUsers { it._id in ids }.map { "user" to it.getFullName(Contacts.nameSettings) }
    }
}

class SelectFormTemplateActivity : FormActivity() {
    override fun rows() = listOf("group" to OpenSelectFormIntent.getGroupId(intent), "thread" to OpenSelectFormIntent.getThreadId(intent))
}

class FormSignatureActivity : FormActivity() {
    override fun rows() = listOf("form" to OpenSignatureActivityIntent.getFormId(intent), "action" to OpenSignatureActivityIntent.getActionId(intent),
        "label" to OpenSignatureActivityIntent.getLabel(intent), "type" to OpenSignatureActivityIntent.getType(intent),
        "value" to OpenSignatureActivityIntent.getValue(intent), "index" to OpenSignatureActivityIntent.getIndex(intent),
        "signature required" to OpenSignatureActivityIntent.getIsSignatureRequire(intent),
        "confirm" to OpenSignatureActivityIntent.getConfirmMessage(intent), "reason" to OpenSignatureActivityIntent.getReason(intent))
}

/** Chooses the users of one tier of a form's hierarchy; it hands them back as models too. */
class GroupHierarchyAssigneeChooserActivity : UserChooserActivity() {
    /**
     * Preselects by id: the hierarchy users in the intent are reduced to their _id values, or to
     * null when the intent carries none.
     */
    override fun selectedIds() = OpenGroupHierarchyAssigneeChooserIntent.getSelectedHierarchyUsers(intent)?.map { it._id }
    override fun isHierarchy() = OpenGroupHierarchyAssigneeChooserIntent.getIsHierarchy(intent)
    override fun returnsModels() = true
    /**
     * The group id is shown as its name through groupName, while the thread and template ids are
     * passed as they are.
     */
    override fun about() = listOf(groupName(OpenGroupHierarchyAssigneeChooserIntent.getGroupId(intent)),
        OpenGroupHierarchyAssigneeChooserIntent.getThreadId(intent), OpenGroupHierarchyAssigneeChooserIntent.getTemplateId(intent))
}

class GroupSelectAssigneeActivity : UserChooserActivity() {
    override fun about() = listOf(groupName(OpenGroupSelectAssigneeIntent.getGroupId(intent)))
}

class FormSelectUserSearchActivity : UserChooserActivity() {
    /**
     * The intent's toolbar title wins; without one, the chooser's default title is kept.
     */
    override fun chooserTitle(): String? = OpenSelectUserSearchIntent.getTitleToolbar(intent) ?: super.chooserTitle()
    /**
     * Whether chosen users come back as models is left to whoever built the intent, unlike the
     * hierarchy chooser, which always returns them.
     */
    override fun returnsModels() = OpenSelectUserSearchIntent.getIsReturnModel(intent)
}
