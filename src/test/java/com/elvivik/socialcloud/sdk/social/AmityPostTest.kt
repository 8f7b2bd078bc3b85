/*
 * Tests actions on a created post. setUp signs in and creates a text post on user u2. Each test
 * acts on that post through its AmityPost object, then reads the stored copy with
 * PostRepository().getPostNow to see the effect. Reactions, comments, flags, edits and deletion
 * are checked against the stored post, and a parcel round trip is checked for equality with it.
 */
package com.elvivik.socialcloud.sdk.social

import android.os.Parcel
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.syvavia.ekosdk.internal.repository.post.PostRepository
import com.syvavia.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmityPostTest {
    private lateinit var server: StandInServer
    private lateinit var post: AmityPost

    @Before
    fun setUp() {
        server = signedIn()
        post = AmitySocialClient.newPostRepository().createPost(AmityPost.TargetType.USER, "u2").text("Hi").build().post().blockingGet()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Reads the post again on every call, so each assertion sees the state after the preceding
     * action. The !! fails the test if the post is not stored.
     */
    private fun stored() = PostRepository().getPostNow(post.getPostId())!!

    @Test
    fun reactionsCommentsAndReportsActOnThePost() {
        post.react().addReaction("like").blockingAwait()
        assertEquals(listOf("like"), stored().getMyReactions())
        // The reaction map counts per reaction name, so one like gives like -> 1.
        assertEquals(1, stored().getReactionMap()["like"])

        val comment = post.comment().text("Nice").blockingGet()
        assertEquals("Nice", comment.data!!["text"].asString)
        // The new comment shows among the stored post's latest comments and raises its comment
        // count to 1.
        assertEquals(listOf(comment), stored().getLatestComments())
        assertEquals(1, stored().getCommentCount())

        post.report().flag().blockingAwait()
        // isFlaggedByMe is read on the original post object, while the flag count is read from the
        // stored copy.
        assertTrue(post.isFlaggedByMe())
        assertEquals(1, stored().getFlagCount())
    }

    @Test
    fun aTextPostIsEditedThenDeleted() {
        (post.getData() as AmityPost.Data.TEXT).edit().text("Hello").update().blockingAwait()
        assertEquals("Hello", (stored().getData() as AmityPost.Data.TEXT).text)
        assertTrue(stored().isEdited())

        post.delete().blockingAwait()
        // getPostNow still finds the post after deletion, so the row is kept and marked deleted.
        assertTrue(stored().isDeleted())
    }

    @Test
    fun aPostSurvivesAParcel() {
        // A reaction and a comment are added first, so the parcel carries non-empty reaction and
        // comment data.
        post.react().addReaction("like").andThen(post.comment().text("Nice").ignoreElement()).blockingAwait()
        val parcel = Parcel.obtain()
        stored().writeToParcel(parcel, 0)
        // The read position must be rewound to 0 after writing, or createFromParcel would start
        // reading at the end.
        parcel.setDataPosition(0)

        val copy = AmityPost.CREATOR.createFromParcel(parcel)

        // The copy's target is put into the stored post before comparing, so equality covers every
        // other field. The target is checked separately through its user's display name.
        assertEquals(stored().copy(postTarget = copy.getTarget()), copy)
        assertEquals("Ben", (copy.getTarget() as AmityPost.Target.USER).user!!.displayName)
    }
}
