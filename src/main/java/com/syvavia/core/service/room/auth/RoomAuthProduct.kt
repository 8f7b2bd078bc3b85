/*
 * Room database holding the auth tables for seven entity types; Room generates the implementations
 * of its DAO accessors. It also serves as a DatabaseEngine that can wipe every table at once.
 */
package com.syvavia.core.service.room.auth

import androidx.room.Database
import androidx.room.RoomDatabase
import com.syvavia.common.api.DatabaseEngine
import com.syvavia.core.model.auth.AuthGlobalConfig
import com.syvavia.core.model.auth.AuthRegion
import com.syvavia.core.model.auth.AuthToken
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCToken
import com.syvavia.core.model.auth.amitysctoken.AuthAmitySCTokenDatabase
import com.syvavia.core.model.auth.domain.AuthDomain
import com.syvavia.core.model.auth.domain.AuthDomainDatabase
import com.syvavia.core.model.auth.global.AuthGlobalDatabase
import com.syvavia.core.model.auth.idtoken.AuthIdToken
import com.syvavia.core.model.auth.idtoken.AuthIdTokenDatabase
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.network.AuthNetworkDatabase
import com.syvavia.core.model.auth.region.AuthRegionDatabase
import com.syvavia.core.model.auth.token.AuthTokenDatabase
import io.reactivex.Completable

@Database(
    entities = [AuthToken::class, AuthRegion::class, AuthGlobalConfig::class, AuthIdToken::class,
        AuthAmitySCToken::class, AuthNetwork::class, AuthDomain::class],
    version = 10,
    exportSchema = false
)
abstract class RoomAuthProduct : RoomDatabase(), DatabaseEngine {

    override fun erase(): Completable {
        // fromCallable defers the wipe until subscription and runs it on the subscribing thread.
        // The Completable completes once all tables are cleared, or errors if the clear throws.
        return Completable.fromCallable { clearAllTables() }
    }

    abstract fun authRegion(): AuthRegionDatabase
    abstract fun authToken(): AuthTokenDatabase
    abstract fun authGlobalConfig(): AuthGlobalDatabase
    abstract fun authIdToken(): AuthIdTokenDatabase
    abstract fun authAmitySCToken(): AuthAmitySCTokenDatabase
    abstract fun authNetwork(): AuthNetworkDatabase
    abstract fun authDomain(): AuthDomainDatabase
}
