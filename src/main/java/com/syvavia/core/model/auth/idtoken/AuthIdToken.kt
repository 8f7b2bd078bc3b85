/*
 * One-row Room entity under the fixed id "idToken"; user is kept as a JSON text column through
 * AuthUser.Converter.
 */
package com.syvavia.core.model.auth.idtoken

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * The identity provider's tokens: [state] is the serialised AppAuth state that refreshes them.
 */
@Entity
@TypeConverters(AuthUser.Converter::class)
class AuthIdToken(
    @PrimaryKey var _id: String = "idToken",
    var idToken: String? = null,
    var idTokenExpiresIn: Long? = null,
    var nonce: String? = null,
    var state: String? = null,
    var registrationToken: String? = null,
    var accessToken: String? = null,
    var user: AuthUser? = null
) {
    /**
     * A null expiry counts as 0 and so is already past; a missing idToken or accessToken also
     * makes this false.
     */
    fun areTokensValid() = idToken != null && accessToken != null &&
        (idTokenExpiresIn ?: 0) > System.currentTimeMillis()
}
