/*
 * Tests CallDao against an in-memory VoipDatabase that each test instance builds and closes
 * afterwards. Calls are written through `insertOrUpdate` from a JSON object and a state, then
 * changed by id, read back, and deleted. The Rx tests check that the Flowable queries emit again
 * when the tables change and emit nothing while the query finds no row. The last test writes
 * metadata and participant rows with raw SQL and checks the joined call with its users.
 */
package com.syvavia.voip.internal.db

import androidx.room.Room
import com.google.gson.JsonParser
import com.syvavia.voip.internal.state.AudioMode
import com.syvavia.voip.internal.state.BaseCallState
import com.syvavia.voip.internal.state.CallType
import com.syvavia.voip.internal.state.NetworkQuality
import com.syvavia.voip.internal.state.VideoMode
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallDaoTest {
    /**
     * `allowMainThreadQueries` lets the tests call the DAO synchronously on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), VoipDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.callDao()

    @After
    fun close() = db.close()

    /**
     * Every call uses the same callId "c1", so a second `store` updates the row instead of adding
     * one; only voipId and the state differ.
     */
    private fun store(voipId: String, state: BaseCallState) = dao.insertOrUpdate(JsonParser.parseString(
        """{"callId":"c1","voipId":"$voipId","type":"VIDEO","startTime":"2024-05-01T10:00:00.000Z","createdAt":null}""").asJsonObject, state)

    @Test
    fun insertsOrUpdatesFromJsonThenUpdatesStateAndStartTimeAndDeletes() {
        store("v1", BaseCallState.RINGING)
        store("v2", BaseCallState.CONNECTING)
        val call = dao.getCall("c1")
        // The second store wins, giving v2 and CONNECTING; hostId is absent from the JSON and
        // createdAt is null, so both read back as null.
        assertEquals(listOf("v2", CallType.VIDEO, BaseCallState.CONNECTING, null, null),
            listOf(call.voipId, call.type, call.state, call.hostId, call.createdAt))
        // Comparing millis avoids DateTime equality, which also compares the zone; the stored
        // value is the same instant as the ISO string.
        assertEquals(DateTime.parse("2024-05-01T10:00:00Z").millis, call.startTime.millis)

        val start = DateTime.parse("2024-05-01T10:05:00Z")
        dao.updateState("c1", BaseCallState.CONNECTED)
        dao.updateStartTime("c1", start)
        assertEquals(BaseCallState.CONNECTED, dao.getCall("c1").state)
        assertEquals(start.millis, dao.getCall("c1").startTime.millis)

        dao.delete("c1")
        assertNull(dao.getCall("c1"))
    }

    @Test
    fun flowablesFollowTheTable() {
        store("v1", BaseCallState.RINGING)
        assertEquals("v1", dao.getCallAsFlowable("c1").blockingFirst().voipId)
        assertEquals("c1", dao.getCallAsFlowable().blockingFirst().callId)

        // Subscribed while the call is RINGING, the state-filtered query finds no row and so emits
        // nothing; the update to CONNECTED then produces the first value.
        val connected = dao.getCallAsFlowable("c1", BaseCallState.CONNECTED).test()
        dao.updateState("c1", BaseCallState.CONNECTED)
        assertEquals(BaseCallState.CONNECTED, connected.awaitCount(1).values()[0].state)

        // `distinctUntilChanged` collapses repeated true values caused by other table changes, so
        // the delete shows as a single switch from true to false.
        val active = dao.hasActiveCallFlowable().distinctUntilChanged().test().awaitCount(1)
        dao.delete("c1")
        active.awaitCount(2).assertValuesOnly(true, false)
        // Disposing removes the invalidation observers before `close()` shuts the database.
        connected.dispose()
        active.dispose()
    }

    @Test
    fun callWithMetadataJoinsItsMetadataAndParticipants() {
        store("v1", BaseCallState.CONNECTED)
        // Without a CallMetadata row, the joined query returns null even though the call exists.
        assertNull(dao.getCallWithMetadata("c1"))

        val sql = db.openHelper.writableDatabase
        sql.execSQL("insert into CallMetadata (displayName, displayImage, memberCount, callId) values (?, ?, ?, ?)",
            arrayOf("Team", null, 2, "c1"))
        // User 1 gets remote 0 and audioMode 0, and user 2 gets remote 1 and audioMode 1; both
        // have videoMode 0, networkQuality 3 and active 1.
        for ((id, user) in listOf(1 to "u1", 2 to "u2"))
            sql.execSQL("insert into User (participantId, userId, callId, remote, selected, deleted, active, audioMode, videoMode, networkQuality) values (?, ?, ?, ?, 0, 0, 1, ?, 0, 3)",
                arrayOf(id, user, "c1", id - 1, id - 1))

        val call = dao.getCallWithMetadataAsFlowable("c1").blockingFirst()
        assertEquals(listOf("v1", "Team", 2), listOf(call.voipId, call.metadata.displayName, call.metadata.memberCount))
        // Sorted because the join does not fix the participant order.
        assertEquals(listOf("u1", "u2"), call.userList.map { it.userId }.sorted())
        val remote = call.userList.single { it.isRemote }
        // The remote user, user 2 with audioMode 1, is expected to read as ON, with videoMode 0 as
        // OFF, networkQuality 3 as GOOD and active 1 as true.
        assertEquals(listOf(AudioMode.ON, VideoMode.OFF, NetworkQuality.GOOD, true),
            listOf(remote.audioMode, remote.videoMode, remote.networkQuality, remote.isActive))
        // The blocking query and the Flowable query return the same number of participants.
        assertEquals(call.userList.size, dao.getCallWithMetadata("c1").userList.size)
    }
}
