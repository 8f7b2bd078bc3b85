/*
 * Seeds one channel membership through its DAO and one community membership by a raw insert, then
 * reads global, channel and community permissions back through PermissionRepository. The writes
 * run on the io scheduler and block until they finish, and only then is the repository made, so
 * the first emission of each read already sees them. The server started by signedIn is shut down
 * after the test.
 */
package com.syvavia.ekosdk.permission

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.elvivik.socialcloud.sdk.core.permission.AmityPermission
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.signedIn
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.standin.StandInServer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionRepositoryTest {
    /**
     * It is lateinit because the test assigns it; tearDown throws if a test ends before that
     * assignment.
     */
    private lateinit var server: StandInServer

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theStoredPermissionsOfAUserChannelAndCommunityAreReadBack() {
        server = signedIn()
        // names the SDK does not know are left out
        Completable.fromAction {
            // Two names are stored, but the channel read below expects only ADD_CHANNEL_USER back.
            UserDatabase.get().channelMembershipDao().insert(listOf(ChannelMembershipEntity("c1", "u1", AmityPermissions(listOf("ADD_CHANNEL_USER", "PIN_MESSAGE")))))
            // The community row replaces any conflicting row and holds its permissions as a JSON
            // array string, which the read is expected to return as REVIEW_POST then DELETE_POST,
            // in stored order.
            UserDatabase.get().openHelper.writableDatabase.insert("community_membership", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                put("communityId", "k1"); put("userId", "u1"); put("permissions", """["REVIEW_POST","DELETE_POST"]""")
            })
        }.subscribeOn(Schedulers.io()).blockingAwait()
        val repository = PermissionRepository()

        // No global permission is written here, so these four values and their order do not come
        // from the inserts above.
        assertEquals(listOf(AmityPermission.EDIT_MESSAGE, AmityPermission.REMOVE_CHANNEL_USER, AmityPermission.BAN_CHANNEL_USER, AmityPermission.ADD_CHANNEL_USER),
            repository.getGlobalPermission("u1").blockingFirst())
        assertEquals(listOf(AmityPermission.ADD_CHANNEL_USER), repository.getChannelPermission("c1", "u1").blockingFirst())
        assertEquals(listOf(AmityPermission.REVIEW_POST, AmityPermission.DELETE_POST), repository.getCommunityPermission("k1", "u1").blockingFirst())
    }
}
