/*
 * Builds the call store's Room database: createOpenHelper supplies the schema for three tables
 * through RoomOpenHelper, which creates them on a fresh file and checks the stored identity on
 * later opens. The invalidation tracker watches the same tables, and callDao lazily makes a single
 * CallDao_Impl.
 */
package com.syvavia.voip.internal.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.syvavia.voip.internal.db.dao.CallDao;
import com.syvavia.voip.internal.db.dao.CallDao_Impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Written by hand as Room writes a database's _Impl: the schema, the invalidation tracker and the DAO. */
public final class VoipDatabase_Impl extends VoipDatabase {
  /**
   * One list drives dropping, clearing and invalidation, so a new table belongs here as well as in
   * createAllTables.
   */
  private static final String[] TABLES = {"Call", "CallMetadata", "User"};

  /**
   * volatile lets callDao's unlocked first check see a fully built instance.
   */
  private volatile CallDao _callDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 1 with identity strings that RoomOpenHelper stores and compares on open;
    // changing the schema means changing these.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Call` (`callId` TEXT NOT NULL, `voipId` TEXT, `hostId` TEXT, `type` TEXT, `networkId` TEXT, `encryptionKey` TEXT, `startTime` TEXT, `state` TEXT, `createdAt` TEXT, `updatedAt` TEXT, PRIMARY KEY(`callId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `CallMetadata` (`displayName` TEXT, `displayImage` TEXT, `memberCount` INTEGER NOT NULL, `callId` TEXT NOT NULL, PRIMARY KEY(`callId`))");
        // Participants are keyed by call and participant id, so the same participant id can recur
        // across calls; flags are stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`participantId` INTEGER NOT NULL, `userId` TEXT, `callId` TEXT NOT NULL, `remote` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `active` INTEGER NOT NULL, `audioMode` INTEGER NOT NULL, `videoMode` INTEGER NOT NULL, `networkQuality` INTEGER NOT NULL, `joinTime` TEXT, `createdAt` TEXT, `updatedAt` TEXT, PRIMARY KEY(`callId`, `participantId`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "voip-call-store-1", "voip-call-store-1");
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, then empties all three tables in one transaction, so a failure
    // leaves them all as they were.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks that the configuration supplies the type converters CallDao_Impl needs.
    return Collections.singletonMap(CallDao.class, CallDao_Impl.getRequiredConverters());
  }

  @Override
  public CallDao callDao() {
    if (_callDao != null) {
      return _callDao;
    }
    // The lock and second check ensure that only one CallDao_Impl is created when threads race.
    synchronized (this) {
      if (_callDao == null) {
        _callDao = new CallDao_Impl(this);
      }
      return _callDao;
    }
  }
}
