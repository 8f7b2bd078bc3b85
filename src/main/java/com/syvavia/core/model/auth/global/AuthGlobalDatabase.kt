package com.syvavia.core.model.auth.global

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.syvavia.core.model.auth.AuthGlobalConfig
import io.reactivex.Completable

@Dao
interface AuthGlobalDatabase {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(config: AuthGlobalConfig): Completable
}
