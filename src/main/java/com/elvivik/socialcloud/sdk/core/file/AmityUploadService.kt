package com.elvivik.socialcloud.sdk.core.file

import com.elvivik.socialcloud.sdk.core.error.AmityException
import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.entity.EkoFileEntity
import io.reactivex.Flowable

/**
 * An upload of one file to the social cloud; makeUploadServiceRequest runs it.
 */
abstract class AmityUploadService<T> {

    abstract fun getUploadParams(): Map<String, Any>

    abstract fun getUploadHeaders(): Map<String, Any>

    abstract fun makeUploadServiceRequest(): Flowable<T>

    /**
     * The local row for the file that the server's answer describes.
     */
    protected fun parseEkoFileEntity(responseBody: String?): EkoFileEntity {
        return EkoGson.get().fromJson(responseBody, EkoFileEntity::class.java)
    }

    /**
     * The server's error ({"code","message"}) in message, or message itself when it is no such answer.
     */
    protected fun parseErrorResponse(message: String?): AmityException {
        val error = runCatching { EkoGson.get().fromJson(message, JsonObject::class.java) }.getOrNull()
        return if (error?.has("code") == true) AmityException(error["code"].asInt, error["message"]?.asString)
        else AmityException(0, message)
    }
}
