/*
 * Carries out the home screen's presenter contract by sending first-connection work to injected
 * request makers and data processors. Each one decides for itself through its should- check
 * whether it runs. Network fetching first reads the current id token and then calls the network
 * domain with it. The view serves only as the lifecycle that ends the unread subscription. Because
 * this is a data class, equality and hashing cover every constructor dependency.
 */
package com.syvavia.Home

import com.syvavia.Home.dataprocessor.ConnectionDataProcessor
import com.syvavia.Home.firstconnectionrequestmaker.FirstConnectionRequestMaker
import com.syvavia.api.EkoClientProperties
import com.syvavia.checkin.usercases.CheckIONotificationsHasUnread
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.jitsi.di.IdTokenDomain
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowEmpty
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.network.NetworkDomain
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

data class HomeActivityPresenter(
    val view: HomeActivityContract.View,
    val requestMakers: List<FirstConnectionRequestMaker>,
    val dataProcessors: List<ConnectionDataProcessor>,
    val checkIOHasUnread: CheckIONotificationsHasUnread,
    val networkDomain: NetworkDomain,
    val idTokenDomain: IdTokenDomain,
    val switchNetworkViewModel: SwitchNetworkBottomSheetViewModel,
) : HomeActivityContract.Presenter {

    /**
     * Makers run in list order. An empty list, or one where every maker declines, sends no
     * request.
     */
    override fun makeFirstConnectionRequests() {
        requestMakers.filter { it.shouldMakeRequest() }.forEach { it.request() }
    }

    /**
     * Every processor that opts in receives the same mutable JSONObject, so changes made by one
     * are visible to the processors after it.
     */
    override fun processConnectionData(data: JSONObject) {
        dataProcessors.filter { it.shouldProcessConnectionData() }.forEach {
            it.processConnectionData(data)
        }
    }

    /**
     * The use case runs on the io scheduler and delivers results on the main thread, and the
     * subscription is tied to the view's lifecycle.
     */
    override fun subscribeToCheckIOUnread(consumer: Consumer<Boolean>) {
        checkIOHasUnread.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(view)
            .allowEmpty()
            .subscribe(consumer, ErrorConsumer())
    }

    /**
     * Valid token: fetch with its idToken. Invalid token: run freshIdToken first, then fetch with
     * the same idToken already read. An empty current-token Maybe yields an empty result, and a
     * null idToken turns into an error on the returned Maybe.
     */
    override fun fetchNetworks(): Maybe<List<AuthNetwork>> {
        return idTokenDomain.authIdTokenCurrentUC.execute().flatMap {
            if (it.areTokensValid()) {
                networkDomain.fetchNetworks.execute(EkoClientProperties(), it.idToken!!)
            } else {
                freshIdToken()
                    .andThen(networkDomain.fetchNetworks.execute(EkoClientProperties(), it.idToken!!))

            }
        }
    }

    /**
     * Returns the current token as stored, without the validity check that fetchNetworks applies.
     */
    override fun getAuthIdToken(): Maybe<AuthIdToken> {
        return idTokenDomain.authIdTokenCurrentUC.execute()
    }

    /**
     * Always returns the instance passed to the constructor.
     */
    override fun switchNetworkViewModel(): SwitchNetworkBottomSheetViewModel {
        return switchNetworkViewModel
    }

    // Completes immediately; no new token is requested.
    private fun freshIdToken(): Completable {
        return Completable.complete()
    }
}
