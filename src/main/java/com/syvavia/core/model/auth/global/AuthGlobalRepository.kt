/*
 * Passes global config reads and writes straight to AuthGlobalDatabase, adding no caching or
 * checks of its own.
 */
package com.syvavia.core.model.auth.global

import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Completable
import io.reactivex.Maybe

class AuthGlobalRepository(private val database: AuthGlobalDatabase) {

    fun current(): Maybe<AuthGlobalConfig> = database.current()

    fun save(config: AuthGlobalConfig): Completable = database.save(config)
}
