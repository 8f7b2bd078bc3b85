package com.syvavia.rxuploadservice

/**
 * What the server keeps of an uploaded file: its id and where it is downloaded.
 */
data class FileProperties(val fileId: String, val fileUrl: String?)
