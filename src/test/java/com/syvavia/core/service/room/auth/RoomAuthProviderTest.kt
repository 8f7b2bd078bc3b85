/*
 * Checks the database that RoomAuthProvider opens. A fresh database opens at schema version 10,
 * and erase empties it. A hand-built version 9 file is migrated to 10 and keeps its AuthNetwork
 * row, which gains createdAt and isSuspended columns. rows is the shared helper that runs raw SQL
 * and returns each row as a list of its columns' strings.
 */
package com.syvavia.core.service.room.auth

import android.database.sqlite.SQLiteDatabase
import com.syvavia.core.AuthRig
import com.syvavia.core.model.auth.network.AuthNetwork
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rows that [sql] reads from [database], each a list of its columns' strings. */
internal fun rows(database: RoomAuthProduct, sql: String) = database.query(sql, null).use { cursor ->
    generateSequence { if (cursor.moveToNext()) (0 until cursor.columnCount).map { cursor.getString(it) } else null }.toList()
}

@RunWith(RobolectricTestRunner::class)
class RoomAuthProviderTest {
    @get:Rule
    val rig = AuthRig()

    @Test
    fun opensAtVersion10AndEraseEmptiesIt() {
        val database = RoomAuthProvider.provide(rig.app)
        assertEquals(10, database.openHelper.readableDatabase.version)
        database.authNetwork().replace(listOf(AuthNetwork("n1")))

        // subscribeOn(Schedulers.io()) moves the erase off the test thread; by default Room
        // rejects database work on the main thread.
        database.erase().subscribeOn(Schedulers.io()).blockingAwait()

        // An empty list means that no rows remain.
        assertEquals(emptyList<List<String>>(), rows(database, "SELECT _id FROM AuthNetwork"))
    }

    @Test
    fun aVersion9DatabaseOpensAt10ThroughTheMigration() {
        // The file name must match the one that RoomAuthProvider opens (packageName + "_auth"), so
        // the version 9 file is picked up. The parent folder is created because the databases
        // directory may not exist yet.
        val file = rig.app.getDatabasePath(rig.app.packageName + "_auth").apply { parentFile!!.mkdirs() }
        // use closes this raw handle before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v9 ->
            listOf(
                "CREATE TABLE AuthToken (_id TEXT NOT NULL, accessToken TEXT NOT NULL, accessTokenExpiresIn INTEGER NOT NULL, refreshToken TEXT, refreshTokenExpiresIn INTEGER NOT NULL, PRIMARY KEY(_id))",
                "CREATE TABLE AuthDomain (_id TEXT NOT NULL, PRIMARY KEY(_id))",
                "CREATE TABLE AuthRegion (config_http TEXT, isDefault INTEGER, config_km TEXT, config_register TEXT, backendEntityId TEXT, geo_latitude REAL, name TEXT, geo_longitude REAL, active INTEGER, _id TEXT NOT NULL, PRIMARY KEY(_id))",
                "CREATE TABLE AuthGlobalConfig (_id TEXT NOT NULL, googleSSOEnabled INTEGER, samlUrl TEXT, idpSSOEnabled INTEGER, usernamePasswordEnabled INTEGER, signUpEnabled INTEGER, forgetPasswordEnabled INTEGER, oneSSOEnabled INTEGER, PRIMARY KEY(_id))",
                "CREATE TABLE AuthIdToken (_id TEXT NOT NULL, idToken TEXT, idTokenExpiresIn INTEGER, nonce TEXT, state TEXT, registrationToken TEXT, accessToken TEXT, user TEXT, PRIMARY KEY(_id))",
                "CREATE TABLE AuthAmitySCToken (_id TEXT NOT NULL, accessToken TEXT, PRIMARY KEY(_id))",
                "CREATE TABLE AuthNetwork (_id TEXT NOT NULL, name TEXT, logo TEXT, PRIMARY KEY(_id))"
            ).forEach(v9::execSQL)
            v9.execSQL("INSERT INTO AuthNetwork (_id, name, logo) VALUES (?, ?, ?)", arrayOf("n1", "Acme", ""))
            // Setting the schema version to 9 makes Room treat the file as older and run its
            // 9-to-10 migration.
            v9.version = 9
        }

        val database = RoomAuthProvider.provide(rig.app)

        assertEquals(10, database.openHelper.readableDatabase.version)
        // The migrated row reads createdAt as an empty string and isSuspended as "0".
        assertEquals(listOf(listOf("n1", "Acme", "", "0")), rows(database, "SELECT _id, name, createdAt, isSuspended FROM AuthNetwork"))
    }
}
