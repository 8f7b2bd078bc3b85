/*
 * Reads a stream once and reduces it to a PartialStreamData holding its id, whether it is live,
 * and its resolution.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.streamapi.PartialStreamData
import com.elvivik.socialcloud.sdk.video.stream.AmityStream
import com.syvavia.ekosdk.internal.repository.stream.StreamRepository
import io.reactivex.Single

class getStreamData {
    fun execute(streamId: String): Single<PartialStreamData> {
        // Only the first emission of the stream is used; if the source completes without one, the
        // Single fails with NoSuchElementException.
        return StreamRepository()
            .getStream(streamId)
            .firstOrError()
            .map {
                // Falls back to "SD" when the stream has no resolution
                PartialStreamData(
                    streamId,
                    it.status == AmityStream.Status.LIVE,
                    it.resolution ?: "SD"
                )
            }
    }
}
