package com.syvavia.core

import android.os.Looper
import androidx.lifecycle.LiveData
import com.syvavia.App.Eko
import com.syvavia.api.EkoClientProperties
import com.syvavia.core.domain.auth.idtoken.AuthIdTokenUpdate
import com.syvavia.core.model.auth.token.AuthTokenScope
import com.syvavia.core.model.socket.SocketRemote
import com.syvavia.core.service.room.auth.RoomAuthProduct
import com.syvavia.core.service.room.auth.RoomAuthProvider
import com.syvavia.crypto.RealmEncryption
import com.syvavia.network.s.RxSocketFirstMessageProcessedLiveData
import com.syvavia.standin.StandInServer
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.realm.Realm
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's own auth graph (its EkoDomain), against a fresh stand-in server that the endpoint setting
 * points at.
 */
class AuthRig : ExternalResource() {
    lateinit var app: Eko
    lateinit var server: StandInServer
    lateinit var cp: EkoClientProperties
    val tokenScope = AuthTokenScope()
    internal val domain get() = app.domain.auth
    internal val tokenRepository get() = domain.tokenRepository
    val httpAddress get() = app.domain.httpAddress
    val socketDomain get() = app.domain.socketDomain
    val socketConnect get() = app.domain.socketConnect
    /** What reached RxJava's global error handler: on a device, an error that a stream does not handle crashes the app. */
    val unhandled = CopyOnWriteArrayList<Throwable>()

    override fun before() {
        app = RuntimeEnvironment.getApplication() as Eko
        // The socket's first message (and a post of it that the last test's looper dropped, which would hold
        // back every later post) and the app's Realm store outlive a test: each test starts without them.
        LiveData::class.java.getDeclaredField("mPendingData").apply { isAccessible = true }.set(RxSocketFirstMessageProcessedLiveData,
            LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        RxSocketFirstMessageProcessedLiveData.value = null
        emptyRealm()
        server = StandInServer().start()
        EkoClientProperties.httpEndpoint = server.url().trimEnd('/')
        cp = EkoClientProperties()
        RxJavaPlugins.setErrorHandler { unhandled += it }
    }

    override fun after() {
        RxJavaPlugins.reset()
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

    /** alice signs in with her credentials, through the app's sign-in use case. */
    fun signIn() = app.domain.signInWithCredentials.execute("alice", "alice-password", "acme", cp).blockingAwait()

    fun waitUntil(done: () -> Boolean) = com.syvavia.core.waitUntil(done)

    fun <T> await(single: Single<T>): T {
        val observer = single.test()
        waitUntil { observer.isTerminated }
        return observer.assertNoErrors().values().single()
    }
}

/** Waits (10 s at most) for [done], running the main looper meanwhile (AppAuth and the screens answer on it). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}

/** Forgets the app's Realm store, which the stand-in keeps for the process: a test starts without the last test's rows. */
fun emptyRealm() {
    (Realm::class.java.getDeclaredField("STORES").apply { isAccessible = true }.get(null) as MutableMap<*, *>)
        .remove(RealmEncryption.realmFile(RuntimeEnvironment.getApplication()).get())
}
