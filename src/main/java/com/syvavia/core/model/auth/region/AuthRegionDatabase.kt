/*
 * Room DAO for the regions the app can sign in to; setActive leaves at most one region active,
 * which active() then returns.
 */
package com.syvavia.core.model.auth.region

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syvavia.core.model.auth.AuthRegion
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface AuthRegionDatabase {

    /**
     * The active region first, then the default one.
     */
    @Query("SELECT * FROM AuthRegion ORDER BY active DESC, isDefault DESC, name")
    fun all(): Single<List<AuthRegion>>

    @Query("SELECT * FROM AuthRegion WHERE active = 1 LIMIT 1")
    fun active(): Maybe<AuthRegion>

    /**
     * SQLite evaluates the comparison to 1 for the matching row and 0 for the rest: with A, B and
     * C, setActive("B") marks only B, and an unknown id clears all.
     */
    @Query("UPDATE AuthRegion SET active = (_id = :regionId)")
    fun setActive(regionId: String): Completable

    /**
     * REPLACE overwrites a region that has the same _id, including its active flag.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(regions: List<AuthRegion>): Completable
}
