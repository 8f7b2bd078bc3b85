/*
 * Runs the sign-in screen: each sign-in path, the form's credentials or either single sign-on
 * service, becomes a Completable that signIn runs with the login button's progress on, opening
 * home on success or an error dialog on failure. On creation one startup sync is shared by two
 * chains that then load the global config, which shows or hides the form, and the regions, which
 * fill the picker. Picking a region makes it active.
 */
package com.syvavia.signin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.common.CommonActivity
import com.syvavia.common.dialog.ConfirmDialogFragment
import com.syvavia.common.rx.NoAction
import com.syvavia.common.util.Views
import com.syvavia.common.view.TintedButtonWithProgress
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.eko.R
import com.syvavia.perform.common.intent.OpenHomeIntent
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.allowInComplete
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.auth.SsoService
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import timber.log.Timber

/**
 * The sign-in screen: a form of team (the company's domain), username and password with the login
 * button, a region picker, and the single sign-on buttons of its layout. The regions and the
 * global sign-in config come from the auth database, once the startup data is synced into it.
 * A sign-in opens home.
 */
abstract class SignInActivity : CommonActivity() {

    /**
     * A getter, so the app's domain is read again on each use.
     */
    private val domain get() = Eko.app().domain
    private var regions = emptyList<AuthRegion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One properties object is passed to every sign-in call and to the startup sync.
        val cp = EkoClientProperties()
        findViewById<View>(R.id.login_button).setOnClickListener {
            signIn(domain.signInWithCredentials.execute(text(R.id.sign_in_username), text(R.id.sign_in_password),
                text(R.id.sign_in_domain), cp))
        }
        findViewById<View>(R.id.google_button).setOnClickListener {
            signIn(SsoService.GOOGLE.signIn().flatMapCompletable { domain.signInWithSSO.google(it, cp) })
        }
        findViewById<View>(R.id.one_login_button).setOnClickListener {
            signIn(SsoService.ONE_LOGIN.signIn().flatMapCompletable { domain.signInWithSSO.oneLogin(it, cp) })
        }
        findViewById<View>(R.id.true_button).setOnClickListener {
            startActivity(Intent(this, SignInWorkspaceTrueActivity::class.java))
        }
        findViewById<Spinner>(R.id.sign_in_region).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // position indexes regions, which onRegionsChanged sets before the adapter, so both
            // refer to the same list.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                onRegionSelected(regions[position])

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Without the startup data (offline), what the database holds is shown.
        val synced = domain.startupParamsSync.execute(cp).doOnError { Timber.e(it) }.onErrorComplete().cache()
        // cache() makes both chains share one sync: the first subscription starts it and the
        // second waits for the same outcome; with errors logged and dropped, both go on to read
        // the database.
        synced.andThen(domain.globalConfig.execute())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ onGlobalConfigChanged(it) }, ErrorConsumer())
        synced.andThen(domain.regions.execute().toMaybe())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .subscribe({ onRegionsChanged(it) }, ErrorConsumer())
    }

    /**
     * Open so a subclass can react further; the credentials form shows only when the config allows
     * username and password.
     */
    open fun onGlobalConfigChanged(config: AuthGlobalConfig) {
        findViewById<View>(R.id.sign_in_form).visibility = Views.booleanToPresence(config.requireUsernamePasswordEnabled())
    }

    /**
     * The region picked becomes the active one: sign-in goes to its backend.
     */
    open fun onRegionSelected(region: AuthRegion) {
        // Not bound to the lifecycle, so the change is saved even if the screen closes meanwhile;
        // errors go to ErrorConsumer.
        domain.setActiveRegion.execute(region._id).subscribeOn(Schedulers.io()).subscribe(NoAction(), ErrorConsumer())
    }

    /**
     * The picker lists [regions], the first one picked; it shows only when there is a choice.
     */
    open fun onRegionsChanged(regions: List<AuthRegion>) {
        // Stored before the adapter is replaced, so a selection callback for the new list reads
        // the new list.
        this.regions = regions
        findViewById<Spinner>(R.id.sign_in_region).apply {
            adapter = ArrayAdapter(this@SignInActivity, android.R.layout.simple_spinner_dropdown_item, regions.map { it.name })
            visibility = Views.booleanToPresence(regions.size > 1)
        }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    /**
     * Every sign-in path goes through here, so the login button shows progress even for a single
     * sign-on attempt.
     */
    private fun signIn(signIn: Completable) {
        val button = findViewById<TintedButtonWithProgress>(R.id.login_button)
        button.setProgress(true)
        // doFinally turns the progress off however the chain ends: success, failure or disposal.
        signIn.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .untilLifecycleEnd(this)
            .allowInComplete()
            .doFinally { button.setProgress(false) }
            .subscribe({
                // The two flags clear the task, so home becomes its root and back does not return
                // to sign-in.
                startActivity(OpenHomeIntent(this).setCheckSecure(true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }, ::showError)
    }

    private fun showError(error: Throwable) {
        Timber.e(error)
        // Only HTTP 401 counts as wrong credentials; any other error, including a network failure,
        // gets the general failure text.
        val wrongCredentials = error is HttpException && error.code() == 401
        ConfirmDialogFragment.builder()
            .setTitle(getString(R.string.general_error))
            .setText(getString(if (wrongCredentials) R.string.login_wrong_credentials else R.string.login_failed))
            .setCancelText("")
            .build()
            .show(supportFragmentManager)
    }
}
