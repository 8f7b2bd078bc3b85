package com.syvavia.core.model.auth.global

import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Completable

class AuthGlobalRepository(private val database: AuthGlobalDatabase) {

    fun save(config: AuthGlobalConfig): Completable = database.save(config)
}
