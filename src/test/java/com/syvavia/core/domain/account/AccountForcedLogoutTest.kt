/*
 * Signs in through the AuthRig rule, stores account "u1" in an in-memory Room database, and
 * subscribes to AccountForcedLogout. It then pushes two "user.logout" events from the rig's
 * server. The first lists this device as excluded and must emit nothing within 500 ms. The second
 * excludes only another device and must emit once, end the server-side user session and erase the
 * stored account.
 */
package com.syvavia.core.domain.account

import androidx.room.Room
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.common.api.Logger
import com.syvavia.core.AuthRig
import com.syvavia.core.model.account.AccountLiveEvent
import com.syvavia.core.model.account.AccountRemote
import com.syvavia.core.model.account.AccountRepository
import com.syvavia.core.service.room.db.RoomDBProduct
import io.reactivex.observers.BaseTestConsumer.TestWaitStrategy
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountForcedLogoutTest {
    @get:Rule
    val rig = AuthRig()

    /**
     * Builds a user.logout payload whose excludedDevices array holds each given id in order; with
     * no arguments the array is empty.
     */
    private fun logoutEvent(vararg excludedDevices: String) = JsonObject().apply {
        add("excludedDevices", JsonArray().apply { excludedDevices.forEach(::add) })
    }

    @Test
    fun aUserLogoutEventLogsThisDeviceOutUnlessItIsExcluded() {
        rig.signIn()
        // Waits until the server sees a connection carrying a user session, so the pushes below
        // reach a signed-in socket.
        rig.waitUntil { rig.server.connections.any { it.session.has("user") } }
        // allowMainThreadQueries lets the blocking calls below run on the test thread.
        val main = Room.inMemoryDatabaseBuilder(rig.app, RoomDBProduct::class.java).allowMainThreadQueries().build()
        val repository = AccountRepository(main.account(), main, AccountRemote(), AccountLiveEvent())
        repository.createOrUpdate(JSONObject("""{"_id":"u1"}""")).blockingAwait()
        val accountDomain = AccountDomain(repository)
        val logouts = AccountForcedLogout(accountDomain, AccountLogout(accountDomain))
            .execute(object : Logger { override fun log(message: String) {} }, false, rig.cp).test()

        rig.server.push("", "user.logout", logoutEvent(rig.cp.deviceId()))
        // Waits up to 500 ms, polling every 10 ms, for one value; assertNoValues then shows that
        // the excluded device ignored the event.
        logouts.awaitCount(1, TestWaitStrategy.SLEEP_10MS, 500).assertNoValues()

        rig.server.push("", "user.logout", logoutEvent("another-device"))
        logouts.awaitCount(1).assertValueCount(1)
        // The backend ended this device's session and the account is erased.
        assertFalse(rig.server.connections.any { it.session.has("user") })
        // first() failing shows that the "u1" row stored above is gone.
        repository.first().test().assertError(Exception::class.java)
        // The socket's events outlive the test: a later user.logout must not reach this subscription.
        logouts.dispose()
    }
}
