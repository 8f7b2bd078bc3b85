/*
 * Applies the system payload the socket sends on connect to local storage, SDK clients and
 * preferences. The JSON is parsed once into EkoSocketData for typed access to the user, and is
 * also read directly for optional keys. process passes latestUpdate to the config manager. It then
 * runs one async Realm transaction that clears NetworkDB and updates server time, force-update
 * state, user, account, network, Crashlytics id, groups and admin URL, resets color filters and
 * finally posts the raw JSON to RxSocketFirstMessageProcessedLiveData. For some keys a missing
 * entry resets the stored preference instead of keeping the previous value.
 */
package com.syvavia.network.s

import android.content.Context

import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.uikit.AmityUIKitClient
import com.elvivik.socialcloud.uikit.feed.settings.AmityPostSharingSettings
import com.syvavia.App.Eko
import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.Group
import com.syvavia.Models.NetworkDB
import com.syvavia.Models.UserDB
import com.syvavia.Stream.socket.EkoSocketData
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.json.EkoGsonProvider
import com.syvavia.common.rx.NoAction
import com.syvavia.config.EkoConfig
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.contacts.model.Contacts
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.eko.R
import com.syvavia.eko.Utils.ColorFilters
import com.syvavia.eko.Utils.RealmUtil
import com.syvavia.feature.authorized.forceupdate.ForceUpdateResult
import com.syvavia.rx.ErrorConsumer
import com.syvavia.suspension.SuspendedUser
import com.syvavia.util.realm.Accounts
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import org.json.JSONObject

import timber.log.Timber

object RxSocketSystemDataProcessor {

    /**
     * Key names read from the top-level payload, except ekocall, ext_number and
     * hasAcceptedLegalAgreement, which are looked up inside the nested user object.
     */
    object RxSocketSystemDataKey {
        val forceUpdate = "upgradeInfo"
        val user = "user"
        val ekoCall = "ekocall"
        val externalNumber = "ext_number"
        val network = "network"
        val supportGroup = "supportGroup"
        val announcementGroup = "announcementGroup"
        val reset = "reset"
        val currentTime = "currentTime"
        val settings = "settings"
        val latestUpdate = "latestUpdate"
        val adminPanelUrl = "adminPanelUrl"
        val hasAcceptedLegalAgreement = "hasAcceptedLegalAgreement"
    }

    /**
     * One EkoConfig lives as long as this object, so each connect payload goes to the same
     * manager.
     */
    val config = EkoConfig()

    fun process(jsonObj: JSONObject?, context: Context) {

        // A null payload is dropped before anything runs, so no tables are cleared and no
        // live-data value is posted.
        if (jsonObj == null) return

        // A plain Gson instance is used here, while updateForceUpdate uses EkoGsonProvider;
        // socketData.user is later read by updateAccount, updateCrashlytics and the Amity
        // registration.
        val socketData: EkoSocketData = Gson().fromJson(
            jsonObj.toString(),
            EkoSocketData::class.java
        )

        // optJSONObject yields null when latestUpdate is absent or not an object, and that null is
        // passed on unchanged.
        val latestUpdate = jsonObj.optJSONObject(RxSocketSystemDataKey.latestUpdate)
        config.manage().onSocketConnectedDataReceived(latestUpdate)

        // Every Realm write below shares this one transaction.
        RealmUtil.executeTransactionAsync(RealmLogger.getConfig(), object : RealmUtil.BetterTransaction {
            override fun execute(realm: Realm) {
                // Because all networks are deleted first, a payload without a network key leaves
                // no NetworkDB rows at all.
                realm.delete(NetworkDB::class.java)

                updateServerTime(jsonObj)
                updateForceUpdate(jsonObj)
                updateUser(realm, jsonObj, socketData)
                updateAccount(realm, socketData)
                updateNetwork(realm, jsonObj, socketData, context)
                updateCrashlytics(socketData)
                updateSettings(realm, jsonObj)
                ColorFilters.resetColorFilters()

                // Posted from inside the transaction body, after every update step above has run.
                RxSocketFirstMessageProcessedLiveData.postValue(jsonObj)
            }
        })
    }

    private fun updateServerTime(jsonObj: JSONObject) {
        // Without currentTime, RxSocketTimer keeps whatever server time it already had.
        if (jsonObj.has(RxSocketSystemDataKey.currentTime)) {
            RxSocketTimer.setServerTime(jsonObj.optLong(RxSocketSystemDataKey.currentTime))
        }
    }

    private fun updateForceUpdate(jsonObj: JSONObject) {
        if (jsonObj.has(RxSocketSystemDataKey.forceUpdate)) {
            val forceUpdateResult =
                EkoGsonProvider.get().fromJson(jsonObj.get(RxSocketSystemDataKey.forceUpdate).toString(), ForceUpdateResult::class.java)
            EkoSharedPreferences.forceUpdateResult().set(forceUpdateResult)
        } else {
            // A missing upgradeInfo key stores NO_UPDATE, so a force-update result saved from an
            // earlier connect does not persist.
            EkoSharedPreferences.forceUpdateResult().set(ForceUpdateResult.NO_UPDATE)
        }
    }

