package com.elvivik.socialcloud.sdk.core.file

import com.syvavia.rxuploadservice.UploadServiceUpdate

/**
 * How far an upload is, in percent.
 */
class AmityUploadInfo(update: UploadServiceUpdate) {
    val uploadId: String? = update.uploadId
    val progress: Int = update.progress
}
