package com.syvavia.ekosdk.internal.mapper

import com.elvivik.socialcloud.sdk.core.file.AmityImage
import com.elvivik.socialcloud.sdk.core.user.AmityUser
import com.syvavia.ekosdk.UserEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.rxuploadservice.FileProperties

/**
 * The AmityUser of a stored user; the avatar is read from the stored files (none if it is not there).
 */
class EkoUserMapper {
    fun map(entity: UserEntity): AmityUser {
        val avatar = entity.avatarFileId?.let { UserDatabase.get().fileDao().getByIdNow(it) }
        return AmityUser(entity.userId, entity.displayName, avatar?.let { AmityImage(FileProperties(it.fileId, it.fileUrl)) })
    }
}
