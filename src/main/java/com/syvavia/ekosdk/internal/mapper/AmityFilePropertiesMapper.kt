package com.syvavia.ekosdk.internal.mapper

import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.rxuploadservice.FileProperties

class AmityFilePropertiesMapper {
    /**
     * The file a post's data names (its fileId, or a video's thumbnailFileId), with its URL when it is stored;
     * null when it names none.
     */
    fun map(data: JsonObject): FileProperties? {
        val fileId = (data["fileId"] ?: data["thumbnailFileId"])?.asString ?: return null
        return FileProperties(fileId, UserDatabase.get().fileDao().getByIdNow(fileId)?.fileUrl)
    }
}
