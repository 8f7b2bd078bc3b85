/*
 * Runs an AppAuth code flow against TrueIdp: onCreate opens the provider's authorization page,
 * onActivityResult exchanges the returned code for tokens, and the tokens with the serialized auth
 * state are stored through the domain before auto sign-in starts. The AuthorizationService lives
 * from onCreate to onDestroy and serves both steps.
 */
package com.syvavia.signin.workspace.true_

import android.content.Intent
import android.os.Bundle
import com.syvavia.App.Eko
import com.syvavia.common.CommonActivity
import com.syvavia.eko.R
import com.syvavia.rx.ErrorConsumer
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd
import com.syvavia.signin.auth.TrueIdp
import com.syvavia.signin.auto.SignInAutoIntent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ResponseTypeValues
import timber.log.Timber

/**
 * Signs in with the identity provider ("True") through AppAuth: on the provider's page, where a
 * workspace can also be created or joined, the user signs in; the provider's tokens are stored and
 * auto sign-in goes on with them. A refusal or a cancel closes this screen.
 */
class SignInWorkspaceTrueActivity : CommonActivity() {

    private lateinit var authService: AuthorizationService

    override fun layoutResource() = R.layout.activity_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authService = AuthorizationService(this, TrueIdp.configuration())
        // Only on first creation; after a recreation the page already open returns its result
        // here, so it is not opened twice.
        if (savedInstanceState == null) {
            val request = AuthorizationRequest.Builder(TrueIdp.serviceConfiguration(), TrueIdp.clientId,
                ResponseTypeValues.CODE, TrueIdp.redirectUri).setScope("openid").build()
            startActivityForResult(authService.getAuthorizationRequestIntent(request), REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No data, or data without an authorization response, as after a cancel or refusal, closes
        // the screen.
        val response = data?.let { AuthorizationResponse.fromIntent(it) } ?: return finish()
        // Built from the response, then updated with the token result, so the serialized state
        // holds both.
        val state = AuthState(response, null)
        authService.performTokenRequest(response.createTokenExchangeRequest()) { token, exception ->
            state.update(token, exception)
            if (token == null) {
                Timber.e(exception)
                return@performTokenRequest finish()
            }
            // finish runs whether storing succeeds or fails, and only success starts auto sign-in;
            // the original request's nonce is passed along with the id token.
            Eko.app().domain.idTokenUpdate
                .execute(token.idToken!!, token.accessTokenExpirationTime!!, state.jsonSerializeString(),
                    token.accessToken!!, response.request.nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .untilLifecycleEnd(this)
                .doFinally { finish() }
                .subscribe({ startActivity(SignInAutoIntent(this)) }, ErrorConsumer())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the AuthorizationService's resources; it is created in onCreate, so it is set
        // by now.
        authService.dispose()
    }

    private companion object {
        const val REQUEST_CODE = 7001
    }
}
