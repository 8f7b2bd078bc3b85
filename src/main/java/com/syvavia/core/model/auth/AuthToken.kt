/*
 * One-row Room entity under the fixed id "authToken"; the token strings and deadlines are plain
 * columns.
 */
package com.syvavia.core.model.auth

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user's token pair; the expiries are epoch-millisecond deadlines.
 */
@Entity
class AuthToken {
    @PrimaryKey
    var _id: String = "authToken"
    var accessToken: String = ""
    var accessTokenExpiresIn: Long = 0
    var refreshToken: String? = null
    var refreshTokenExpiresIn: Long = 0

    /**
     * False after AuthTokenDatabase.clearAccessToken, which sets "" and 0; a deadline 1 ms in the
     * past also fails.
     */
    fun accessTokenValid() = accessToken.isNotEmpty() && accessTokenExpiresIn > System.currentTimeMillis()

    fun requireRefreshToken() = refreshToken ?: ""

    fun requireAccessToken() = accessToken
}
