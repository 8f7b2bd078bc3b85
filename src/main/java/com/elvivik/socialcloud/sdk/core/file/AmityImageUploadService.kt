/*
 * Uploads an image from a content Uri and turns the upload's progress stream into
 * AmityUploadResult events. The Builder collects the Uri, an optional upload id and a full-image
 * flag. makeUploadServiceRequest passes getUploadParams and getUploadHeaders into the upload call
 * and emits PROGRESS for each intermediate update. When progress reaches exactly 100 it stores the
 * returned file record in the local database and then emits COMPLETE, and it turns any failure
 * into a single ERROR.
 */
package com.elvivik.socialcloud.sdk.core.file

import android.net.Uri

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.util.AppContext
import com.syvavia.rxuploadservice.extension.upload

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AmityImageUploadService private constructor(private val uri: Uri, private val uploadId: String?, private val isFullImage: Boolean) : AmityUploadService<AmityUploadResult<AmityImage>>() {

    class Builder {
        /**
         * Has no default, so fileUri must be called before build; otherwise reading uri in build
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var uri: Uri
        private var uploadId: String? = null
        private var isFullImage: Boolean = false

        internal fun fileUri(uri: Uri) = apply { this.uri = uri }
        fun uploadId(uploadId: String) = apply { this.uploadId = uploadId }
        fun isFullImage(isFullImage: Boolean) = apply { this.isFullImage = isFullImage }

        fun build(): AmityImageUploadService {
            return AmityImageUploadService(uri, uploadId, isFullImage)
        }
    }

    override fun getUploadParams(): Map<String, Any> {
        // The full-image flag is the only parameter sent with the upload.
        return mapOf("isFullImage" to isFullImage)
    }

    override fun getUploadHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun makeUploadServiceRequest(): Flowable<AmityUploadResult<AmityImage>> {
        val context = AppContext.get()
        val uploadParams = getUploadParams()
        return uri.upload(context, "api/v3/files", getUploadHeaders(), uploadParams, uploadId)
                .flatMap { serviceUpdate ->
                    if (serviceUpdate.progress == 100) {
                        // Upload finished: store the file entity locally before emitting completion
                        Completable.fromCallable {
                            // The finishing update's response body becomes a file entity, and its
                            // filePath is set to the update's local Uri path before the insert.
                            val file = parseEkoFileEntity(serviceUpdate.responseBody)
                            UserDatabase.get().fileDao().insert(file.apply {
                                filePath = serviceUpdate.uri.path
                            })
                        }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .andThen(Flowable.just(AmityUploadResult.COMPLETE(AmityImage(serviceUpdate))))

                    } else {
                        Flowable.just(AmityUploadResult.PROGRESS(AmityUploadInfo(serviceUpdate)))
                    }
                }
                .onErrorReturn {
                    // onErrorReturn replaces the failure with one ERROR item and then completes
                    // the Flowable, so no further progress follows.
                    val error = parseErrorResponse(it.message)
                    AmityUploadResult.ERROR(error)
                }
    }

}
