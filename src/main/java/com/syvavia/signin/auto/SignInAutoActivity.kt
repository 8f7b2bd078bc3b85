/*
 * Completes an automatic sign-in. onResume reads authCode and regionCode from the intent's data
 * URI, takes the network id extra, and hands all three to the injected presenter. The presenter
 * answers through the View methods. goToHomeActivity chooses the next screen. showErrorDialog
 * shows a confirm dialog whose confirmation finishes this activity.
 */
package com.syvavia.signin.auto

import android.content.Intent
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.config.EkoConfig
import com.syvavia.config.intent.UpdateConfigIntent
import com.syvavia.data.legalagreement.repository.LegalAgreementRepositoryImpl
import com.syvavia.data.legalagreement.repository.datastore.local.LegalAgreementLocalDataStoreImpl
import com.syvavia.data.legalagreement.repository.datastore.remote.LegalAgreementRemoteDataStoreImpl
import com.syvavia.data.preferences.EkoSharedPreferences
import com.syvavia.domain.legalagreement.IsLegalAgreementEnabledUC
import com.syvavia.eko.Activities.BaseActivityV2
import com.syvavia.eko.R
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.legalagreenment.intent.LegalAgreementIntent
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.android.ActivityEvent
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class SignInAutoActivity : BaseActivityV2(), SignInAutoContract.View {

    /**
     * Declared lateinit, so injectDependencies must fill it before onResume calls auth, or the
     * access throws.
     */
    @Inject lateinit var presenter: SignInAutoContract.Presenter

    /**
     * Built directly with local and remote data stores and used only through
     * isLegalAgreementEnabledUC.
     */
    private val repository = LegalAgreementRepositoryImpl(LegalAgreementLocalDataStoreImpl(), LegalAgreementRemoteDataStoreImpl())
    private val isLegalAgreementEnabledUC = IsLegalAgreementEnabledUC(repository)

    override fun onResume() {
        super.onResume()
        Timber.tag("eko_idp").e("the user is registered.")
        // Either code is null when the intent has no data URI or the parameter is absent.
        val authCode = intent?.data?.getQueryParameter(SignInAutoIntent.Key.AUTH_CODE)
        val regionCode = intent?.data?.getQueryParameter(SignInAutoIntent.Key.REGION_CODE)
        presenter.auth(authCode, regionCode, SignInAutoIntent.getNetworkId(intent))
    }

    override fun injectDependencies() {
        // The factory receives this activity as the View, which SignInAutoModule passes into the
        // presenter.
        DaggerSignInAutoComponent.factory()
                .create(
                        application,
                        EkoClientProperties(),
                        NetUtil.getOkHttpClient(),
                        this)
                .inject(this)
    }

    override fun getProvider(): LifecycleProvider<ActivityEvent> = this

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_progress
    }

    override fun showErrorDialog() {
        val dialog = ConfirmDialogFragment.builder()
                .setTitle(getString(R.string.general_error))
                .setText(getString(R.string.login_auto_login_error))
                .setConfirmText(getString(R.string.button_ok))
                .setCancelText("")
                .build()
        // Converts the dialog's confirm stream to an RxJava 2 Flowable bound to the activity's
        // lifecycle. A value goes to ErrorDialogConsumer and an error to ErrorConsumer.
        RxJavaInterop.toV2Flowable(dialog.show(supportFragmentManager).confirm())
                .untilLifecycleEnd(this)
                .subscribe(ErrorDialogConsumer(), ErrorConsumer())
    }

    override fun goToHomeActivity() {
        // Checks run in order: a missing active config goes to the config update screen first.
        // Next, an enabled legal agreement that is not accepted (false or null) goes to the legal
        // screen. Otherwise home opens with NEW_TASK and CLEAR_TASK, removing earlier screens from
        // the task.
        if (EkoConfig().isActiveConfigMissing()) {
            startActivity(UpdateConfigIntent(this))
        } else if (isLegalAgreementEnabledUC.execute()
                && EkoSharedPreferences.hasAcceptedLegalAgreement().get() != true) {
            startActivity(LegalAgreementIntent(this))
        }
        else {
            startActivity(OpenHomeIntent(this)
                .setCheckSecure(true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    /**
     * Inner so it can call finish(). The Boolean is ignored, so any emission closes the activity.
     */
    inner class ErrorDialogConsumer : Consumer<Boolean> {

        override fun accept(t: Boolean) {
            finish()
        }
    }

}
