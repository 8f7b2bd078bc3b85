package com.syvavia.ekosdk.internal.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * Where a paged query stands: the server's token for its next page (none at the end) and the page it follows.
 * Each kind of query keeps its tokens under its own primary keys.
 */
abstract class EkoQueryTokenEntity {
    var next: String? = null
    var pageNumber: Int = 0
}

@Entity(tableName = "community_feed_query_token", primaryKeys = ["communityId", "sortBy", "feedType", "isDeleted", "postTypes"])
class CommunityFeedQueryTokenEntity(
    var communityId: String = "",
    var sortBy: String = "",
    var feedType: String = "",
    @ColumnInfo(name = "isDeleted") @SerializedName("isDeleted") var deleted: String = "",
    var postTypes: String = ""
) : EkoQueryTokenEntity()

@Entity(tableName = "user_feed_query_token", primaryKeys = ["userId", "sortBy", "isDeleted", "postTypes"])
class UserFeedQueryTokenEntity(
    var userId: String = "",
    var sortBy: String = "",
    @ColumnInfo(name = "isDeleted") @SerializedName("isDeleted") var deleted: String = "",
    var postTypes: String = ""
) : EkoQueryTokenEntity()

@Entity(tableName = "channel_membership_query_token", primaryKeys = ["channelId", "roles", "filter", "sortBy"])
class ChannelMembershipQueryTokenEntity(
    var channelId: String = "",
    var roles: String = "",
    var filter: String = "",
    var sortBy: String = ""
) : EkoQueryTokenEntity()
