/*
 * Passes region reads, saves and active-region changes straight to AuthRegionDatabase; active
 * completes empty when no region is marked active.
 */
package com.syvavia.core.model.auth.region

import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

class AuthRegionRepository(private val database: AuthRegionDatabase) {

    fun all(): Single<List<AuthRegion>> = database.all()

    fun active(): Maybe<AuthRegion> = database.active()

    fun setActive(regionId: String): Completable = database.setActive(regionId)

    fun save(regions: List<AuthRegion>): Completable = database.save(regions)
}
