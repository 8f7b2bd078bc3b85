package com.syvavia.voip.internal.db;

import androidx.room.RoomDatabase;

import com.syvavia.voip.internal.db.dao.CallDao;

/**
 * The call store's database (tables Call, CallMetadata, User). Room.databaseBuilder loads its
 * hand-written VoipDatabase_Impl; it carries no @Database, so kapt writes no second CallDao_Impl.
 */
public abstract class VoipDatabase extends RoomDatabase {

  public abstract CallDao callDao();
}
