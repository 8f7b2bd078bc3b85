package com.syvavia.ekosdk

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvivik.socialcloud.sdk.core.permission.AmityPermissions

/**
 * A user as the server sent it, with their global permissions.
 */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey val userId: String,
    val displayName: String?,
    val avatarFileId: String?,
    val permissions: AmityPermissions?
)
