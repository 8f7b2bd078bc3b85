/*
 * Robolectric tests of the SDK's sign-in lifecycle against a local StandInServer. Each test points
 * AmityCoreClient at that server and registers a device for a user. It then checks the client's
 * user id, the server's session list and the local user store after unregistering, after logging
 * out, or after registering an unknown id.
 */
package com.elvivik.socialcloud.sdk

import com.elvivik.socialcloud.sdk.core.error.AmityException
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.standin.StandInServer
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmitySessionTest {
    /**
     * Started when the test instance is built, and shut down after each test.
     */
    private val server = StandInServer().start()
    /**
     * Fetched once, so the later size checks rely on the server changing this object in place.
     */
    private val sessions = server.social("sessions")

    @Before
    fun setUp() = AmityCoreClient.setup("key", server.url(), server.socketUrl("sdk"))

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aRegisteredDeviceIsItsUsersSessionUntilUnregistered() {
        // blockingAwait holds the test until registration completes, or throws its error.
        AmityCoreClient.registerDevice("u1").authToken("token").displayName("Ann Lee").build().submit().blockingAwait()

        assertEquals("u1", AmityCoreClient.getUserId())
        assertEquals("Ann Lee", AmityCoreClient.getCurrentUser().blockingFirst().displayName)
        assertEquals(1, sessions.size())

        AmityCoreClient.unregisterDevice().andThen(AmityCoreClient.unregisterDeviceForPushNotification()).blockingAwait()
        // A signed-out client reports an empty user id, not null.
        assertEquals("", AmityCoreClient.getUserId())
        assertEquals(0, sessions.size())
    }

    @Test
    fun logoutEndsTheSessionAndForgetsTheUser() {
        AmityCoreClient.registerDevice("u2").build().submit().blockingAwait()

        AmityCoreClient.logout().subscribeOn(Schedulers.io()).blockingAwait()

        assertEquals("", AmityCoreClient.getUserId())
        assertEquals(0, sessions.size())
        // Maybe.fromCallable turns a null row into an empty Maybe, so blockingGet returning null
        // means the user was removed from the local store.
        assertNull(Maybe.fromCallable { UserDatabase.get().userDao().getByIdNow("u2") }.subscribeOn(Schedulers.io()).blockingGet())
    }

    @Test
    fun anUnknownUserIsAnError() {
        // blockingGet on a Completable returns the error, or null on success, instead of throwing
        // it.
        val error = AmityCoreClient.registerDevice("nobody").build().submit().blockingGet()

        // The server answers the unknown id with 404, and no user becomes signed in.
        assertEquals(404, (error as AmityException).code)
        assertEquals("", AmityCoreClient.getUserId())
    }
}
