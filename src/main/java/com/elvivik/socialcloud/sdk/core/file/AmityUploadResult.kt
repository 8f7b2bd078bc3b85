package com.elvivik.socialcloud.sdk.core.file

import com.elvivik.socialcloud.sdk.core.error.AmityException

/**
 * What an upload reports: its progress, then the stored file or the error.
 */
sealed class AmityUploadResult<out T> {

    class PROGRESS(val uploadInfo: AmityUploadInfo) : AmityUploadResult<Nothing>()

    class COMPLETE<T>(val file: T) : AmityUploadResult<T>()

    class ERROR(val error: AmityException) : AmityUploadResult<Nothing>()
}
