package com.syvavia.rxuploadservice

import android.net.Uri

/**
 * One step of an upload: progress below 100 while the file is sent, then 100 with the server's answer.
 */
class UploadServiceUpdate(val uploadId: String?, val uri: Uri, val progress: Int, val responseBody: String?)
