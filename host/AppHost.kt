/*
 * THE HOST'S STAND-IN: starts the app under Robolectric, its host here (README, "Start the app"). It starts
 * the stand-in server on 127.0.0.1, points the app's endpoint settings at it, opens the launcher or the
 * activity named on the command line, performs the given steps in order, and after each prints what the
 * screen shows and which activities were started. Like a device, it opens the app's activities that are
 * started, hands a result back to the screen that asked for it, and is the browser: it loads the page that
 * the app opens and follows the page's redirect back into the app.
 *
 * -Dhost="STEP STEP ...", first what opens:  open:<activity class>  data:<uri>  extra:<name>=<value>
 * then:  type:<view id>=<text>  click:<view id>  item:<text on the screen>  dialog:<text in a dialog> (taps its row)
 *        long:<text> (a long press)  back  push:<event>[=<json data>] (the server pushes the event to the app's socket)
 *        open:<activity class> with its data: and extra: steps (started from the screen on top)
 * %20 in a step is a space; an extra true or false is a boolean.
 */
package host

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.google.gson.JsonParser
import com.syvavia.api.EkoClientProperties
import com.syvavia.signin.auth.TrueIdp
import com.syvavia.standin.StandInServer
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun run() {
        // Each step with the data: and extra: steps that follow it, which are the intent's of an open: or the launcher.
        fun ofIntent(step: String) = step.startsWith("data:") || step.startsWith("extra:")
        val steps = mutableListOf<MutableList<String>>()
        for (step in System.getProperty("host", "").split(Regex("\\s+")).filter { it.isNotEmpty() }) {
            if (steps.isEmpty() || !ofIntent(step)) steps += mutableListOf<String>()
            steps.last() += step.replace("%20", " ")
        }
        val opening = steps.firstOrNull()?.takeIf { it[0].startsWith("open:") || ofIntent(it[0]) }
        val device = Device()
        AmityCoreClient.endpoints = device.server.url() to device.server.socketUrl("sdk")
        try {
            device.open(opening ?: emptyList())
            println(device.report(opening?.joinToString(" ") ?: "launcher"))
            for (step in steps.drop(if (opening == null) 0 else 1)) {
                device.perform(step[0], *step.drop(1).toTypedArray())
                println(device.report(step.joinToString(" ")))
            }
        } finally {
            device.close()
            AmityCoreClient.endpoints = null
        }
    }
}

/**
 * The app on a device whose backend is a fresh stand-in server.
 */
class Device(val server: StandInServer = StandInServer().start()) {
    val app = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<Screen>()
    /** The intents started since the last report. */
    val started = mutableListOf<Intent>()

    /** Whether started activities open; without, they are only listed. */
    var follow = true

    /** The app's background work (its RxJava tasks) that runs now. */
    private val working = AtomicInteger()

