package com.syvavia.ekosdk.internal.data.dao

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elvivik.socialcloud.sdk.social.feed.AmityFeedType
import com.syvavia.ekosdk.internal.PostEntity

// A feed's posts (not their children), deleted ones only when isDeleted is null or true, and only those of the
// given data types (their own or a child's) unless allTypes; newest first.
private const val FEED_FILTER = " AND parentPostId IS NULL AND (:isDeleted IS NULL OR isDeleted = :isDeleted)" +
        " AND (:allTypes OR postDataType IN (:types) OR postId IN (SELECT parentPostId FROM post WHERE postDataType IN (:types)))" +
        " ORDER BY createdAt DESC"

@Dao
interface PostDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(posts: List<PostEntity>)

    @Query("SELECT * FROM post WHERE postId = :postId")
    fun getByIdNow(postId: String): PostEntity?

    @Query("SELECT * FROM post WHERE postId IN (:postIds) ORDER BY createdAt")
    fun getByIdsNow(postIds: List<String>): List<PostEntity>

    @Query("SELECT * FROM post WHERE targetType = 'community' AND targetId = :communityId AND communityFeedType = :feedType$FEED_FILTER")
    fun getCommunityPosts(communityId: String, feedType: AmityFeedType, isDeleted: Boolean?, types: List<String>, allTypes: Boolean): DataSource.Factory<Int, PostEntity>

    @Query("SELECT * FROM post WHERE targetType = 'user' AND targetId = :userId$FEED_FILTER")
    fun getUserPosts(userId: String, isDeleted: Boolean?, types: List<String>, allTypes: Boolean): DataSource.Factory<Int, PostEntity>
}
