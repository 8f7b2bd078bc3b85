package com.syvavia.ekosdk.internal.usecase.file

import com.elvivik.socialcloud.sdk.core.AmityVideo
import com.elvivik.socialcloud.sdk.core.error.AmityException
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.rxuploadservice.FileProperties
import io.reactivex.Single

// A video post's data names its file in each quality: {"videoFileId": {"<quality apiKey>": fileId}}.
private fun JsonObject?.videoFileIds() = this?.getAsJsonObject("videoFileId")

class GetVideoUrlUseCase {
    /**
     * The video in that quality, as stored; an error if the post has none in it.
     */
    fun execute(rawData: JsonObject?, quality: AmityVideo.Quality): Single<AmityVideo> = Single.fromCallable {
        val fileId = rawData.videoFileIds()?.get(quality.apiKey)?.asString ?: throw AmityException(404, "no ${quality.apiKey} video")
        AmityVideo(FileProperties(fileId, UserDatabase.get().fileDao().getByIdNow(fileId)?.fileUrl))
    }
}

class GetAvailableVideoQualitiesUseCase {
    fun execute(rawData: JsonObject?): Array<AmityVideo.Quality> {
        val fileIds = rawData.videoFileIds() ?: return emptyArray()
        return AmityVideo.Quality.values().filter { fileIds.has(it.apiKey) }.toTypedArray()
    }
}
