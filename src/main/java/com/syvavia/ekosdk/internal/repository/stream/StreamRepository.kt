/*
 * Sends stream requests over the SDK socket and maps each reply into an AmityStream with the SDK's
 * Gson. Creating and fetching share one private helper, so both use the same mapping.
 */
package com.syvavia.ekosdk.internal.repository.stream

import com.elvivik.socialcloud.sdk.socket.util.EkoGson
import com.elvivik.socialcloud.sdk.video.stream.AmityStream
import com.syvavia.ekosdk.internal.api.EkoSocket
import com.syvavia.ekosdk.internal.api.socket.call.Call
import com.syvavia.ekosdk.internal.api.socket.request.CreateStreamRequest
import com.syvavia.ekosdk.internal.api.socket.request.GetStreamRequest
import com.syvavia.ekosdk.internal.api.socket.request.SocketRequest
import io.reactivex.Flowable
import io.reactivex.Single

class StreamRepository {

    fun createStream(title: String, description: String): Single<AmityStream> = call(CreateStreamRequest(title, description))

    /**
     * The fetch is a single reply lifted to a Flowable, so it emits one stream and completes, or
     * fails.
     */
    fun getStream(streamId: String): Flowable<AmityStream> = call(GetStreamRequest(streamId)).toFlowable()

    private fun call(request: SocketRequest) = EkoSocket.call(Call.create(request) { EkoGson.get().fromJson(it, AmityStream::class.java) })
}