    class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val requestCode: Int)

    init {
        RxJavaPlugins.setScheduleHandler { task ->
            Runnable {
                working.incrementAndGet()
                try { task.run() } finally { working.decrementAndGet() }
            }
        }
        EkoClientProperties.httpEndpoint = server.url().trimEnd('/')
        TrueIdp.issuer = server.url("idp")
        // A browser, for AppAuth to find.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = BROWSER.packageName; signatures = arrayOf(Signature("00")) })
        pm.addActivityIfNotPresent(BROWSER)
        pm.addIntentFilterForActivity(BROWSER, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
    }

    val top: Activity get() = screens.last().controller.get()

    /** Opens the launcher, or the activity that [opening] names with its data and extras. */
    fun open(opening: List<String> = emptyList()): Device = open(intent(opening))

    /** The launcher's intent, or the one for the activity that [opening] names, with its data and extras. */
    private fun intent(opening: List<String>): Intent {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        for (part in opening) {
            val (kind, value) = part.split(":", limit = 2)
            when (kind) {
                "open" -> intent = Intent().setClassName(app, value)
                "data" -> intent.data = Uri.parse(value)
                "extra" -> value.split("=", limit = 2).let { (name, text) ->
                    text.toBooleanStrictOrNull()?.let { intent.putExtra(name, it) } ?: intent.putExtra(name, text)
                }
            }
        }
        return intent
    }

    fun open(intent: Intent): Device = apply { launch(intent, -1); settle() }

    /** Performs [step]; an open: step starts its activity, with the data and extras of its [parts], from the screen on top. */
    fun perform(step: String, vararg parts: String): Device = apply {
        val (kind, argument) = (step.split(":", limit = 2) + "").let { it[0] to it[1] }
        when (kind) {
            "type" -> argument.split("=", limit = 2).let { (id, text) -> view<TextView>(id).text = text }
            // A finger on a view that takes no click lands on the view inside it that does.
            "click" -> view<View>(argument).let { if (it.isClickable) it else views(it).firstOrNull(View::isClickable) ?: it }
                .let { check(it.performClick()) { "$argument takes no click" } }
            "item" -> tap(text(views(top.window.decorView), argument))
            "dialog" -> tap(text(dialogs().flatMap { views(it.window!!.decorView) }, argument))
            "long" -> generateSequence(text(views(top.window.decorView), argument)) { it.parent as? View }
                .first(View::isLongClickable).performLongClick()
            "open" -> top.startActivity(intent(listOf(step) + parts))
            "push" -> argument.split("=", limit = 2).let { server.push("", it[0], JsonParser.parseString(it.getOrElse(1) { "{}" })) }
            "back" -> top.onBackPressed()
            else -> error("unknown step $step")
        }
        settle()
    }

    private fun text(views: List<View>, text: String): View =
        views.firstOrNull { it is TextView && it.text.toString() == text } ?: error("no text \"$text\" on the screen")

    /** Taps [view] as a finger does: the row that holds it, through its list, or else the nearest view that takes clicks. */
    private fun tap(view: View) {
        val target = generateSequence(view) { it.parent as? View }.first { it.parent is AdapterView<*> || it.isClickable }
        val list = target.parent as? AdapterView<*>
        if (list != null) list.performItemClick(target, list.getPositionForView(target), 0) else target.performClick()
    }

    fun <T : View> view(id: String): T =
        top.findViewById(app.resources.getIdentifier(id, "id", app.packageName)) ?: error("no view $id on the screen")

    /**
     * Runs the app (the main looper, whose time passes with real time, started activities, finished ones)
     * until [done] and nothing has changed, nor worked in the background, for longer than the app's
     * one-second polls.
     */
    fun settle(done: () -> Boolean = { true }): Device = apply {
        var last = ""
        var stableSince = System.currentTimeMillis()
        var clock = stableSince
        val end = stableSince + 20_000
        while (System.currentTimeMillis() < end && !(done() && System.currentTimeMillis() - stableSince > 1500)) {
            val time = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - clock))
            clock = time
            pump()
            val now = screens.joinToString { it.controller.get().toString() } + describe()
            if (now != last || working.get() > 0) stableSince = System.currentTimeMillis()
            last = now
            Thread.sleep(20)
        }
    }

    fun report(step: String): String = buildString {
        append("== ").append(step).append('\n')
        takeStarted().forEach { append("started: ").append(describe(it)).append('\n') }
        append(describe())
    }

    /** The intents started since the last call (or report), which it then forgets. */
    fun takeStarted(): List<Intent> = started.toList().also { started.clear() }

    fun close() {
        endScreens()
        RxJavaPlugins.setScheduleHandler(null)
        server.shutdown()
    }

    /** Opens the activities started, then closes the finished ones, until none is left. */
    private fun pump() {
        while (true) {
            // Robolectric keeps each started intent in two lists: with its request code, and without.
            val next = screens.lastOrNull()?.let { shadowOf(it.controller.get()).nextStartedActivityForResult }
            if (next != null) {
                shadowOf(app).nextStartedActivity
                started += next.intent
                if (follow) launch(next.intent, next.requestCode)
                continue
            }
            val finished = screens.lastOrNull { it.controller.get().isFinishing } ?: return
            val index = screens.indexOf(finished)
            screens.removeAt(index)
            finished.controller.pause().stop().destroy()
            if (finished.requestCode >= 0 && index > 0) {
                val activity = finished.controller.get()
                shadowOf(screens[index - 1].controller.get())
                    .receiveResult(finished.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            }
            if (index == screens.size && index > 0) screens.last().controller.resume()
        }
    }

    private fun launch(intent: Intent, requestCode: Int) {
        val resolved = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (resolved?.packageName == BROWSER.packageName) return browse(intent.data!!)
        val name = intent.component?.className ?: resolved?.name ?: return
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) endScreens()
        val existing = screens.indexOfFirst { it.controller.get().javaClass.name == name }
        if (existing >= 0 && intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0) {
            val paused = existing < screens.lastIndex
            while (screens.size > existing + 1) screens.removeAt(screens.size - 1).controller.pause().stop().destroy()
            screens[existing].controller.newIntent(intent).apply { if (paused) resume() }
            return
        }
        val type = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            return
        }
        screens.lastOrNull()?.controller?.pause()
        screens += Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode)
    }

    /** Ends every open screen, the top one first. */
    private fun endScreens() {
        screens.reversed().forEach { it.controller.pause().stop().destroy() }
        screens.clear()
    }

    /** The browser: it loads [page] and follows its redirect, if the page answers one. */
    private fun browse(page: Uri) {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val location = connection.getHeaderField("Location")
        connection.disconnect()
        location?.let { app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun describe(): String = buildString {
        if (screens.isEmpty()) return "screen: none\n"
        append("screen: ").append(top.javaClass.name).append('\n')
        views(top.window.decorView).forEach { append("  ").append(describe(it)).append('\n') }
        for (dialog in dialogs()) {
            append("dialog: ").append(dialog.javaClass.simpleName).append('\n')
            views(dialog.window!!.decorView).forEach { append("  ").append(describe(it)).append('\n') }
        }
    }

    /** The views shown under [view], the leaves of its tree in order. */
    internal fun views(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private fun describe(view: View): String {
        // A menu item's view has the item's id, which may be 0.
        val id = if (view.id == View.NO_ID || view.id == 0) "" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            ""
        }
        val text = (view as? TextView)?.text?.toString()?.let { " \"$it\"" } ?: ""
        return "${view.javaClass.simpleName} $id$text".replace("  ", " ").trimEnd()
    }

    private fun describe(intent: Intent): String = buildString {
        append(intent.component?.className ?: intent.action)
        intent.data?.let { append(" data=").append(it) }
        intent.extras?.let { extras -> extras.keySet().forEach { append(" ").append(it).append('=').append(extras.get(it)) } }
        if (intent.flags != 0) append(" flags=0x").append(Integer.toHexString(intent.flags))
    }

    companion object {
        val BROWSER = ComponentName("org.standin.browser", "org.standin.browser.Browser")
    }
}
