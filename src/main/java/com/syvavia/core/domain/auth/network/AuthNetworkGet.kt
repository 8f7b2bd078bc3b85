/*
 * Fetches the networks available to an ID token from the default HTTP endpoint. If the response
 * includes a user, it first updates that user's registration token. It then saves the parsed
 * networks and emits them. Saving waits until the token update completes, and an error in either
 * step ends the Maybe with that error.
 */
package com.syvavia.core.domain.auth.network

import com.syvavia.core.ClientProperties
import com.syvavia.core.domain.auth.AuthDomain
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.google.common.collect.FluentIterable
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import javax.inject.Inject

class AuthNetworkGet
@Inject internal constructor(
    private val authDomain: AuthDomain) {

    fun execute(cp: ClientProperties, idToken: String): Maybe<List<AuthNetwork>> {
        return authDomain.networkRepository.fetchNetworks(cp.defaultHttpEndpoint(), idToken)
            .flatMapMaybe { response ->
                val registrationToken = response.get("registrationToken")?.asString
                val authUser = response.getAsJsonObject("user")
                    ?.let { Gson().fromJson(it, AuthUser::class.java) }
                val networks =
                    FluentIterable.from(response.getAsJsonArray("networks"))
                        .transform { Gson().fromJson(it, AuthNetwork::class.java) }.toList()
                // Without a user object the token update is replaced by an already-complete
                // Completable, so the networks are still saved and emitted.
                val idUpdateRegToken = authUser
                    ?.let { authDomain.idTokenRepository.updateRegistrationToken(registrationToken, it) }
                    ?: Completable.complete()
                idUpdateRegToken.andThen(
                    networks?.let {
                        authDomain.networkRepository.createOrReplace(it)
                            .andThen(Maybe.just(it))
                    } ?: Maybe.empty()
                )
            }
    }

}
