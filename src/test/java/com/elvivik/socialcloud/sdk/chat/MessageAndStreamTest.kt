/*
 * Robolectric tests of the message-editing and stream use cases against a local server with u1
 * signed in. The first test edits m1 and follows the change from server state into the local
 * message store and through EkoMessageMapper. The second test creates a stream, then reads partial
 * stream data for it and for s1, a stream the server state already holds.
 */
package com.elvivik.socialcloud.sdk.chat

import com.elvivik.socialcloud.sdk.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.json
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.social
import com.elvivik.socialcloud.sdk.streamapi.PartialStreamData
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.mapper.EkoMessageMapper
import com.syvavia.ekosdk.internal.usecase.message.MessageUpdateUseCase
import com.syvavia.ekosdk.internal.usecase.stream.CreateStreamUseCase
import com.syvavia.ekosdk.internal.usecase.stream.getStreamData
import com.syvavia.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageAndStreamTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = signedIn()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun anEditedMessageIsUpdatedOnTheServerAndStoredThenMapped() {
        // Sends new text and tags for m1 and waits for the whole update to finish.
        MessageUpdateUseCase().execute("m1", json("""{"text": "Hello all"}"""), AmityTags(listOf("news"))).blockingAwait()

        // The server keeps the text inside the message's rawData object.
        assertEquals("Hello all", server.social("messages").getAsJsonObject("m1")["rawData"].asJsonObject["text"].asString)
        val database = UserDatabase.get()
        // The mapper takes its user from the stored message, so the user is attached from the user
        // store before mapping.
        val stored = database.messageDao().getByIdNow("m1")!!.apply { user = database.userDao().getByIdNow("u1") }
        val message = EkoMessageMapper().map(stored)
        assertEquals("Hello all", (message.getData() as AmityMessage.Data.TEXT).text)
        assertEquals(listOf("news"), message.getTags())
        // After the server accepts the change, the mapped message counts as edited and synced.
        assertTrue(message.isEdited())
        assertEquals(AmityMessage.State.SYNCED, message.getState())
        // The display name comes from the u1 row attached above.
        assertEquals("Ann", message.getUser()!!.displayName)
    }

    @Test
    fun aCreatedStreamIsNotLiveYetAndALiveOneGivesItsResolution() {
        // The server assigns the stream id, and the test reads it back from the result.
        val stream = CreateStreamUseCase().execute("Demo", "A first stream").blockingGet()

        assertEquals("Demo", server.social("streams").getAsJsonObject(stream.streamId)["title"].asString)
        // A new stream is not live yet and reports SD.
        assertEquals(PartialStreamData(stream.streamId, false, "SD"), getStreamData().execute(stream.streamId).blockingGet())
        // s1 is live in server state and reports HD.
        assertEquals(PartialStreamData("s1", true, "HD"), getStreamData().execute("s1").blockingGet())
    }
}
