package com.syvavia.core

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.domain.auth.AuthIsAuthenticated
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate
import com.syvavia.core.domain.auth.token.AuthTokenFresh
import com.syvavia.core.domain.socket.HttpAddress
import com.syvavia.core.domain.socket.SocketAddress
import com.syvavia.core.domain.socket.SocketDomain
import com.syvavia.core.domain.socket.action.SocketConnect
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenRepository
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenScope
import com.syvavia.core.model.auth.domain.AuthDomainRepository
import com.syvavia.core.model.auth.domain.AuthDomainScope
import com.syvavia.core.model.auth.global.AuthGlobalRepository
import com.syvavia.core.model.auth.global.AuthGlobalScope
import com.syvavia.core.model.auth.idtoken.AuthIdTokenRepository
import com.syvavia.core.model.auth.idtoken.AuthIdTokenScope
import com.syvavia.core.model.auth.network.AuthNetworkRepository
import com.syvavia.core.model.auth.network.AuthNetworkScope
import com.syvavia.core.model.auth.region.AuthRegionRepository
import com.syvavia.core.model.auth.region.AuthRegionScope
import com.syvavia.core.model.auth.token.AuthTokenRepository
import com.syvavia.core.model.auth.token.AuthTokenScope
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.model.socket.SocketRepository
import com.syvavia.core.model.socket.SocketScope
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.crypto.RealmEncryption
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.standin.StandInServer
import io.reactivex.Single
import io.realm.Realm
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The auth graph as the app's Dagger components join it, against a fresh stand-in server that
 * the endpoint setting points at.
 */
class AuthRig : ExternalResource() {
    lateinit var app: Application
    lateinit var server: StandInServer
    lateinit var cp: EkoClientProperties
    lateinit var tokenScope: AuthTokenScope
    internal lateinit var tokenRepository: AuthTokenRepository
    internal lateinit var domain: AuthDomain
    lateinit var httpAddress: HttpAddress
    lateinit var socketDomain: SocketDomain
    lateinit var socketConnect: SocketConnect

    override fun before() {
        app = RuntimeEnvironment.getApplication()
        // The socket's first message (and a post of it that the last test's looper dropped, which would hold
        // back every later post) and the app's Realm store outlive a test: each test starts without them.
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }.set(RxSocketFirstMessageProcessedLiveData,
            LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        RxSocketFirstMessageProcessedLiveData.value = null
        (Realm::class.java.getDeclaredField("STORES").apply { isAccessible = true }.get(null) as MutableMap<*, *>)
            .remove(RealmEncryption.realmFile(app).get())
        server = StandInServer().start()
        EkoClientProperties.httpEndpoint = server.url().trimEnd('/')
        cp = EkoClientProperties()
        val okHttp = OkHttpClient()
        tokenScope = AuthTokenScope()
        val tokenDatabase = tokenScope.database(app)
        val tokenHttp = tokenScope.http(cp, okHttp)
        tokenRepository = AuthTokenRepository(tokenDatabase, tokenScope.engine(app), tokenHttp, tokenScope.event(),
            tokenScope.preferences(app), tokenScope.freshTokenMulti(tokenDatabase, tokenHttp))
        val amitySCToken = AuthAmitySCTokenScope()
        val network = AuthNetworkScope()
        domain = AuthDomain(tokenRepository, AuthDomainRepository(AuthDomainScope().database(app)),
            AuthRegionRepository(AuthRegionScope().database(app)), AuthGlobalRepository(AuthGlobalScope().database(app)),
            AuthIdTokenRepository(AuthIdTokenScope().database(app)),
            AuthAmitySCTokenRepository(amitySCToken.database(app), amitySCToken.http(cp, okHttp)),
            AuthNetworkRepository(network.database(app), network.http(cp, okHttp)))
        val socket = SocketScope()
        socketDomain = SocketDomain(SocketRepository(socket.remote(), socket.event(app), socket.preferences(app)))
        httpAddress = HttpAddress(domain)
        socketConnect = SocketConnect(AuthIsAuthenticated(domain), socketDomain, AuthTokenFresh(httpAddress, domain), SocketAddress(domain))
    }

    override fun after() {
        SocketRemote.disconnect()
        server.shutdown()
        // The database is one per process; the next test opens its own file.
        val room = RoomAuthProvider::class.java.getDeclaredField("room").apply { isAccessible = true }
        (room.get(RoomAuthProvider) as RoomAuthProduct?)?.close()
        room.set(RoomAuthProvider, null)
    }

    /** Stores a valid id token of the identity provider: u1's, which the stand-in knows. */
    fun storeIdToken() = AuthIdTokenUpdate(domain)
        .execute("eyJhbGciOiJub25lIn0.eyJzdWIiOiJ1MSJ9.stand-in", System.currentTimeMillis() + 3_600_000, "{}", "access", "nonce")
        .blockingAwait()

    /** The backend's record of the stored access token. */
    fun heldToken() = server.state.getAsJsonObject("auth").getAsJsonObject("tokens")
        .getAsJsonObject(tokenRepository.current().blockingGet().accessToken)

    /** Waits for [done], running the main looper meanwhile (AppAuth answers on it). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    fun <T> await(single: Single<T>): T {
        val observer = single.test()
        waitUntil { observer.isTerminated }
        return observer.assertNoErrors().values().single()
    }
}
