/*
 * Shows the user's private and public networks and sends button taps to the auto sign-in,
 * public-network, new-workspace and logout flows. onCreate creates an AuthorizationService and
 * hands it to the view model, which fetches the networks and the ID token. The results update
 * views on the main thread. onDestroy disposes the service, and logout returns RESULT_OK to the
 * caller.
 */
package com.syvavia.signin.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.auth.TrueIdp
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_network.*
import net.openid.appauth.AuthorizationService

class NetworkActivity : CommonActivity() {
    /**
     * Created in onCreate and disposed in onDestroy; shared by every view-model call in the chain
     * below.
     */
    private lateinit var authService: AuthorizationService
    @Inject
    lateinit var viewModel: NetworkViewModel
    override fun layoutResource(): Int {
        return R.layout.activity_network
    }

    override fun injectDependencies() {
        // Builds the Dagger graph with an EkoClientProperties instance as the ClientProperties
        // binding and the shared OkHttp client, then fills viewModel.
        DaggerNetworkComponent.factory().create(application, EkoClientProperties(), NetUtil.getOkHttpClient()).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authService = AuthorizationService(this, TrueIdp.configuration())
        // The chain fetches the networks (which first obtains a valid ID token) and fills the
        // private-network views. It then fetches the token again on io to get the user's first
        // name. If fetchNetworks completes empty, switchIfEmpty still asks for the token. Errors
        // anywhere go to ErrorConsumer; the success handler is empty because the doOnSuccess steps
        // update the views.
        viewModel.fetchNetworks(authService)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                viewModel.checkNetworkLimit(it) {
                    // Inside the callback, it is the limit flag, not the list. With 4 networks the
                    // flag is true and the new-network row turns invisible; with 3 it stays
                    // visible.
                    activity_network_new_network.visibility = if (it) View.INVISIBLE else View.VISIBLE
                }

                Glide.with(this)
                    .load("") // TODO. get avatar url
                    .circleCrop()
                    .into(activity_network_private_network_avatar)

                activity_network_private_network_name
                    .apply {
                        // Name of the first network, or null when the list is empty.
                        text = it?.firstOrNull()?.name
                    }

                activity_network_private_network
                    .apply {
                        visibility = View.VISIBLE
                    }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Runs on the io scheduler set just above, because getting the token may mean a
                // refresh; the result feeds the public-network name.
                viewModel.getAuthIdToken(authService)
            }
            .switchIfEmpty(viewModel.getAuthIdToken(authService))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                Glide.with(this)
                    .load("") // TODO. get avatar url
                    .circleCrop()
                    .into(activity_network_public_network_avatar)

                activity_network_public_network_name
                    .apply {
                        // user or firstname may be null, so the format argument can be null.
                        text = this@NetworkActivity.getString(R.string.multi_network_public_network_name,
                            it.user?.firstname)
                    }
            }
            .untilLifecycleEnd(this)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, ErrorConsumer())

        activity_network_private_network_button
            .setOnClickListener {
                startActivity(SignInAutoIntent(this))
            }

        activity_network_public_network_button
            .setOnClickListener {
                startActivity(PublicNetworkIntent(this))
            }

        activity_network_new_network_button
            .setOnClickListener {
                startActivity(Intent(this, SignInWorkspaceTrueActivity::class.java))
            }

        activity_network_logout_button
            .setOnClickListener {
                setResult(Activity.RESULT_OK)
                // RESULT_OK is set before finish so the launching activity receives it.
                finish()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the AuthorizationService created in onCreate.
        authService.dispose()
    }
}
