package com.syvavia.Home

import android.os.Bundle
import android.view.View
import com.syvavia.App.AccountManagerV2
import com.syvavia.App.Eko
import com.syvavia.Home.di.DaggerHomePresentationComponent
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.api.Logger
import com.syvavia.common.util.Views
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.eko.views.HomeToolbar
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.network.SwitchNetworkBottomSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * The home screen: its toolbar's arrow opens the switch-network sheet, the search button the message
 * search, and a badge shows unread check-in notifications. Once the socket's first message is stored,
 * it runs the presenter's first-connection requests and hands the message to its processors. While it
 * lives, a forced logout of this device returns to sign-in.
 */
class HomeActivity2 : BaseActivityV2(), HomeActivityContract.View, MessageSearchFragment.OnSearchResultDelegate {

    @Inject
    lateinit var presenter: HomeActivityContract.Presenter

    override fun injectDependencies() {
        DaggerHomePresentationComponent.factory()
            .create(application, this, EkoClientProperties(), NetUtil.getOkHttpClient())
            .inject(this)
    }

    override fun getActivityLayoutRes() = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<HomeToolbar>(R.id.toolbar).setOnClickListener { switchNetwork() }
        findViewById<View>(R.id.home_search_button).setOnClickListener { openSearch() }
        RxSocketFirstMessageProcessedLiveData.observe(this) { data ->
            if (data != null) {
                presenter.makeFirstConnectionRequests()
                presenter.processConnectionData(data)
                showCheckIOUnread()
            }
        }
        Eko.app().domain.forcedLogout
            .execute(object : Logger {
                override fun log(message: String) = Timber.d(message)
            }, false, EkoClientProperties())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ AccountManagerV2.logout() }, ErrorConsumer())
    }

    override fun onResume() {
        super.onResume()
        showCheckIOUnread()
    }

    private fun showCheckIOUnread() {
        presenter.subscribeToCheckIOUnread { findViewById<View>(R.id.home_checkin_badge).visibility = Views.booleanToPresence(it) }
    }

    /** The sheet lists the networks when there is an id token to fetch them with, else only the other entries. */
    private fun switchNetwork() {
        val viewModel = presenter.switchNetworkViewModel()
        presenter.fetchNetworks()
            .flatMap { networks -> presenter.getAuthIdToken().map { it.user to networks } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ (user, networks) -> SwitchNetworkBottomSheet.show(this, user, networks, viewModel) }, ErrorConsumer(),
                { SwitchNetworkBottomSheet.show(this, viewModel = viewModel) })
    }

    /** Back, the search's back button or a tap on its empty background closes it. */
    private fun openSearch() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_search_container, MessageSearchFragment().apply { setDelegate(this@HomeActivity2) })
            .addToBackStack(null)
            .commit()
    }

    override fun cancelSearch() {
        supportFragmentManager.popBackStack()
    }
}
