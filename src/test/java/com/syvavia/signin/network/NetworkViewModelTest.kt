/*
 * Tests the sign-in network screen's view models against the rig's server and local stores. The
 * first test seeds an expired token and a stored network, then has NetworkModule build the view
 * model from domain objects that all share `rig.domain`. It then fetches networks through an
 * AppAuth service that is allowed plain HTTP, and checks the refreshed token, the replaced network
 * rows and the network-limit callback. The second test follows the selected-network preference
 * from unset, to set, to deleted.
 */
package com.syvavia.signin.network

import android.net.Uri
import com.syvavia.core.AuthRig
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenCurrent
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate
import com.syvavia.core.domain.auth.network.AuthNetworkGet
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.core.service.room.auth.rows
import com.syvavia.jitsi.di.IdTokenDomain
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/**
 * Robolectric supplies the Android classes that `Uri`, AppAuth and the Room provider need inside a
 * JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkViewModelTest {
    @get:Rule
    val rig = AuthRig()

    /** An AppAuth state whose access token expired, refreshable at the stand-in's identity provider. */
    private fun expiredState(): AuthState {
        // Both endpoints point at the rig's server, so AppAuth's refresh-token exchange is
        // answered there.
        val config = AuthorizationServiceConfiguration(Uri.parse(rig.server.url("idp/authorize")), Uri.parse(rig.server.url("idp/token")))
        val request = AuthorizationRequest.Builder(config, "eko-app", ResponseTypeValues.CODE, Uri.parse("eko://signin")).build()
        val state = AuthState(AuthorizationResponse.Builder(request).setAuthorizationCode("code").build(), null)
        // An expiration time of 1000 ms after the epoch is long past, so AppAuth treats the access
        // token as expired and must use the refresh token "idp-refresh-alice".
        state.update(TokenResponse.Builder(state.lastAuthorizationResponse!!.createTokenExchangeRequest())
            .setTokenType("Bearer").setAccessToken("old").setAccessTokenExpirationTime(1000L)
            .setRefreshToken("idp-refresh-alice").build(), null)
        return state
    }

    @Test
    fun fetchNetworksRefreshesTheExpiredIdTokenThenReplacesTheStoredNetworks() {
        val domain = rig.domain
        // Stores "expired-id-token" with the same past time of 1000, together with the serialized
        // AppAuth state that the refresh will need.
        AuthIdTokenUpdate(domain).execute("expired-id-token", 1000L, expiredState().jsonSerializeString(), "old").blockingAwait()
        // The network "gone" is seeded so that the later row check shows the fetch replaced the
        // stored networks rather than adding to them.
        domain.networkRepository.createOrReplace(listOf(AuthNetwork("gone"))).blockingAwait()
        val viewModel = NetworkModule().provideViewModel(NetworkDomain(AuthNetworkGet(domain), AuthIsAuthenticated(domain)),
            IdTokenDomain(AuthIdTokenUpdate(domain), AuthIdTokenCurrent(domain)))
        // The stand-in's identity provider answers over plain HTTP on this machine.
        val service = AuthorizationService(rig.app, AppAuthConfiguration.Builder()
            .setConnectionBuilder { URL(it.toString()).openConnection() as HttpURLConnection }
            .setSkipIssuerHttpsCheck(true).build())

        // The fetch is converted to a Single and awaited through the rig before any store is read.
        val networks = rig.await(viewModel.fetchNetworks(service).toSingle())

        assertEquals(listOf("n1", "n2", "n3"), networks.map { it._id })
        // The token is read back from the store, so these checks cover what was persisted and not
        // only what the fetch returned.
        val stored = AuthIdTokenCurrent(domain).execute().blockingGet()
        assertTrue(stored.areTokensValid())
        assertNotEquals("expired-id-token", stored.idToken)
        assertEquals("Alice", stored.user?.firstname)
        // The expected registration token is taken from the first user in the server's auth state,
        // not written out as a literal.
        assertEquals(rig.server.state.getAsJsonObject("auth").getAsJsonArray("users")[0].asJsonObject["registrationToken"].asString,
            stored.registrationToken)
        // The Room table is queried directly; ORDER BY makes the row order fixed, and the absence
        // of "gone" shows the old row was removed.
        assertEquals(listOf(listOf("n1"), listOf("n2"), listOf("n3")), rows(RoomAuthProvider.provide(rig.app), "SELECT _id FROM AuthNetwork ORDER BY _id"))

        val limits = mutableListOf<Boolean>()
        // With three networks the callback gets false and with four it gets true, so the limit is
        // crossed between three and four networks.
        viewModel.checkNetworkLimit(networks) { limits += it }
        viewModel.checkNetworkLimit(networks + AuthNetwork("n4")) { limits += it }
        assertEquals(listOf(false, true), limits)
    }

    @Test
    fun theSelectedNetworkIsRememberedUntilDeleted() {
        // The view model reads and writes the preferences from `rig.tokenScope`, which the test
        // also drives through `viewModel.preference`.
        val viewModel = SwitchNetworkBottomSheetViewModel(rig.tokenScope.preferences(rig.app))
        val networks = listOf(AuthNetwork("n1"), AuthNetwork("n2"))
        assertFalse(viewModel.hasNetworkSelected(networks))

        // "n2" appears in the list, so selecting it makes both checks true.
        viewModel.preference.setSelectNetworkId("n2")
        assertTrue(viewModel.isSelectedByNetworkId("n2"))
        assertTrue(viewModel.hasNetworkSelected(networks))

        // After `delete()` the same list no longer counts as having a selection.
        viewModel.preference.delete()
        assertFalse(viewModel.hasNetworkSelected(networks))
    }
}
