/*
 * One-row Room entity for the sign-in options: _id defaults to "global" and AuthGlobalDatabase
 * saves with REPLACE, so a config saved with that id overwrites the stored one instead of adding a
 * row. Fields stay nullable, and the require accessors give callers plain Booleans.
 */
package com.syvavia.core.model.auth

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Which ways of signing in the backend offers.
 */
@Entity
class AuthGlobalConfig(
    @PrimaryKey var _id: String = "global",
    var googleSSOEnabled: Boolean? = null,
    var samlUrl: String? = null,
    var idpSSOEnabled: Boolean? = null,
    var usernamePasswordEnabled: Boolean? = null,
    var signUpEnabled: Boolean? = null,
    var forgetPasswordEnabled: Boolean? = null,
    var oneSSOEnabled: Boolean? = null
) {
    // An unset flag counts as off.
    fun requireGoogleSSOEnabled() = googleSSOEnabled == true
    fun requireOneSSOEnabled() = oneSSOEnabled == true
    fun requireIdpSSOEnabled() = idpSSOEnabled == true
    fun requireUsernamePasswordEnabled() = usernamePasswordEnabled == true
    fun requireForgetPasswordEnabled() = forgetPasswordEnabled == true
}
