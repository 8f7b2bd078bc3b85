/*
 * Uploads the bytes behind a content Uri as a multipart POST through OkHttp, as a Flowable of
 * steps. The file is read whole into memory, then written in 8192-byte chunks with one progress
 * step per chunk, and a last step carries the server's answer. It runs on the io scheduler, where
 * the call blocks, and any exception thrown inside fails the stream.
 */
package com.syvavia.rxuploadservice.extension

import android.content.Context
import android.net.Uri
import com.elvivik.socialcloud.sdk.AmityCoreClient
import com.syvavia.eko.Utils.NetUtil
import com.syvavia.rxuploadservice.UploadServiceUpdate
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.IOException
import java.net.URLConnection

/**
 * Posts this file as a multipart form (params as fields, the file as "files") to path on the social
 * cloud, for the signed-in user. An answer other than 2xx fails the stream with its body as message.
 */
fun Uri.upload(context: Context, path: String, headers: Map<String, Any>, params: Map<String, Any>, uploadId: String?): Flowable<UploadServiceUpdate> {
    val uri = this
    return Flowable.create<UploadServiceUpdate>({ emitter ->
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        // Falls back to a guess from the file name's extension; a null left here becomes
        // application/octet-stream when the body reports its type.
        val type = context.contentResolver.getType(uri) ?: URLConnection.guessContentTypeFromName(lastPathSegment)
        val file = object : RequestBody() {
            override fun contentType() = (type ?: "application/octet-stream").toMediaType()

            override fun contentLength() = bytes.size.toLong()

            override fun writeTo(sink: BufferedSink) {
                // For 20000 bytes the chunks end at 8192, 16384 and 20000, giving steps of 40, 81
                // and 99, the last capped from 100; an empty file emits no step.
                for (offset in bytes.indices step 8192) {
                    val end = minOf(offset + 8192, bytes.size)
                    sink.write(bytes, offset, end - offset)
                    // 100 is kept for the server's answer
                    emitter.onNext(UploadServiceUpdate(uploadId, uri, minOf(99, end * 100 / bytes.size), null))
                }
            }
        }
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        params.forEach { (name, value) -> form.addFormDataPart(name, value.toString()) }
        form.addFormDataPart("files", lastPathSegment ?: "file", file)
        // trimEnd drops the base's trailing slashes so exactly one slash separates it from path;
        // header() replaces, so a caller's Authorization entry overrides the bearer token.
        val request = Request.Builder()
                .url(AmityCoreClient.httpUrl.trimEnd('/') + "/" + path)
                .header("Authorization", "Bearer ${AmityCoreClient.accessToken()}")
                .apply { headers.forEach { (name, value) -> header(name, value.toString()) } }
                .post(form.build())
                .build()
        NetUtil.getOkHttpClient().newCall(request).execute().use { response ->
            val body = response.body!!.string()
            if (!response.isSuccessful) throw IOException(body)
            emitter.onNext(UploadServiceUpdate(uploadId, uri, 100, body))
            emitter.onComplete()
        }
    }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
}
