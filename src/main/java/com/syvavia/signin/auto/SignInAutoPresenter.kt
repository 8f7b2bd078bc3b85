/*
 * Runs an automatic sign-in and picks one of three Rx chains from which of the auth code and
 * region id were given. Each chain subscribes on the io scheduler and observes on the main thread.
 * Each is bound to the view's lifecycle provider. On completion the view is sent to the home
 * screen, and on any error it shows an error dialog.
 */
package com.syvavia.signin.auto

import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.syvavia.App.AccountManagerV2
import com.syvavia.api.EkoClientProperties
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.network.NetworkDomain
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SignInAutoPresenter(
  val view: SignInAutoContract.View,
  private val networkDomain: NetworkDomain,
  private val signInDomain: SignInAutoDomain,
  private val idTokenDomain: IdTokenDomain
) : SignInAutoContract.Presenter {

  /**
   * A region id is used only together with an auth code, so a region id without a code falls
   * through to the id-token path; for example authCode "x" with regionId null goes to
   * authWithCode.
   */
  override fun auth(authCode: String?, regionId: String?, networkId: String) {
    when {
      regionId != null && authCode != null -> authWithCodeAndRegion(authCode, regionId)
      authCode != null -> authWithCode(authCode)
      else -> authWithTrue(networkId)
    }
  }

  private fun authWithCode(authCode: String) {
    signInDomain.authWithCode
      .execute(authCode, EkoClientProperties())
      .observeOn(AndroidSchedulers.mainThread())
      .untilLifecycleEnd<ActivityEvent>(view.getProvider())
      .allowInComplete()
      .subscribeOn(Schedulers.io())
      .subscribe(AfterLoginAction(), LoginErrorConsumer())
  }

  /**
   * andThen subscribes each step only after the previous one completes, so the startup params sync
   * runs before the region is set and the code is exchanged last; a failure at any step skips the
   * rest and reaches LoginErrorConsumer.
   */
  private fun authWithCodeAndRegion(authCode: String, regionId: String) {
    signInDomain.startupParamsSync
      .execute(EkoClientProperties())
      .andThen(signInDomain.setActiveRegionUC.execute(regionId))
      .andThen(signInDomain.authWithCode.execute(authCode, EkoClientProperties()))
      .observeOn(AndroidSchedulers.mainThread())
      .untilLifecycleEnd<ActivityEvent>(view.getProvider())
      .allowInComplete()
      .subscribeOn(Schedulers.io())
      .subscribe(AfterLoginAction(), LoginErrorConsumer())
  }

  private fun authWithTrue(networkId: String?) {
    Timber.tag("eko_idp").e("retrieving the id_token from the database")
    networkDomain.isAuthenticated
      .execute()
      // Drop any existing session before signing in with the stored id token
      .flatMapCompletable {
        when (it) {
          // Wrapping logout in fromAction defers it until the chain runs, instead of calling it
          // while the chain is being built.
          true -> Completable.fromAction { AccountManagerV2.logout(false) }
          false -> Completable.complete()
        }
      }
      .andThen(idTokenDomain.authIdTokenCurrentUC.execute())
      .doOnSuccess { Timber.tag("eko_idp").d("id_token retrieved from the database") }
      .flatMapCompletable {
        // The id token and nonce are force-unwrapped inside the mapper, so a null in either turns
        // into an error signal that is logged below and ends in the error dialog.
        signInDomain.authWithTrue.execute(
          it.idToken!!,
          it.nonce!!,
          networkId,
          EkoClientProperties()
        )
      }
      .andThen(Completable.defer {
        // Because of defer, the user id is read only after sign-in has completed, not when the
        // chain is assembled.
        when (AmityCoreClient.getUserId().isEmpty()) {
          true -> Completable.complete()
          // Device unregistration runs only when a user id is present once signed in; an empty id
          // completes without it.
          false -> AmityCoreClient.unregisterDevice().andThen(
            AmityCoreClient.unregisterDeviceForPushNotification()
          )
        }
      })
      .doOnError { Timber.tag("eko_idp").e(it) }
      .observeOn(AndroidSchedulers.mainThread())
      .untilLifecycleEnd<ActivityEvent>(view.getProvider())
      .allowInComplete()
      .subscribeOn(Schedulers.io())
      .subscribe(AfterLoginAction(), LoginErrorConsumer())
  }


  /**
   * Completion callback shared by all three sign-in chains.
   */
  inner class AfterLoginAction : Action {
    override fun run() {
      view.goToHomeActivity()
    }
  }

  /**
   * Error callback shared by all three chains; it ignores the throwable and only shows a dialog.
   */
  inner class LoginErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
      view.showErrorDialog()
    }
  }
}
