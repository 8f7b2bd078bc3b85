/*
 * Opens app intents' screens through the manifest and checks what each shows and returns. Secure
 * web views send the requested headers and finish at a done URL. Form screens list their extras as
 * "label: value" rows. User choosers enforce a selection limit, and the task user picker and the
 * archived-thread list are covered too. stored seeds Realm before each test, and open, rows,
 * checked and ok are the shared steps for starting a screen, reading its list and pressing OK.
 */
package com.syvavia.eko.intent

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.ThreadDB
import com.syvavia.Models.UserDB
import com.syvavia.common.intent.OpenSecureWebView
import com.syvavia.core.emptyRealm
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.auth.token.AuthTokenScope
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.form.model.FormFieldTemplateModel
import com.syvavia.form.model.FormUserModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Only four stored users, u1 signed in; group g9 ("Ops") with an archived and a live thread, and an archived thread of g8. */
    @Before
    fun stored() {
        // Empties Realm first, so records from earlier tests do not show in these screens.
        emptyRealm()
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { realm ->
            listOf("u1" to "Me", "u2" to "Ann", "u3" to "Bob", "u4" to "Cy").forEach { (id, name) ->
                realm.createOrUpdateObjectFromJson(UserDB::class.java, JSONObject("""{"_id":"$id","firstname":"$name","lastname":"Lee"}"""))
            }
            realm.createOrUpdateObjectFromJson(GroupDB::class.java, JSONObject("""{"_id":"g9","name":"Ops"}"""))
            listOf("""{"_id":"t91","groupId":"g9","title":"Old","archived":true}""", """{"_id":"t92","groupId":"g9","title":"Live"}""",
                """{"_id":"t93","groupId":"g8","title":"Other","archived":true}""").forEach {
                realm.createOrUpdateObjectFromJson(ThreadDB::class.java, JSONObject(it))
            }
        }
        EkoSharedPreferences.myUserId().set("u1")
    }

    /** Starts the intent's own target screen, which the manifest declares. */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        // A non-null resolution shows that the manifest declares the target before it is built by
        // class name.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * The web view is the first child of the content view.
     */
    private fun web(screen: Activity) = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView

    /**
     * The list's adapter items, compared with strings below.
     */
    private fun rows(screen: Activity) = screen.findViewById<ListView>(R.id.plain_list).let { list -> (0 until list.count).map { list.adapter.getItem(it) } }

    private fun checked(screen: Activity) = screen.findViewById<ListView>(R.id.plain_list).let { list -> (0 until list.count).filter { list.isItemChecked(it) } }

    /**
     * Presses OK, requires RESULT_OK and returns the result intent for the getters to read.
     */
    private fun ok(screen: Activity): Intent {
        screen.findViewById<TextView>(R.id.plain_list_ok).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return shadowOf(screen).resultIntent
    }

    @Test
    fun webViewsLoadTheirPageWithTheAskedHeadersAndFinishAtTheDoneUrl() {
        // Stores an access token so that withEkoHeaders has one to send as the Bearer header.
        AuthTokenScope().database(app).save(AuthToken().apply { accessToken = "access-1" }).blockingAwait()
        val screen = open(OpenSecureWebView(app).withUrl("https://forms.test/a").withDoneUrl("https://forms.test/done").withTitle("Form").withEkoHeaders())
        val web = web(screen)
        assertEquals("Form", screen.title)
        assertEquals("https://forms.test/a", shadowOf(web).lastLoadedUrl)
        assertEquals(mapOf("Authorization" to "Bearer access-1"), shadowOf(web).lastAdditionalHttpHeaders)
        // Calls onPageStarted directly to stand for navigation. Another page keeps the screen
        // open, while the done URL with a query string finishes it with RESULT_OK.
        web.webViewClient.onPageStarted(web, "https://forms.test/b", null)
        assertFalse(screen.isFinishing)
        web.webViewClient.onPageStarted(web, "https://forms.test/done?saved=1", null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The change-password screen sends its expire token header and no Authorization header.
        val change = open(OpenChangePasswordWebViewIntent(app, "expired-1").withUrl("https://forms.test/password"))
        assertEquals(mapOf("password_expire_token" to "expired-1"), shadowOf(web(change)).lastAdditionalHttpHeaders)
    }

    @Test
    fun formScreensShowTheirExtrasAndHandThemBack() {
        val preview = OpenFormPreviewIntent(app).setData(Gson().fromJson("""{"name":"Leave","fields":["Days"]}""", FormFieldTemplateModel::class.java)).setSubject("June")
            .setIsSelectAll(true).setSelectAll(JSONArray("[1]"))
        // Tier 1 with users u2 and u3. Only the tier 1 entry applies, and it excludes u3, so Ann
        // shows and Bob does not.
        val userList = OpenFormUserListIntent(app).setTier(1).setUserIds(arrayListOf("u2", "u3"))
            .setExcludeUser(JSONArray("""[{"tier":0,"excludedUsers":["u2"]},{"tier":1,"excludedUsers":["u3"]}]"""))
        mapOf(OpenFormCreateIntent(app).setFormTemplateId("tp1") to listOf("template: tp1"),
            OpenFormDenyIntent(app).setFormId("f1").setType("reject") to listOf("form: f1", "type: reject", "option: -1"),
            OpenFormInformationIntent(app).setFormId("f2") to listOf("form: f2"),
            preview to listOf("template: Leave", "field: Days", "subject: June", "all: [1]"),
            OpenFormRecipientsDetailIntent(app).setTier(2) to listOf("tier: 2"),
            userList to listOf("tier: 1", "user: Ann Lee"),
            OpenSelectFormIntent(app).setThreadId("t1") to listOf("thread: t1"),
            OpenSignatureActivityIntent(app).setConfirmMessage("Sure?") to listOf("confirm: Sure?")
        ).forEach { (intent, shown) ->
            val screen = open(intent)
            assertTrue("${rows(screen)}", rows(screen).containsAll(shown))
            if (intent === userList) assertFalse(rows(screen).contains("user: Bob Lee"))
            // The preview hands its template back through the OK result.
            if (intent === preview) assertEquals("Leave", OpenFormPreviewIntent.getData(ok(screen)).name)
        }
        // An entry that is no object is skipped, and the tier's entry without excludedUsers excludes no one.
        val noneExcluded = OpenFormUserListIntent(app).setTier(1).setExcludeUser(JSONArray("""["u2",{"tier":1}]"""))
        assertEquals(emptyList<String>(), OpenFormUserListIntent.getExcludeUser(noneExcluded))
    }

    @Test
    fun choosersListWhoMayBeChosenKeepTheMaximumAndReturnThePickedIds() {
        // Chooser for group g9 with u2 preselected, u3 excluded and at most one pick.
        val task = open(OpenTaskGroupAssigneeChooserIntent(app, "g9").setTaskTitle("Ship").setSelectedUserIds(arrayOf("u2"))
            .setExcludeUserIds(arrayListOf("u3")).setMaxUserSize(1))
        // Lists Ann and Cy only; u3 is excluded.
        assertEquals(listOf("Ann Lee", "Cy Lee"), rows(task))
        assertEquals("Ship", task.title)
        assertEquals("Ops", task.findViewById<TextView>(R.id.plain_list_text).text.toString())
        // u2 (Ann) is preselected at position 0.
        assertEquals(listOf(0), checked(task))
        val list = task.findViewById<ListView>(R.id.plain_list)
        // With one user already picked and a maximum of 1, clicking Cy changes nothing.
        list.performItemClick(null, 1, 1)
        assertEquals(listOf(0), checked(task))
        // Unchecking Ann frees the slot, so Cy can then be picked and u4 is returned.
        list.performItemClick(null, 0, 0)
        list.performItemClick(null, 1, 1)
        val picked = ok(task)
        assertEquals(listOf("u4"), UserChooserIntent.getSelectedUserIds(picked))
        // The task title comes back with the result.
        assertEquals("Ship", OpenTaskGroupAssigneeChooserIntent.getTaskTitle(picked))

        // The hierarchy chooser reads its own keys (the hierarchy flag too) and hands back models.
        val tier = open(OpenGroupHierarchyAssigneeChooserIntent(app, "tp1", 2, true).setIsHierarchy(false)
            .setSelectedHierarchyUsers(arrayListOf(FormUserModel("u3", "Bob Lee"))).setIncludeMySelf(true))
        // With include-myself set, all four users are listed, "Me Lee" first.
        assertEquals(listOf("Me Lee", "Ann Lee", "Bob Lee", "Cy Lee"), rows(tier))
        // With the hierarchy flag false, the header text has no "Tier".
        assertFalse(tier.findViewById<TextView>(R.id.plain_list_text).text.contains("Tier"))
        assertEquals(listOf("u3"), OpenGroupHierarchyAssigneeChooserIntent.getSelectedHierarchyUsers(ok(tier)).map { it._id })
    }

    @Test
    fun theTaskUserPickerReturnsItsPicks() {
        val picker = open(OpenTaskUserPickerIntent(app).setSelectedUserIds(arrayOf("u3")))
        // u3 is preselected, at list position 1.
        assertEquals(listOf(1), checked(picker))
        assertEquals(listOf("u3"), OpenTaskUserPickerIntent.getSelectedUserIds(ok(picker)))
    }

    @Test
    fun theArchivedThreadScreenListsTheGroupsArchivedThreads() {
        // Only "Old" is listed: t92 is not archived and t93 belongs to g8.
        assertEquals(listOf("Old"), rows(open(OpenArchivedThreadIntent(app).withGroupId("g9"))))
    }
}
