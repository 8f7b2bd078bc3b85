/*
 * Creates a stream from a title and description through a new StreamRepository, emitting the
 * created AmityStream as a Single.
 */
package com.syvavia.ekosdk.internal.usecase.stream

import com.elvivik.socialcloud.sdk.video.stream.AmityStream
import com.syvavia.ekosdk.internal.repository.stream.StreamRepository
import io.reactivex.Single

class CreateStreamUseCase {
    fun execute(title: String, description: String): Single<AmityStream> {
        return StreamRepository()
            .createStream(title, description)
    }
}
