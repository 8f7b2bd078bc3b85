/*
 * Drives the three sign-in use cases (credentials, code and id token) against the AuthRig's
 * server. Each test checks what the sign-in leaves behind: the stored token, the active region's
 * HTTP address, the selected network and an open socket. socketOpenWithTheStoredToken ties the
 * stored token to the socket by waiting for a server connection that carries that access token and
 * a user session.
 */
package com.syvavia.core.domain.auth.signin

import com.syvavia.core.AuthRig
import com.syvavia.core.domain.auth.AuthRegionActiveSet
import com.syvavia.core.domain.auth.AuthStartupParamsSync
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class AuthSignInTest {
    @get:Rule
    val rig = AuthRig()

    /**
     * Compares each connection's token with the one in the repository, so a socket opened with any
     * other token does not satisfy the wait.
     */
    private fun socketOpenWithTheStoredToken() = rig.waitUntil {
        val token = rig.tokenRepository.current().blockingGet().accessToken
        rig.server.connections.any { it.token == token && it.session.has("user") }
    }

    @Test
    fun credentialsStoreTheTokenExpiringAt70PercentAndConnectTheSocket() {
        val before = System.currentTimeMillis()
        AuthSignInWithCredentials(rig.domain, rig.socketConnect, rig.httpAddress)
            .execute("alice", "alice-password", "acme", rig.cp).blockingAwait()

        val token = rig.tokenRepository.current().blockingGet()
        // 2_520_000 ms is 70% of 3_600_000 ms, so the expiry is expected 42 minutes after
        // `before`, with 5 s of slack for the sign-in's own time.
        assertEquals(before + 2_520_000.0, token.accessTokenExpiresIn.toDouble(), 5_000.0)
        socketOpenWithTheStoredToken()
    }

    @Test
    fun aWrongPasswordFailsAndStoresNothing() {
        // Completable.blockingGet returns the error instead of throwing it, so the HTTP status can
        // be inspected.
        val error = AuthSignInWithCredentials(rig.domain, rig.socketConnect, rig.httpAddress)
            .execute("alice", "wrong", "acme", rig.cp).blockingGet()

        assertEquals(401, (error as HttpException).code())
        assertFalse(rig.tokenRepository.isSignedIn().blockingGet())
        assertTrue(rig.server.connections.isEmpty())
    }

    @Test
    fun startupParamsThenTheActiveRegionThenACodeSignIn() {
        // andThen starts each step only after the previous one completes. The region list from the
        // startup data must exist before "sea" can be made active, and the code sign-in then uses
        // that region's address.
        AuthStartupParamsSync(rig.domain).execute(rig.cp)
            .andThen(AuthRegionActiveSet(rig.domain).execute("sea"))
            .andThen(AuthSignInWithCode(rig.domain, rig.socketConnect, rig.httpAddress).execute("code-alice", rig.cp))
            .blockingAwait()

        // The active region's backend (from the startup data) replaces the default.
        assertEquals(rig.server.url().trimEnd('/'), rig.httpAddress.execute("unset").blockingGet())
        socketOpenWithTheStoredToken()
    }

    @Test
    fun theIdTokenSignInPicksANeverVisitedNetworkOrTheGivenOne() {
        val withTrue = AuthSignInWithTrue(rig.domain, rig.socketConnect, rig.httpAddress, rig.socketDomain)
        val preference = rig.tokenScope.preferences(rig.app)

        // n3 was never visited: it comes before n2, the most recently visited.
        withTrue.execute("idp-id-alice", "nonce-1", "", rig.cp).blockingAwait()
        // An empty network argument leaves the choice to the use case. The choice is checked both
        // in the local preferences and in the token the server holds.
        assertEquals("n3", preference.selectNetworkId())
        assertEquals("n3", rig.heldToken()["network"].asString)

        // Passing "n1" overrides the choice that the previous sign-in made.
        withTrue.execute("idp-id-alice", "nonce-2", "n1", rig.cp).blockingAwait()
        assertEquals("n1", preference.selectNetworkId())
        assertEquals("n1", rig.heldToken()["network"].asString)
        socketOpenWithTheStoredToken()
    }
}
