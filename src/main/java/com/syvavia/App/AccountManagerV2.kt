/*
 * Ends the signed-in session. It deletes the PIN lock key and its flags, stored push history and
 * badges, cookies, web storage and several user preferences. It also signs out of Google and
 * OneLogin, clears the cached commendation maps, resets the theme and action colors and clears the
 * last registered SNS push token. The object holds no state of its own, so all work runs inside
 * logout, which can then call proceedToLogin to drop the stored user id, run the domain erase and
 * start a fresh login task. Reactive calls are fire-and-forget: logout never waits for them, and
 * their errors go to ErrorConsumer.
 */
package com.syvavia.App

import android.webkit.WebStorage
import com.syvavia.calendar.CalendarClient
import com.syvavia.checkin.CheckIOManager
import com.syvavia.common.rx.NoAction
import com.syvavia.common.util.Cookies
import com.syvavia.config.EkoConfig
import com.syvavia.crypto.PinLock
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.Models.Commendation
import com.syvavia.application.Application
import com.syvavia.eko.intent.LoginIntent
import com.syvavia.extendsions.rx.BaseErrorConsumer
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.notification.BadgesSingleton
import com.syvavia.rx.ErrorConsumer
import com.syvavia.services.push.PushNotification
import com.syvavia.services.push.PushProvider
import com.syvavia.signin.auth.OneLoginSignOut
import com.syvavia.util.Colors
import com.syvavia.workflow.domain.WorkflowLogoutHandler
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.common.base.Supplier
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object AccountManagerV2 {

  /**
   * The default is true, so a bare logout() also moves to the login screen. Passing false clears
   * the session state but keeps the stored user id, skips the domain erase and starts no activity.
   */
  fun logout(proceedToLogin: Boolean = true) {
    PinLock.keyStore(Eko.get()).delete()
    EkoSharedPreferences.pinLockKey.delete()
    EkoSharedPreferences.enablePin.delete()
    PushNotification.History.clearAll(Eko.get())
    BadgesSingleton.getInstance().clearAllBadgeCount()
    CheckIOManager(Eko.app()).onAppLogout()
    Cookies.clear()
    WorkflowLogoutHandler(Eko.get()).logout()
    // The result is discarded: the following steps do not wait for this logout to finish.
    EkoConfig().manage().logout().subscribe(NoAction(), ErrorConsumer())
    // Posting null gives observers of the first processed socket message no value left over from
    // the previous session.
    RxSocketFirstMessageProcessedLiveData.postValue(null)
    EkoSharedPreferences.themeColor().set(Colors.defaultThemeColor)
    EkoSharedPreferences.actionColor().set(Colors.defaultActionColor)
    GoogleSignIn.getClient(Eko.get(), GoogleSignInOptions.DEFAULT_SIGN_IN)
        .signOut()
    OneLoginSignOut()
        .execute()
        .subscribe(NoAction(), ErrorConsumer())
    EkoSharedPreferences.adminPanelUrl().delete()
    EkoSharedPreferences.hasAcceptedLegalAgreement().delete()
    EkoSharedPreferences.recentFormCount.delete()
    EkoSharedPreferences.recentTaskCount.delete()
    EkoSharedPreferences.newChatRoomAccessCount().delete()
    Commendation.clearMaps()
    // If no "sns" provider is registered, the supplier throws IllegalStateException through
    // error(). That stops logout before the calendar and web storage are cleared and before the
    // login screen opens.
    PushNotification.getProvider("sns")
        .or(Supplier<PushProvider> { error("No push provider registered") })
        .clearLastRegisteredToken()
    CalendarClient.logout(Eko.get())
    WebStorage.getInstance().deleteAllData()

    if (proceedToLogin) {
      proceedToLogin()
    }

    // Runs once on the main thread a second after logout.
    Single.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        .subscribe(Consumer { }, BaseErrorConsumer())
  }

  /**
   * The stored user id is deleted before the erase is subscribed and before the login intent,
   * built with clearTask and newTask, is started from the application context.
   */
  private fun proceedToLogin() {

    EkoSharedPreferences.myUserId().delete()
    Eko.app().domain.erase.execute().subscribe(NoAction(), ErrorConsumer())

    Application.getInstance().startActivity(
        LoginIntent(Eko.get())
            .clearTask()
            .newTask()
    )
  }
}
