/*
 * Gathers the app's stored settings behind rx Preference accessors: most are bound to a literal
 * key in the private file named by Settings.sharedPreferencesAlias, while the PIN key and switch
 * come from PinLock. Each getter builds its Preference on access, so callers read the file's
 * current value; forceUpdateResult is stored as Gson JSON.
 */
package com.syvavia.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.syvavia.App.Eko
import com.syvavia.common.Settings
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.crypto.PinLock
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult

/**
 * The app's preferences, each read and written through an rx [Preference].
 */
object EkoSharedPreferences {

    /**
     * A new RxSharedPreferences over the same file on every access, with the Application taken
     * from Eko.get().
     */
    internal val preferences: RxSharedPreferences
        get() = RxSharedPreferences.create(Eko.get().getSharedPreferences(Settings.sharedPreferencesAlias, Context.MODE_PRIVATE))

    /** The PIN-wrapped realm key: PinLock's own key store. */
    val pinLockKey: Preference<String>
        get() = PinLock.keyStore(Eko.get())

    /** PinLock's own switch. */
    val enablePin: Preference<Boolean>
        get() = PinLock.getEnablePin(Eko.get())

    /**
     * The literal key strings are the stored names; changing one leaves the old value unread.
     */
    val recentFormCount: Preference<Int>
        get() = preferences.getInteger("recentFormCount")

    val recentTaskCount: Preference<Int>
        get() = preferences.getInteger("recentTaskCount")

    fun actionColor(): Preference<Int> = preferences.getInteger("actionColor")

    fun themeColor(): Preference<Int> = preferences.getInteger("themeColor")

    fun adminPanelUrl(): Preference<String> = preferences.getString("adminPanelUrl")

    fun hasAcceptedLegalAgreement(): Preference<Boolean> = preferences.getBoolean("hasAcceptedLegalAgreement")

    fun newChatRoomAccessCount(): Preference<Int> = preferences.getInteger("newChatRoomAccessCount")

    fun myUserId(): Preference<String> = preferences.getString("myUserId")

    /** Kept as JSON; NO_UPDATE until one is set. */
    fun forceUpdateResult(): Preference<ForceUpdateResult> =
        preferences.getObject("forceUpdateResult", ForceUpdateResult.NO_UPDATE, object : Preference.Adapter<ForceUpdateResult> {
            // Gson maps the stored JSON text back onto ForceUpdateResult.
            override fun get(key: String, preferences: SharedPreferences): ForceUpdateResult =
                EkoGsonProvider.get().fromJson(preferences.getString(key, null), ForceUpdateResult::class.java)

            override fun set(key: String, value: ForceUpdateResult, editor: SharedPreferences.Editor) {
                // The whole object is written as one JSON string under the key.
                editor.putString(key, EkoGsonProvider.get().toJson(value))
            }
        })
}
