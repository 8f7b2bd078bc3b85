/*
 * Room DAO for the one-row token pair table, in Rx forms.
 */
package com.syvavia.core.model.auth.token

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.common.UniqueDatabase
import com.syvavia.core.model.auth.AuthToken
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface AuthTokenDatabase : UniqueDatabase<AuthToken> {

    @Query("SELECT * FROM AuthToken LIMIT 1")
    override fun unique(): Maybe<AuthToken>

    /**
     * Fails with Room's EmptyResultSetException when no pair is stored, where unique() completes
     * empty.
     */
    @Query("SELECT * FROM AuthToken LIMIT 1")
    fun current(): Single<AuthToken>

    /**
     * Re-emits whenever the table changes; 0 means no pair is stored.
     */
    @Query("SELECT COUNT(*) FROM AuthToken")
    fun count(): Flowable<Int>

    @Query("DELETE FROM AuthToken")
    fun clear(): Completable

    /**
     * Keeps the refresh token while making AuthToken.accessTokenValid return false.
     */
    @Query("UPDATE AuthToken SET accessToken = '', accessTokenExpiresIn = 0")
    fun clearAccessToken(): Completable
}
