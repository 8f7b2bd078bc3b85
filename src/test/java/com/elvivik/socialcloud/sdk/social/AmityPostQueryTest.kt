/*
 * Tests post queries and paging. addPost writes post JSON straight into the server's posts
 * collection, and the tests read the posts back through AmityCommunityPostQuery,
 * AmityUserPostQuery, or CommunityPostRxRemoteMediator used directly. The query tests take the
 * first paging data emitted, call loadNextPage to fetch a page, and compare snapshot() ids, which
 * also checks the newest-first order by createdAt. The mediator test drives LoadType values in
 * turn to show how the stored token governs append and prepend. Stored rows are checked through
 * UserDatabase DAOs.
 */
package com.elvivik.socialcloud.sdk.social

import com.elvivik.socialcloud.sdk.json
import com.elvivik.socialcloud.sdk.signedIn
import com.elvivik.socialcloud.sdk.social
import com.elvivik.socialcloud.sdk.social.feed.AmityCommunityFeedSortOption
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.feed.AmityPost
import com.elvivik.socialcloud.sdk.social.post.AmityCommunityPostQuery
import com.elvivik.socialcloud.sdk.social.post.AmityUserPostQuery
import androidx.paging.LoadType
import androidx.paging.PagingConfig
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.google.gson.JsonArray
import com.syvavia.ekosdk.internal.repository.post.CommunityPostRxRemoteMediator
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmityPostQueryTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = signedIn()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds the JSON by string templating. day is zero-padded to two digits inside createdAt,
     * rawData.text is the id itself, and parentPostId is added only when parent is non-null.
     */
    private fun addPost(id: String, day: Int, targetType: String, targetId: String, type: String = "text", parent: String? = null, deleted: Boolean = false) {
        server.social("posts").add(id, json("""{"postId": "$id", "postedUserId": "u2", "targetType": "$targetType", "targetId": "$targetId",
            "postDataType": "$type", "rawData": {"text": "$id"}, "isDeleted": $deleted, "communityFeedType": "published",
            "createdAt": "2024-03-${"%02d".format(day)}T00:00:00Z"${parent?.let { """, "parentPostId": "$it"""" } ?: ""}}"""))
        // For a child, the parent's childrenPostIds is set to a one-element array. Gson's add
        // replaces an existing key, so only the latest child of a parent is listed.
        parent?.let { server.social("posts").getAsJsonObject(it).add("childrenPostIds", JsonArray().apply { add(id) }) }
    }

    @Test
    fun aCommunitysPostsComeInPagesAndAreStored() {
        (1..25).forEach { addPost("p$it", it, "community", "k1") }
        // A deleted post with the newest date, which includeDeleted(false) must keep out of the
        // pages.
        addPost("gone", 26, "community", "k1", deleted = true)

        // An empty types list filters nothing here. Sorted by LAST_CREATED, the first page holds
        // p25 down to p6.
        val posts = AmityCommunityPostQuery.Builder("k1").sortBy(AmityCommunityFeedSortOption.LAST_CREATED).includeDeleted(false)
            .feedType(AmityFeedType.PUBLISHED).types(emptyList()).build().getPagingData().blockingFirst()

        // As the assertions show, pages hold 20 posts. The first load gives p25..p6, the second
        // adds p5..p1, and a third returns false because pagination has ended.
        assertTrue(posts.loadNextPage())
        assertEquals((25 downTo 6).map { "p$it" }, posts.snapshot().map { it.getPostId() })
        assertTrue(posts.loadNextPage())
        assertEquals((25 downTo 1).map { "p$it" }, posts.snapshot().map { it.getPostId() })
        assertFalse(posts.loadNextPage())
        // p1 arrived in the second page, so this shows that later pages are written to the
        // database too.
        assertNotNull(UserDatabase.get().postDao().getByIdNow("p1"))
    }

    @Test
    fun theMediatorAppendsFromTheStoredTokenAndNeverPrepends() {
        (1..3).forEach { addPost("p$it", it, "community", "k1") }
        // Built directly for community k1, sorted lastCreated, with feed type published and no
        // data types, over the DAO for community feed query tokens.
        val mediator = CommunityPostRxRemoteMediator("k1", "lastCreated", null, "published", emptyList(),
            UserDatabase.get().communityFeedQueryTokenDao())
        // Each load gets a fresh PagingState with page size 2 and no loaded pages, so the
        // mediator's choices rest on its stored token.
        fun load(type: LoadType) = mediator.loadSingle(type, PagingState(PagingConfig(2))).blockingGet()
        fun ended(type: LoadType) = (load(type) as RemoteMediator.MediatorResult.Success).endOfPaginationReached

        // APPEND before any REFRESH reports the end at once. REFRESH then fetches and is not at
        // the end, PREPEND always reports the end, and the final APPEND also reports the end.
        // After these loads, all three posts are stored.
        assertTrue(ended(LoadType.APPEND))
        assertFalse(ended(LoadType.REFRESH))
        assertTrue(ended(LoadType.PREPEND))
        assertTrue(ended(LoadType.APPEND))
        assertEquals(3, (1..3).count { UserDatabase.get().postDao().getByIdNow("p$it") != null })
        val unknown = CommunityPostRxRemoteMediator("k9", "lastCreated", null, "published", emptyList(),
            UserDatabase.get().communityFeedQueryTokenDao())
        // For the unknown community k9, REFRESH yields a MediatorResult.Error as its value. If the
        // Single failed instead, blockingGet would throw.
        assertTrue(unknown.loadSingle(LoadType.REFRESH, PagingState(PagingConfig(2))).blockingGet() is RemoteMediator.MediatorResult.Error)
    }

    @Test
    fun dataTypesKeepThePostsWithAChildOfThatType() {
        addPost("plain", 1, "community", "k1")
        addPost("album", 2, "community", "k1")
        // photo is an image child of album. The image-type filter below keeps the parent album
        // rather than photo itself, and leaves out plain, which has no image child.
        addPost("photo", 2, "community", "k1", "image", parent = "album")

        val posts = AmityCommunityPostQuery.Builder("k1").types(listOf(AmityPost.Type.IMAGE())).build().getPagingData().blockingFirst()

        posts.loadNextPage()
        assertEquals(listOf("album"), posts.snapshot().map { it.getPostId() })
        // The matched post carries its child, so the image post is reachable through getChildren.
        assertEquals("photo", posts.snapshot().single().getChildren().single().getPostId())
    }

    @Test
    fun aUsersFeedHasThePostsOnThatUserDeletedOnesIncluded() {
        addPost("mine", 1, "user", "u1")
        addPost("his", 2, "user", "u2")
        // removed is the newest post on u2, and includeDeleted(true) keeps it first in
        // newest-first order. mine is left out because it targets u1.
        addPost("removed", 3, "user", "u2", deleted = true)

        val posts = AmityUserPostQuery.Builder("u2").includeDeleted(true).build().getPagingData().blockingFirst()

        posts.loadNextPage()
        assertEquals(listOf("removed", "his"), posts.snapshot().map { it.getPostId() })
        assertTrue(posts.snapshot().first().isDeleted())
    }
}
