package com.syvavia.ekosdk.internal.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.data.dao.ChannelMembershipDao
import com.syvavia.ekosdk.internal.data.dao.CommunityMembershipDao
import com.syvavia.ekosdk.internal.data.dao.FileDao
import com.syvavia.ekosdk.internal.data.dao.UserDao
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.entity.EkoFileEntity
import com.syvavia.ekosdk.internal.util.AppContext

/**
 * What the SDK keeps on the device for the signed-in user.
 */
@Database(entities = [UserEntity::class, EkoFileEntity::class, ChannelMembershipEntity::class, CommunityMembershipEntity::class],
        version = 1, exportSchema = false)
@TypeConverters(UserDatabase.Converters::class)
abstract class UserDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun fileDao(): FileDao

    abstract fun channelMembershipDao(): ChannelMembershipDao

    abstract fun communityMembershipDao(): CommunityMembershipDao

    class Converters {
        @TypeConverter
        fun fromPermissions(permissions: AmityPermissions?): String? = permissions?.let { EkoGson.get().toJson(it) }

        @TypeConverter
        fun toPermissions(json: String?): AmityPermissions? = json?.let { EkoGson.get().fromJson(it, AmityPermissions::class.java) }
    }

    companion object {
        private var database: UserDatabase? = null
        private var openedFor: Context? = null

        /**
         * The database of the running application (an application started anew opens its own).
         */
        @Synchronized
        fun get(): UserDatabase {
            val context = AppContext.get()
            if (openedFor !== context) {
                database = Room.databaseBuilder(context, UserDatabase::class.java, "amity_database").build()
                openedFor = context
            }
            return database!!
        }
    }
}
