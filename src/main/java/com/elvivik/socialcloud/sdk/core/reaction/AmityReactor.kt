package com.elvivik.socialcloud.sdk.core.reaction

import com.syvavia.ekosdk.internal.api.mapper.send
import com.syvavia.ekosdk.internal.api.socket.request.ReactionRequest
import io.reactivex.Completable

/**
 * Adds the signed-in user's reactions to one object; the object is stored again as the server
 * answers it.
 */
class AmityReactor(private val referenceType: ReactionReferenceType, private val referenceId: String) {

    fun addReaction(reactionName: String): Completable = ReactionRequest(referenceType.apiKey, referenceId, reactionName).send()
}
