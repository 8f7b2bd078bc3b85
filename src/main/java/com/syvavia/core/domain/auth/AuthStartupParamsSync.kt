/*
 * Fetches the startup data through the token repository, parses it with Gson into regions and a
 * global config, then saves them in turn.
 */
package com.syvavia.core.domain.auth

import com.google.gson.Gson
import com.syvavia.core.ClientProperties
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import javax.inject.Inject

class AuthStartupParamsSync @Inject internal constructor(private val authDomain: AuthDomain) {

    /**
     * Stores the regions and the global sign-in config of the startup data.
     */
    fun execute(cp: ClientProperties): Completable =
        authDomain.tokenRepository.startupDataSync(cp).flatMapCompletable { json ->
            val gson = Gson()
            // getJSONArray throws a JSONException when "regions" is missing or not an array,
            // failing the Completable before anything is saved.
            val regions = gson.fromJson(json.getJSONArray("regions").toString(), Array<AuthRegion>::class.java)
            val config = gson.fromJson(json.getJSONObject("globalConfig").toString(), AuthGlobalConfig::class.java)
            // The config is saved only after the regions save completes; a failed regions save
            // skips it.
            authDomain.regionRepository.save(regions.toList())
                .andThen(authDomain.globalRepository.save(config))
        }
}
