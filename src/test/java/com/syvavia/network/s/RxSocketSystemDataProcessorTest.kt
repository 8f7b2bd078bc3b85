/*
 * Checks what RxSocketSystemDataProcessor leaves in Realm, shared preferences, feature config and
 * the social SDK after processing a system message. The first test edits the server's state,
 * points the SDK at the server, signs in, and waits until RxSocketFirstMessageProcessedLiveData is
 * set and the SDK reports the user. The second calls process directly with small messages to see
 * which stored values are reset and which are kept. The SDK endpoints are cleared after each test.
 */
package com.syvavia.network.s

import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.sdk.social
import com.elvivik.socialcloud.uikit.AmityUIKitClient
import com.elvivik.socialcloud.uikit.feed.settings.AmityPostSharingSettings
import com.google.gson.JsonObject
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.GroupDB
import com.syvavia.Models.NetworkDB
import com.syvavia.config.EkoConfig
import com.syvavia.config.EkoFeature
import com.syvavia.core.AuthRig
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.Utils.RealmUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RxSocketSystemDataProcessorTest {
    @get:Rule
    val rig = AuthRig()

    @After
    fun forgetTheSocialCloud() {
        AmityCoreClient.endpoints = null
    }

    /**
     * Starts a Realm query for the given model class on the logger's Realm instance.
     */
    private fun <T> stored(type: Class<T>) = RealmLogger.getInstance().where(type)

    @Test
    fun theFirstSystemMessageStoresTheAccountAndNetworkSetsPreferencesAndRegistersTheSdk() {
        val home = rig.server.state.getAsJsonObject("home")
        // The key is put under network n1 in the server's home state, and the stored NetworkDB is
        // expected to carry it.
        home.getAsJsonObject("sdkApiKeys").addProperty("n1", "sdk-key-acme")
        home.getAsJsonObject("profiles").getAsJsonObject("u1").apply {
            addProperty("hasAcceptedLegalAgreement", true)
            add("ekocall", JsonObject().apply { addProperty("ext_number", "1001") })
        }
        home.getAsJsonObject("system").add("latestUpdate", JsonObject().apply { addProperty("SHARE_OUT", true) })
        // The endpoints pair the REST url with the sdk socket url; they are set before signIn so
        // the SDK registration reaches this server.
        AmityCoreClient.endpoints = rig.server.url() to rig.server.socketUrl("sdk")

        rig.signIn()
        // Both conditions are needed: the live data shows the message was processed, and the user
        // id shows the SDK sign-in has finished.
        rig.waitUntil { RxSocketFirstMessageProcessedLiveData.value != null && AmityCoreClient.getUserId() == "u1" }

        assertEquals("u1", stored(AccountDB::class.java).equalTo("uid", "u1").findFirst()!!.user._id)
        assertEquals("u1", EkoSharedPreferences.myUserId().get())
        assertEquals("sdk-key-acme", stored(NetworkDB::class.java).findFirst()!!.sdkApiKey)
        // Groups are looked up by id and their names compared in that order; findFirst()!! throws
        // if either group was not stored.
        assertEquals(listOf("Newsroom", "Support"), listOf("g-news", "g-support").map { stored(GroupDB::class.java).equalTo("_id", it).findFirst()!!.name })
        assertTrue(EkoSharedPreferences.hasAcceptedLegalAgreement().get()!!)
        assertEquals(rig.server.url("admin"), EkoSharedPreferences.adminPanelUrl().get())
        assertTrue(EkoConfig().getFeatureConfig(EkoFeature.SHARE_OUT).isEnabled(false))
        // The call extension from the profile is stored in the "external_phone" preferences, keyed
        // by user id.
        assertEquals("1001", rig.app.getSharedPreferences("external_phone", 0).getString("u1", null))
        // The SDK's device is registered under the user's full name, and posts are not shared.
        assertEquals("Alice Smith", rig.server.social("users").getAsJsonObject("u1")["displayName"].asString)
        assertTrue(AmityUIKitClient.getSocialUISettings().postSharingSettings.myFeedPostSharingTarget.isEmpty())
    }

    @Test
    fun whatTheMessageLeavesOutIsResetAndANetworkWithoutAnSdkKeyLeavesSharingAsItIs() {
        // Network n8 is stored first, so the later count of one shows the message's network
        // replacing it rather than adding to it.
        RealmUtil.executeTransaction(RealmLogger.getConfig()) { it.createOrUpdateObjectFromJson(NetworkDB::class.java, JSONObject("""{"_id":"n8"}""")) }
        EkoSharedPreferences.adminPanelUrl().set("old")
        EkoSharedPreferences.hasAcceptedLegalAgreement().set(true)
        // Fresh default sharing settings are set so the test can check that they are kept when the
        // network has no SDK key.
        AmityUIKitClient.getSocialUISettings().postSharingSettings = AmityPostSharingSettings()

        RxSocketSystemDataProcessor.process(JSONObject("""{"user":{"_id":"u9"},"network":{"_id":"n9"}}"""), rig.app)
        rig.waitUntil { RxSocketFirstMessageProcessedLiveData.value != null }

        assertEquals(1, stored(NetworkDB::class.java).findAll().size)
        // The message carries neither the legal flag nor an admin url, so the flag is expected
        // false and the url unset.
        assertFalse(EkoSharedPreferences.hasAcceptedLegalAgreement().get()!!)
        assertFalse(EkoSharedPreferences.adminPanelUrl().isSet)
        assertFalse(AmityUIKitClient.getSocialUISettings().postSharingSettings.myFeedPostSharingTarget.isEmpty())

        // A call key without an object is passed over, and a failing token request for the SDK (no one signed in) is
        // only logged; the io work runs in the transaction, so it has ended when the message is posted.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The live data is cleared so the wait below ends only when the second message has been
        // processed.
        RxSocketFirstMessageProcessedLiveData.value = null
        RxSocketSystemDataProcessor.process(JSONObject("""{"user":{"_id":"u9","ekocall":null},"network":{"_id":"n9","sdkApiKey":"k9"}}"""), rig.app)
        rig.waitUntil { RxSocketFirstMessageProcessedLiveData.value != null }
        // rig.unhandled is expected empty, so neither the null call key nor the failing token
        // request showed up there.
        assertEquals(listOf<Throwable>(), rig.unhandled)
    }
}
