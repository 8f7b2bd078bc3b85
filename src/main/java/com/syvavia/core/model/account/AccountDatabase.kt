/*
 * Room DAO over the one-row Account table.
 */
package com.syvavia.core.model.account

import androidx.room.Dao
import androidx.room.Query
import com.syvavia.common.UniqueDatabase
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface AccountDatabase : UniqueDatabase<Account> {

    @Query("SELECT * FROM Account LIMIT 1")
    override fun unique(): Maybe<Account>

    /**
     * Unlike unique(), this Single fails with Room's EmptyResultSetException when no row exists.
     */
    @Query("SELECT * FROM Account LIMIT 1")
    fun first(): Single<Account>
}
