/*
 * Runs a screen that signs the chat client in or out based on the token state from
 * NetworkViewModel and then hosts MainFragment. In onCreate, one stream calls
 * AmityCoreClient.logout when isAuthenticated reports false. A second stream fetches an id token
 * through an AppAuth AuthorizationService and, when both tokens are present, fills the account
 * header and adds MainFragment built from them. A one-second poll waits for a user id, then
 * follows the current user to show the avatar and the expand button, which opens the network
 * switcher. authService lives from onCreate to onDestroy.
 */
package com.syvavia.signin.network

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import co.elvivik.publicchat.uikit.presentation.auth.MainFragment
import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.bumptech.glide.Glide
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.auth.TrueIdp
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_public_network.*
import net.openid.appauth.AuthorizationService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PublicNetworkActivity : CommonActivity() {

  @Inject
  lateinit var viewModel: NetworkViewModel

  @Inject
  lateinit var switchNetwork: SwitchNetworkBottomSheetViewModel

  /**
   * Set in onCreate and used by the token and network fetches; touching it before onCreate runs
   * throws, since it is lateinit.
   */
  private lateinit var authService: AuthorizationService

  override fun injectDependencies() {
    DaggerNetworkComponent.factory().create(
        this.application,
        EkoClientProperties(),
        NetUtil.getOkHttpClient()
    ).inject(this)
  }

  override fun layoutResource(): Int {
    return R.layout.activity_public_network
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity_public_network_toolbar.apply {
      title = ""
    }
    setSupportActionBar(activity_public_network_toolbar)
    // This service must be disposed, which onDestroy does.
    authService = AuthorizationService(this, TrueIdp.configuration())

    viewModel.isAuthenticated()
        .flatMapCompletable { isAuthenticated ->
          if (isAuthenticated) {
            Completable.complete()
          } else {
            AmityCoreClient.logout()
          }
        }
        .untilLifecycleEnd(this)
        .allowInComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()

    // A token lacking accessToken or idToken becomes empty, so doOnSuccess runs only for a full
    // token. isEmpty followed by filter { it } keeps only the empty case. For example, a null
    // idToken leads to isEmpty true and then logout. Any error also ends in logout.
    viewModel.getAuthIdToken(authService)
        .filter { it.accessToken != null && it.idToken != null }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { token ->
          activity_public_view_account
              .findViewById<AppCompatTextView>(R.id.view_account_title_text_view)
              .text = getString(
              R.string.multi_network_public_network_name,
              token.user?.firstname ?: ""
          )
          activity_public_view_account
              .findViewById<AppCompatImageView>(R.id.view_account_expand_button).setOnClickListener {
                // token.user may be null and is passed as is.
                switchNetwork(token.user)
              }
          // The !! calls rely on the filter above rejecting null tokens. Each full token adds one
          // more MainFragment.
          supportFragmentManager
              .beginTransaction()
              .add(
                  R.id.activity_public_network_main_fragment_container,
                  MainFragment.builder(token.accessToken!!, token.idToken!!).build()
              )
              .commit()
        }
        .isEmpty()
        .filter { it }
        // No usable token: sign out
        .flatMapCompletable { AmityCoreClient.logout() }
        .onErrorResumeNext { AmityCoreClient.logout() }
        .untilLifecycleEnd(this)
        .allowInComplete()
        .subscribeOn(Schedulers.io())
        .subscribe()

    // Wait until a user is signed in, then follow that user's profile
    Flowable.interval(1, TimeUnit.SECONDS)
        .filter { AmityCoreClient.getUserId().isNotEmpty() }
        .firstElement()
        .flatMapPublisher { AmityCoreClient.getCurrentUser() }
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { user ->
          Glide.with(this@PublicNetworkActivity)
              .load(user.avatar?.getUrl(AmityImage.Size.MEDIUM))
              .circleCrop()
              .error(R.drawable.ic_chatkit_avatar_person_96px)
              .into(activity_public_view_account.findViewById<ImageView>(R.id.view_account_icon_image_view))
          // This runs only after the poll sees a non-empty user id; firstElement stops the poll
          // there. distinctUntilChanged skips a user equal to the previous one, so the avatar load
          // and this reveal repeat only on change.
          activity_public_view_account
              .findViewById<View>(R.id.view_account_expand_button).visibility = View.VISIBLE
        }
        .untilLifecycleEnd(this)
        .subscribeOn(Schedulers.io())
        .subscribe()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the service created in onCreate.
    authService.dispose()
  }

  /**
   * If fetchNetworks yields networks, the sheet shows them. If it completes empty, isEmpty gives
   * true and the second doOnSuccess shows the sheet without networks. Errors go to ErrorConsumer.
   */
  internal fun switchNetwork(user: AuthUser?) {
    viewModel.fetchNetworks(authService)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { SwitchNetworkBottomSheet.show(this, user, it, switchNetwork) }
        .isEmpty()
        .filter { it }
        .doOnSuccess { SwitchNetworkBottomSheet.show(this, user, viewModel = switchNetwork) }
        .untilLifecycleEnd(this)
        .subscribeOn(Schedulers.io())
        .subscribe({ }, ErrorConsumer())
  }

  override fun finish() {
    // Without a signed-in user, log out instead of closing
    if (AmityCoreClient.getUserId().isEmpty()) {
      // super.finish is not called here, so the activity stays open. subscribeOn moves the
      // blockingAwait onto the io scheduler, off the main thread.
      Completable.fromAction { AmityCoreClient.logout().blockingAwait() }
          .untilLifecycleEnd(this)
          .allowInComplete()
          .subscribeOn(Schedulers.io())
          .subscribe()
    } else {
      super.finish()
    }
  }
}
