/*
 * Opens the auth Room database once per process and keeps it in a volatile field, taking a lock
 * only around first creation. The file name comes from the app package. A chain of migrations
 * carries existing files from schema 1 to 10, and Room runs the steps upward from the stored
 * version. Room then checks the migrated tables against the entities of RoomAuthProduct, so each
 * SQL statement must produce exactly the columns, types and nullability those entities declare.
 * Queries are allowed on the main thread.
 */
package com.syvavia.core.service.room.auth

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomAuthProvider {

    /**
     * Volatile makes the write from the creating thread visible to later reads in provide that
     * take no lock.
     */
    @Volatile private var room: RoomAuthProduct? = null

    fun provide(application: Application): RoomAuthProduct {
        // Double-checked locking: the fast path reads without a lock. The second check inside
        // synchronized stops two threads that both saw null from building two instances.
        return room ?: synchronized(this) { room ?: create(application).also { room = it } }
    }

    private fun create(application: Application): RoomAuthProduct {
        return Room.databaseBuilder(application.applicationContext, RoomAuthProduct::class.java, dbFileName(application))
                .addMigrations(migrationV1V2, migrationV2V3, migrationV3V4, migrationV4V5, migrationV5V6, migrationV6V7, migrationV7V8, migrationV8V9, migrationV9V10)
                .allowMainThreadQueries()
                .build()
    }

    private fun dbFileName(application: Application): String {
        // For a package com.example.app, the file is named com.example.app_auth.
        return application.packageName + "_auth"
    }

    /**
     * The migration objects are built during the object's initialization, which finishes before
     * provide can run, so create always sees them.
     */
    private val migrationV1V2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthGlobalConfig Definition Change
            database.execSQL("DROP TABLE AuthSAMLConfig")
            // The new columns are nullable REAL, so existing region rows get null coordinates.
            database.execSQL("ALTER TABLE AuthRegion ADD COLUMN geo_latitude REAL")
            database.execSQL("ALTER TABLE AuthRegion ADD COLUMN geo_longitude REAL")
            database.execSQL("CREATE TABLE AuthGlobalConfig (_id TEXT NOT NULL, googleSSOEnabled INTEGER, samlUrl TEXT, PRIMARY KEY(_id))")
        }
    }

    private val migrationV2V3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthConfig Definition Change
            database.execSQL("CREATE TABLE AuthConfig_temp (http TEXT NOT NULL, km TEXT, register TEXT, PRIMARY KEY(http))")
            // SQLite cannot change an existing column's definition, so the table is rebuilt: rows
            // are copied into a temp table with the new schema, the old table is dropped, then the
            // temp table is renamed. The drop must come before the rename, or the name is still
            // taken.
            database.execSQL("INSERT INTO AuthConfig_temp (`http`, `km`, `register`) SELECT http, km, register FROM AuthConfig")
            database.execSQL("DROP TABLE AuthConfig")
            database.execSQL("ALTER TABLE AuthConfig_temp RENAME TO AuthConfig")

            //AuthRegion Definition Change
            database.execSQL("CREATE TABLE AuthRegion_temp (config_http TEXT, `default` INTEGER, config_km TEXT, config_register TEXT, backendEntityId TEXT, geo_latitude REAL, name TEXT, geo_longitude REAL, active INTEGER, _id TEXT NOT NULL, PRIMARY KEY(_id))")
            // `default` is a SQL keyword, so it is quoted with backticks in both the column list
            // and the select list.
            database.execSQL("INSERT INTO AuthRegion_temp (`config_http`, `default`, `config_km`, `config_register`, `backendEntityId`, `geo_latitude`, `name`, `geo_longitude`, `active`, `_id`) SELECT `config_http`, `default`, `config_km`, `config_register`, `backendEntityId`, `geo_latitude`, `name`, `geo_longitude`, `active`, `_id` FROM AuthRegion")
            database.execSQL("DROP TABLE AuthRegion")
            database.execSQL("ALTER TABLE AuthRegion_temp RENAME TO AuthRegion")
        }
    }

    private val migrationV3V4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthIdToken
            database.execSQL("CREATE TABLE AuthIdToken (_id TEXT NOT NULL, idToken TEXT, idTokenExpiresIn INTEGER, nonce TEXT, state TEXT, registrationToken TEXT, PRIMARY KEY(_id))")

            //AuthGlobal
            database.execSQL("ALTER TABLE AuthGlobalConfig ADD COLUMN idpSSOEnabled INTEGER")
            database.execSQL("ALTER TABLE AuthGlobalConfig ADD COLUMN usernamePasswordEnabled INTEGER")
            database.execSQL("ALTER TABLE AuthGlobalConfig ADD COLUMN signUpEnabled INTEGER")
            database.execSQL("ALTER TABLE AuthGlobalConfig ADD COLUMN forgetPasswordEnabled INTEGER")
        }
    }

    private val migrationV4V5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthRegion Definition Change
            database.execSQL("CREATE TABLE AuthRegion_temp (config_http TEXT, isDefault INTEGER, config_km TEXT, config_register TEXT, backendEntityId TEXT, geo_latitude REAL, name TEXT, geo_longitude REAL, active INTEGER, _id TEXT NOT NULL, PRIMARY KEY(_id))")
            // The old `default` column's values are copied into the new isDefault column, which
            // renames the column while keeping its data.
            database.execSQL("INSERT INTO AuthRegion_temp (`config_http`, isDefault, `config_km`, `config_register`, `backendEntityId`, `geo_latitude`, `name`, `geo_longitude`, `active`, `_id`) SELECT `config_http`, `default`, `config_km`, `config_register`, `backendEntityId`, `geo_latitude`, `name`, `geo_longitude`, `active`, `_id` FROM AuthRegion")
            database.execSQL("DROP TABLE AuthRegion")
            database.execSQL("ALTER TABLE AuthRegion_temp RENAME TO AuthRegion")
        }
    }

    private val migrationV5V6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthIdToken
            database.execSQL("ALTER TABLE AuthIdToken ADD COLUMN accessToken TEXT")
        }
    }

    private val migrationV6V7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthAmitySCToken
            database.execSQL("CREATE TABLE AuthAmitySCToken (_id TEXT NOT NULL, accessToken TEXT, PRIMARY KEY(_id))")
        }
    }

    private val migrationV7V8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthNetwork
            database.execSQL("CREATE TABLE AuthNetwork (_id TEXT NOT NULL, name TEXT, logo TEXT, PRIMARY KEY(_id))")
            //AuthIdToken
            database.execSQL("ALTER TABLE AuthIdToken ADD COLUMN user TEXT")
        }
    }

    private val migrationV8V9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthGlobalConfig
            database.execSQL("ALTER TABLE AuthGlobalConfig ADD COLUMN oneSSOEnabled INTEGER")
        }
    }

    private val migrationV9V10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            //AuthNetwork
            database.execSQL("ALTER TABLE AuthNetwork ADD COLUMN createdAt TEXT NOT NULL DEFAULT ''")
            // SQLite only accepts adding a NOT NULL column when it has a non-null default, and
            // existing rows take that default; here isSuspended starts at 0 on every old row.
            database.execSQL("ALTER TABLE AuthNetwork ADD COLUMN isSuspended INTEGER NOT NULL DEFAULT 0")
        }
    }
}
