/*
 * A shared base keeps paging tokens for three kinds of query, each in its own table: insertToken
 * upserts one, and getToken finds it by the primary-key columns a mediator supplies. Each subclass
 * only names its table.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.syvavia.ekosdk.internal.data.model.ChannelMembershipQueryTokenEntity
import com.syvavia.ekosdk.internal.data.model.CommunityFeedQueryTokenEntity
import com.syvavia.ekosdk.internal.data.model.EkoQueryTokenEntity
import com.syvavia.ekosdk.internal.data.model.UserFeedQueryTokenEntity

/**
 * The stored tokens of one kind of paged query (in table), found by their primary keys.
 */
abstract class EkoQueryTokenDao<TOKEN : EkoQueryTokenEntity>(private val table: String) {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertToken(token: TOKEN)

    /**
     * The map's keys become the column names in the WHERE clause and its values the bound
     * arguments, in the same order, e.g. {channelId=c1, sortBy=x} gives "channelId = ? AND sortBy
     * = ?" with [c1, x].
     */
    @RawQuery
    abstract fun getToken(query: SupportSQLiteQuery): TOKEN?

    fun getToken(primaryKeys: Map<String, Any>): TOKEN? = getToken(SimpleSQLiteQuery(
        "SELECT * FROM $table WHERE " + primaryKeys.keys.joinToString(" AND ") { "$it = ?" }, primaryKeys.values.toTypedArray()))
}

@Dao
abstract class CommunityFeedQueryTokenDao : EkoQueryTokenDao<CommunityFeedQueryTokenEntity>("community_feed_query_token")

@Dao
abstract class UserFeedQueryTokenDao : EkoQueryTokenDao<UserFeedQueryTokenEntity>("user_feed_query_token")

@Dao
abstract class ChannelMembershipQueryTokenDao : EkoQueryTokenDao<ChannelMembershipQueryTokenEntity>("channel_membership_query_token")
