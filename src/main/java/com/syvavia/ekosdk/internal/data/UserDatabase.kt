/*
 * A single Room database holds the SDK's stored users, files, memberships, posts, comments,
 * communities, messages and paging tokens. Each DAO accessor hands out the queries for one table.
 * Converters turn the non-primitive columns into JSON text or epoch milliseconds and back. get()
 * opens the database lazily and reopens it when the application context changes, and the
 * repositories, mappers and mediators reach the store through it.
 */
package com.syvavia.ekosdk.internal.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.elvivik.socialcloud.sdk.core.AmityTags
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.core.permission.AmityRoles
import com.elvivik.socialcloud.sdk.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.data.dao.ChannelMembershipDao
import com.syvavia.ekosdk.internal.data.dao.ChannelMembershipQueryTokenDao
import com.syvavia.ekosdk.internal.data.dao.CommentDao
import com.syvavia.ekosdk.internal.data.dao.CommunityDao
import com.syvavia.ekosdk.internal.data.dao.CommunityFeedQueryTokenDao
import com.syvavia.ekosdk.internal.data.dao.CommunityMembershipDao
import com.syvavia.ekosdk.internal.data.dao.FileDao
import com.syvavia.ekosdk.internal.data.dao.MessageDao
import com.syvavia.ekosdk.internal.data.dao.PostDao
import com.syvavia.ekosdk.internal.data.dao.UserDao
import com.syvavia.ekosdk.internal.data.dao.UserFeedQueryTokenDao
import com.syvavia.ekosdk.internal.data.model.AmityReactionMap
import com.syvavia.ekosdk.internal.data.model.ChannelMembershipQueryTokenEntity
import com.syvavia.ekosdk.internal.data.model.CommunityFeedQueryTokenEntity
import com.syvavia.ekosdk.internal.data.model.UserFeedQueryTokenEntity
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.entity.CommentEntity
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.entity.EkoFileEntity
import com.syvavia.ekosdk.internal.util.AppContext
import org.joda.time.DateTime

/**
 * What the SDK keeps on the device for the signed-in user. Its models read it as they are used (on any thread).
 */
@Database(entities = [UserEntity::class, EkoFileEntity::class, ChannelMembershipEntity::class, CommunityMembershipEntity::class,
    PostEntity::class, CommentEntity::class, AmityCommunity::class, EkoMessageEntity::class, CommunityFeedQueryTokenEntity::class,
    UserFeedQueryTokenEntity::class, ChannelMembershipQueryTokenEntity::class], version = 1, exportSchema = false)
/**
 * Room applies every converter in Converters to all entities and DAOs here, so a column of one of
 * these types needs no per-field annotation.
 */
@TypeConverters(UserDatabase.Converters::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun fileDao(): FileDao

    abstract fun channelMembershipDao(): ChannelMembershipDao

    abstract fun communityMembershipDao(): CommunityMembershipDao

    abstract fun postDao(): PostDao

    abstract fun commentDao(): CommentDao

    abstract fun communityDao(): CommunityDao

    abstract fun messageDao(): MessageDao

    abstract fun communityFeedQueryTokenDao(): CommunityFeedQueryTokenDao

    abstract fun userFeedQueryTokenDao(): UserFeedQueryTokenDao

    abstract fun channelMembershipQueryTokenDao(): ChannelMembershipQueryTokenDao

    /**
     * Each converter pair maps a type to a column and back; null maps to null in both directions,
     * so a missing value is stored as SQL NULL.
     */
    class Converters {
        @TypeConverter
        fun fromPermissions(permissions: AmityPermissions?): String? = permissions?.let { EkoGson.get().toJson(it) }

        @TypeConverter
        fun toPermissions(json: String?): AmityPermissions? = json?.let { EkoGson.get().fromJson(it, AmityPermissions::class.java) }

        @TypeConverter
        fun fromRoles(roles: AmityRoles?): String? = roles?.let { EkoGson.get().toJson(it) }

        @TypeConverter
        fun toRoles(json: String?): AmityRoles? = json?.let { EkoGson.get().fromJson(it, AmityRoles::class.java) }

        @TypeConverter
        fun fromTags(tags: AmityTags?): String? = tags?.let { EkoGson.get().toJson(it) }

        @TypeConverter
        fun toTags(json: String?): AmityTags? = json?.let { EkoGson.get().fromJson(it, AmityTags::class.java) }

        @TypeConverter
        fun fromStrings(strings: List<String>?): String? = strings?.let { EkoGson.get().toJson(it) }

        /**
         * Gson reads the text as a String array and asList wraps it, e.g. ["a","b"] becomes a
         * two-element list.
         */
        @TypeConverter
        fun toStrings(json: String?): List<String>? = json?.let { EkoGson.get().fromJson(it, Array<String>::class.java).asList() }

        @TypeConverter
        fun fromReactions(reactions: AmityReactionMap?): String? = reactions?.let { EkoGson.get().toJson(it) }

        @TypeConverter
        fun toReactions(json: String?): AmityReactionMap? = json?.let { EkoGson.get().fromJson(it, AmityReactionMap::class.java) }

        /**
         * A JsonObject is kept as its JSON text; toJson parses it back and throws if the stored
         * text is not a JSON object.
         */
        @TypeConverter
        fun fromJson(json: JsonObject?): String? = json?.toString()

        @TypeConverter
        fun toJson(text: String?): JsonObject? = text?.let { JsonParser.parseString(it).asJsonObject }

        /**
         * Dates are kept as epoch milliseconds, so they sort and compare as numbers in SQL (the
         * DAOs order by createdAt); the zone is not kept, and DateTime(it) reads the value back in
         * the default zone.
         */
        @TypeConverter
        fun fromDateTime(dateTime: DateTime?): Long? = dateTime?.millis

        @TypeConverter
        fun toDateTime(millis: Long?): DateTime? = millis?.let { DateTime(it) }
    }

    companion object {
        /**
         * The open database and the context it was opened for; both are read and written only
         * inside the synchronized get().
         */
        private var database: UserDatabase? = null
        private var openedFor: Context? = null

        /**
         * The database of the running application (an application started anew opens its own).
         */
        @Synchronized
        fun get(): UserDatabase {
            val context = AppContext.get()
            // Compared by identity: when AppContext returns a different context object, a new
            // database is built and replaces the old reference.
            if (openedFor !== context) {
                // allowMainThreadQueries lets the synchronous Now queries run on any thread, the
                // main one included; each rebuild opens the same social_database file, so stored
                // rows carry over.
                database = Room.databaseBuilder(context, UserDatabase::class.java, "social_database").allowMainThreadQueries().build()
                openedFor = context
            }
            // Non-null here, because on the first call openedFor is still null and the branch
            // above builds the database.
            return database!!
        }
    }
}
