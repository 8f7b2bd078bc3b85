/*
 * Defines the contract between the home screen and its presenter. The view is only a lifecycle
 * source, while the presenter starts first-connection work, handles connection data and supplies
 * networks, id tokens and the switch-network view model.
 */
package com.syvavia.Home

import com.syvavia.Home.adapter.HomeAppTabPagerAdapter
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.signin.network.SwitchNetworkBottomSheetViewModel
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Maybe
import org.json.JSONObject

interface HomeActivityContract {

    /**
     * The lifecycle events let the presenter end its subscriptions with the activity.
     */
    interface View : LifecycleProvider<ActivityEvent>

    /**
     * The presenter also serves as the listener of the home tab pager adapter.
     */
    interface Presenter : HomeAppTabPagerAdapter.Listener {
        fun makeFirstConnectionRequests()
        fun processConnectionData(data: JSONObject)
        fun fetchNetworks(): Maybe<List<AuthNetwork>>
        fun getAuthIdToken(): Maybe<AuthIdToken>
        fun switchNetworkViewModel(): SwitchNetworkBottomSheetViewModel
    }
}
