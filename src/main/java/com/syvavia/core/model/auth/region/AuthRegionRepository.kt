package com.syvavia.core.model.auth.region

import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import io.reactivex.Maybe

class AuthRegionRepository(private val database: AuthRegionDatabase) {

    fun active(): Maybe<AuthRegion> = database.active()

    fun setActive(regionId: String): Completable = database.setActive(regionId)

    fun save(regions: List<AuthRegion>): Completable = database.save(regions)
}
