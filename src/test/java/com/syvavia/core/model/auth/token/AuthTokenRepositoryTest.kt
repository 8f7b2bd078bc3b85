/*
 * Signs in with credentials before each test, then checks AuthTokenRepository's token lifecycle.
 * freshAccessToken returns the stored access token while it is present and exchanges the refresh
 * token once the access token is cleared. A refresh token that the server rejects leaves the
 * repository signed out with no token rows.
 */
package com.syvavia.core.model.auth.token

import com.syvavia.core.AuthRig
import com.syvavia.core.domain.network.NetworkSocketNotAuthenticatedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthTokenRepositoryTest {
    @get:Rule
    val rig = AuthRig()

    private lateinit var repository: AuthTokenRepository
    private lateinit var endpoint: String

    /**
     * Runs before each test, so every test starts from a fresh credential sign-in against the
     * rig's default endpoint.
     */
    @Before
    fun signIn() {
        repository = rig.tokenRepository
        endpoint = rig.cp.defaultHttpEndpoint()
        repository.signInWithCredentials("alice", "alice-password", "acme", rig.cp, endpoint).blockingAwait()
    }

    @Test
    fun aValidAccessTokenIsKeptAndAnExpiredOneExchanged() {
        val first = repository.current().blockingGet().accessToken
        assertEquals(first, repository.freshAccessToken(rig.cp, endpoint).blockingGet())

        // Clearing the access token forces the next freshAccessToken call through an exchange.
        repository.clearAccessToken().blockingAwait()
        val fresh = repository.freshAccessToken(rig.cp, endpoint).blockingGet()

        assertNotEquals(first, fresh)
        assertEquals(fresh, repository.current().blockingGet().accessToken)
        // The expiry of the exchanged token, as the rig holds it, lies in the future.
        assertTrue(rig.heldToken()["expiresAt"].asLong > System.currentTimeMillis())
    }

    @Test
    fun aRejectedExchangeClearsTheTokensAndFailsAsNotAuthenticated() {
        val refreshToken = repository.current().blockingGet().requireRefreshToken()
        // This first exchange succeeds and keeps the repository signed in.
        repository.exchangeToken(refreshToken, rig.cp, endpoint).blockingAwait()
        assertTrue(repository.isSignedIn().blockingGet())

        // The backend took the old refresh token back on the first exchange.
        val error = repository.exchangeToken(refreshToken, rig.cp, endpoint).blockingGet()

        assertTrue(error is NetworkSocketNotAuthenticatedException)
        assertFalse(repository.isSignedIn().blockingGet())
        // A first emission of 0 from countFlowable shows that no token rows remain.
        assertEquals(0, repository.countFlowable().blockingFirst())
    }
}
