/*
 * Robolectric tests for chat views on a bare AppCompatActivity. They cover the AvatarToolbar's
 * title, rotating subtitles, avatar image and back arrow, and the rows of
 * ActiveContactRecyclerViewAdapter under each name setting. They also cover ImageViewerActivity's
 * page choice by message type, the quick-reply data binding and the shared event accessor map.
 * Models are built from JSON with Gson, so only the fields a test needs are set. Delayed and
 * deferred main-thread work runs only when a test idles the main looper.
 */
package com.syvavia.eko

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.elvivik.socialcloud.sdk.awaitMain
import com.google.gson.Gson
import com.syvavia.App.RealmLogger
import com.syvavia.Models.GroupDB
import com.syvavia.Models.MessageDB
import com.syvavia.contacts.adapter.ActiveContactRecyclerViewAdapter
import com.syvavia.contacts.model.ActiveContact
import com.syvavia.contacts.model.Contacts
import com.syvavia.contacts.model.NameSettings
import com.syvavia.eko.Activities.ImageViewerActivity
import com.syvavia.eko.Fragments.FileFragment
import com.syvavia.eko.Fragments.ImageFragment
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.eko.adapter.ImageViewerPagerAdapter
import com.syvavia.eko.databinding.MessageQuickReplySomeoneBindingImpl
import com.syvavia.eko.intent.ImageViewerIntent
import com.syvavia.eko.views.AvatarToolbar
import com.syvavia.feature.authorized.avatar.view.AvatarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChatViewsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> fromJson(json: String, type: Class<T>) = Gson().fromJson(json, type)

    @Test
    fun theAvatarToolbarShowsTheGroupRotatesItsSubtitlesAndItsArrowFinishes() {
        val file = File.createTempFile("avatar", ".png")
        // Writes an 8x8 PNG; the loaded avatar's width of 8 below shows that this file was used.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val toolbar = AvatarToolbar(activity).also(activity::setContentView)
        toolbar.setActivity(activity)
        toolbar.setAvatar(fromJson("""{"_id":"g1","avatar":"${file.path}"}""", GroupDB::class.java))
        toolbar.setToolbarTitle("Design")
        toolbar.setSubtitles(listOf("Ann, Ben", "2 members"))
        val subtitle = toolbar.findViewById<TextView>(R.id.toolbar_sub_title_textview)
        assertEquals("Design", toolbar.findViewById<TextView>(com.ekocustom.tm.R.id.toolbar_title_textview).text.toString())
        assertEquals("Ann, Ben", subtitle.text.toString())
        // After 3 s of idling the second subtitle shows; 1 s more wraps back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("2 members", subtitle.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Ann, Ben", subtitle.text.toString())

        val avatar = (toolbar.findViewById<AvatarView>(com.ekocustom.tm.R.id.toolbar_avatar).getChildAt(0) as ImageView)
        // Waits on the main thread until the avatar's drawable is set, because the image arrives
        // after setAvatar returns.
        awaitMain { avatar.drawable != null }
        assertEquals(8, (avatar.drawable as BitmapDrawable).bitmap.width)
        // Clicking the navigation icon finishes the activity passed to setActivity.
        toolbar.findViewById<View>(R.id.toolbar_navigation_icon).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activeContactsShowTheirNameBySettingsTitleAndOnlineDotAndATapGivesTheUser() {
        val tapped = mutableListOf<String>()
        val contacts = listOf(
            fromJson("""{"_id":"u2","firstname":"Ben","lastname":"Lee","position":"Designer"}""", ActiveContact::class.java),
            fromJson("""{"_id":"u3","firstname":"Cy"}""", ActiveContact::class.java))
        val adapter = ActiveContactRecyclerViewAdapter(contacts, object : ActiveContactRecyclerViewAdapter.OnActiveContactClickListener {
            override fun onActiveContactClick(userId: String) { tapped += userId }
        })
        val parent = FrameLayout(activity)
        // Creates and binds a new holder on each call, so a changed nameSettings shows in the next
        // row built.
        fun row(position: Int) = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }

        val ben = row(0)
        assertEquals(listOf("Ben Lee", "Designer"), listOf(ben.nameTextView.text.toString(), ben.titleTextView.text.toString()))
        // The avatar's second child, the online dot, is visible.
        assertEquals(View.VISIBLE, ben.avatarView.getChildAt(1).visibility)
        // nameSettings is global, so it is set back to FIRST_NAME_FIRST right after use to keep
        // other rows and tests in the usual order.
        Contacts.nameSettings = NameSettings.LAST_NAME_FIRST
        assertEquals("Lee Ben", row(0).nameTextView.text.toString())
        Contacts.nameSettings = NameSettings.FIRST_NAME_FIRST
        val cy = row(1)
        // A contact with no lastname or position shows just "Cy" and an empty title.
        assertEquals(listOf("Cy", ""), listOf(cy.nameTextView.text.toString(), cy.titleTextView.text.toString()))
        cy.view.performClick()
        assertEquals(listOf("u3"), tapped)
    }

    @Test
    fun theImageViewerPagesAFilePageForAFileMessageAndImagePagesForTheRest() {
        // Only m9 is stored, with data "plan.pdf"; the file page shows that text.
        RealmUtil.executeTransaction(RealmLogger.getConfig()) {
            it.insertOrUpdate(fromJson("""{"_id":"m9","data":"plan.pdf"}""", MessageDB::class.java))
        }
        // The pages are "a.png" (message m9, type "file") and "b.png" (message m8, type "image"),
        // starting at index 1.
        val intent = object : ImageViewerIntent(activity, ImageViewerActivity::class.java) {}.add(listOf("a.png", "b.png")).addIds(listOf("m9", "m8"))
            .addTypes(listOf("file", "image")).startAt(1)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        val pager = viewer.findViewById<ViewPager>(R.id.image_viewer_pager)
        val adapter = pager.adapter as ImageViewerPagerAdapter
        assertEquals(2, adapter.count)
        assertEquals(1, pager.currentItem)
        val file = adapter.getItem(0) as FileFragment
        // The file page's view is a TextView holding the message's data.
        assertEquals("plan.pdf", (file.onCreateView(LayoutInflater.from(viewer), null, null) as TextView).text.toString())
        // The image page's argument holds its image "b.png".
        assertEquals("b.png", adapter.getItem(1).requireArguments().getString("com.ekocustom.tm.intent.extra.image.id"))

        // Without message ids every page is an image.
        val imagesOnly = ImageViewerPagerAdapter(viewer.supportFragmentManager, listOf("a.png"), emptyList(), listOf("file"), true)
        // Even with type "file", the page is an ImageFragment when no message ids are given.
        assertTrue(imagesOnly.getItem(0) is ImageFragment)
    }

    @Test
    fun theQuickReplyRowBindsEachOfItsViews() {
        val root = LayoutInflater.from(activity).inflate(R.layout.message_quick_reply_someone, FrameLayout(activity), false)
        // Builds the binding over the inflated root with no binding component.
        val binding = MessageQuickReplySomeoneBindingImpl(null, root)
        assertSame(root, binding.quickReplyMessageContainer)
        assertEquals(listOf(R.id.message_box, R.id.bubble, R.id.bubble),
            listOf(binding.ack, binding.bubbleMessage, binding.translationBubble).map { (it.parent as View).id })
        // ack carries no tag, while the root is tagged with the binding itself.
        assertNull(binding.ack.tag)
        assertSame(binding, root.tag)
        // Bindings stay pending until the main looper runs.
        assertTrue(binding.hasPendingBindings())
        idle()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun theEditorsEventRegistryIsTheMapEveryEditorModuleRegistersIn() {
        // Writes through the editor text module's map and then reads through the app's and the
        // core map. Passes only if all three are the same map instance.
        ly.img.android.pesdk.ui.text.events.`$EventAccessorMap`.classAccessorsMap[TextView::class.java] = View::class.java
        val registry = com.syvavia.eko.events.`$EventAccessorMap`.classAccessorsMap
        assertSame(ly.img.android.events.`$EventAccessorMap`.classAccessorsMap, registry)
        assertEquals(View::class.java, registry[TextView::class.java])
    }
}