    private fun updateUser(realm: Realm, jsonObj: JSONObject, socketData: EkoSocketData) {
        if (jsonObj.has(RxSocketSystemDataKey.user)) {
            val userJsonObj = jsonObj.optJSONObject(RxSocketSystemDataKey.user)
            realm.createOrUpdateObjectFromJson(UserDB::class.java, userJsonObj)
            // blockingGet makes the transaction thread wait until the external phone update
            // finishes.
            if (userJsonObj.optJSONObject(RxSocketSystemDataKey.ekoCall) != null) {
                Eko.app().domain.externalPhoneUpdate
                    .execute(
                        ExternalPhone(
                            socketData.user._id,
                            userJsonObj.optJSONObject(RxSocketSystemDataKey.ekoCall)
                                .optString(RxSocketSystemDataKey.externalNumber)
                        )
                    )
                    .blockingGet()
            }

            // The flag is reset to false only when a user object arrives without it; if the
            // payload has no user key, the preference is not touched.
            if (userJsonObj.has(RxSocketSystemDataKey.hasAcceptedLegalAgreement)) {
                EkoSharedPreferences.hasAcceptedLegalAgreement()
                    .set(userJsonObj.getBoolean(RxSocketSystemDataKey.hasAcceptedLegalAgreement))
            } else {
                EkoSharedPreferences.hasAcceptedLegalAgreement().set(false)
            }

        }
    }

    /**
     * Runs whether or not the user key was present and relies on socketData.user; the AccountDB
     * row is keyed by the user's _id.
     */
    private fun updateAccount(realm: Realm, socketData: EkoSocketData) {
        SuspendedUser.lastUpdate().set(System.currentTimeMillis())
        realm.insertOrUpdate(
            AccountDB().apply {
                uid = socketData.user._id
                user = socketData.user
            }
        )
        // Called after the insert so the self user id can reflect the account just written.
        Accounts.updateSelfUserId()
    }

    private fun updateNetwork(realm: Realm, jsonObj: JSONObject, socketData: EkoSocketData, context: Context) {
        if (jsonObj.has(RxSocketSystemDataKey.network)) {
            realm.createOrUpdateObjectFromJson(
                NetworkDB::class.java,
                jsonObj.optJSONObject(RxSocketSystemDataKey.network)
            ).also { nwDB ->
                registerAmitySocialCloud(
                    nwDB,
                    socketData,
                    context
                )
            }
        }
    }

    private fun registerAmitySocialCloud(
        nwDB: NetworkDB,
        socketData: EkoSocketData,
        context: Context
    ) {
        // Amity setup and device registration happen only when the network record carries a
        // non-null sdkApiKey.
        nwDB.sdkApiKey?.let {
            val ascApiUrl = context.getString(R.string.asc_http_end_point)
            val ascSocketApiUrl = context.getString(R.string.asc_socket_end_point)
            AmityCoreClient.setup(it, ascApiUrl, ascSocketApiUrl)

            val ekoClientProperties = EkoClientProperties()
            val domain = Eko.app().domain
            // Chain order: clear the stored token, fetch a fresh one, then register the device
            // with its access token; it runs on the io scheduler, and errors go to ErrorConsumer,
            // so the transaction does not wait for it.
            domain
                .amitySCTokenClear.execute(ekoClientProperties)
                .andThen(domain.amitySCTokenFresh.execute(EkoClientProperties()))
                .map { token -> token.accessToken }
                .flatMapCompletable { accessToken ->
                    AmityCoreClient.registerDevice(socketData.user._id)
                        .authToken(accessToken)
                        .displayName(socketData.user.getFullName(Contacts.nameSettings))
                        .build()
                        .submit()
                }
                .subscribeOn(Schedulers.io())
                .subscribe(NoAction(), ErrorConsumer())

            // Runs right away rather than after device registration has completed.
            disableFeedSharing()
        }
    }

    /**
     * Sets empty sharing-target lists for my feed, user feeds, public communities and private
     * communities, then installs them in the UIKit settings.
     */
    private fun disableFeedSharing() {
        val amityPostSharingSettings = AmityPostSharingSettings()
        amityPostSharingSettings.myFeedPostSharingTarget = emptyList()
        amityPostSharingSettings.userFeedPostSharingTarget = emptyList()
        amityPostSharingSettings.publicCommunityPostSharingTarget = emptyList()
        amityPostSharingSettings.privateCommunityPostSharingTarget = emptyList()
        AmityUIKitClient.getSocialUISettings().postSharingSettings =
            amityPostSharingSettings
    }

    private fun updateCrashlytics(socketData: EkoSocketData) {
        // Failures in setting the Crashlytics user id are only logged and do not abort the
        // transaction.
        try {
            FirebaseCrashlytics.getInstance().setUserId(socketData.user._id)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun updateSettings(realm: Realm, jsonObj: JSONObject) {
        // Support and announcement groups are written only when their keys are present; existing
        // groups are not removed when a key is missing.
        if (jsonObj.has(
                RxSocketSystemDataKey.supportGroup
            )
        ) {
            Group.createOrUpdate(
                realm,
                jsonObj.optJSONObject(RxSocketSystemDataKey.supportGroup)
            )
        }

        if (jsonObj.has(
                RxSocketSystemDataKey.announcementGroup
            )
        ) {
            Group.createOrUpdate(
                realm,
                jsonObj.optJSONObject(
                    RxSocketSystemDataKey.announcementGroup
                )
            )
        }

        if (jsonObj.has(
                RxSocketSystemDataKey.adminPanelUrl
            )
        ) {
            EkoSharedPreferences.adminPanelUrl()
                .set(jsonObj.getString(RxSocketSystemDataKey.adminPanelUrl))
        } else {
            // A missing adminPanelUrl removes the stored URL rather than keeping the previous one.
            EkoSharedPreferences.adminPanelUrl().delete()
        }
    }
}
