/*
 * Adjusts the shared sign-in screen for team use by showing or hiding three single-sign-on buttons
 * and a divider. The global-config callback caches flags from the auth config, and the region
 * callbacks track the current region. Each callback updates that state first and then calls
 * validateSSOButtons, which recomputes all four visibilities from it. The Google button depends on
 * both its flag and the region id, while the divider depends on the other three results.
 */
package com.syvavia.signin

import android.os.Bundle
import android.view.View
import com.syvavia.common.util.Views
import com.syvavia.common.view.TintedButtonWithProgress
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.eko.R
import com.syvavia.login.view.GoogleLoginButton
import com.syvavia.login.view.OneLoginButton
import com.syvavia.login.view.TrueLoginButton

class TeamSignInActivity : SignInActivity() {

    /**
     * Starts as a default AuthRegion from init, so shouldShowGoogleSSO has a region to read before
     * any region callback arrives.
     */
    private var currentRegion: AuthRegion

    private var googleSSOEnabled: Boolean = false
    private var oneSSOEnabled: Boolean = false
    private var idpSSOEnabled: Boolean = false
    private var usernamePasswordEnabled: Boolean = false
    private var forgetPasswordEnabled: Boolean = false
    /**
     * Compared with the current region's id to decide whether the Google button appears.
     */
    private val SEA_REGION_CODE = "sea"

    init {
        currentRegion = AuthRegion()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginBtn = findViewById<TintedButtonWithProgress>(R.id.login_button)
        loginBtn.setText(R.string.general_login)
    }

    /**
     * All flags are assigned before validateSSOButtons runs, so the buttons reflect a single
     * config rather than a partial update.
     */
    override fun onGlobalConfigChanged(config: AuthGlobalConfig) {
        super.onGlobalConfigChanged(config)
        googleSSOEnabled = config.requireGoogleSSOEnabled()
        oneSSOEnabled = config.requireOneSSOEnabled()
        idpSSOEnabled = config.requireIdpSSOEnabled()
        usernamePasswordEnabled = config.requireUsernamePasswordEnabled()
        forgetPasswordEnabled = config.requireForgetPasswordEnabled()
        validateSSOButtons()
    }

    override fun onRegionSelected(region: AuthRegion) {
        super.onRegionSelected(region)
        currentRegion = region
        validateSSOButtons()
    }

    /**
     * The first entry of a non-empty list becomes the current region. An empty list keeps the
     * previous region but still revalidates the buttons.
     */
    override fun onRegionsChanged(regions: List<AuthRegion>) {
        super.onRegionsChanged(regions)
        if (regions.isNotEmpty()) {
            currentRegion = regions[0]
        }
        validateSSOButtons()
    }

    /**
     * Needs the layout from layoutResource to contain all four ids. Views.booleanToPresence turns
     * each decision into a visibility value.
     */
    private fun validateSSOButtons() {
        val googleSSOButton = findViewById<GoogleLoginButton>(R.id.google_button)
        googleSSOButton.visibility = Views.booleanToPresence(shouldShowGoogleSSO())

        val trueLoginButton = findViewById<TrueLoginButton>(R.id.true_button)
        trueLoginButton.visibility = Views.booleanToPresence(shouldShowTrueSSO())

        val oneLoginButton = findViewById<OneLoginButton>(R.id.one_login_button)
        oneLoginButton.visibility = Views.booleanToPresence(shouldShowOneLogin())

        val loginDivider = findViewById<View>(R.id.login_divider)
        loginDivider.visibility = Views.booleanToPresence(shouldShowLoginDivider())
    }

    private fun shouldShowGoogleSSO(): Boolean {
        // For example, with the flag true and region id "sea" the button is shown; with any other
        // id, or with the flag false, it is hidden.
        return googleSSOEnabled && currentRegion.get_id() == SEA_REGION_CODE
    }

    private fun shouldShowTrueSSO(): Boolean {
        return idpSSOEnabled
    }

    private fun shouldShowLoginDivider(): Boolean {
        // For example, with username/password enabled but all three buttons hidden, the divider is
        // hidden too; it only separates two groups that are both present.
        return usernamePasswordEnabled && (shouldShowGoogleSSO() || shouldShowTrueSSO() || shouldShowOneLogin())
    }

    private fun shouldShowOneLogin(): Boolean {
        return oneSSOEnabled
    }

    override fun layoutResource(): Int {
        return R.layout.activity_team_sign_in
    }
}
