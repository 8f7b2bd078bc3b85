/*
 * Stores and reads rows of a SQLite table named Call through Room, turning the call type, call
 * state and date fields into strings with converter classes on the way in and back into objects on
 * the way out. Each write (insert, full update, state or start-time update, delete) runs in its
 * own transaction on the shared RoomDatabase. Reads either run once on the caller's thread or are
 * wrapped in RxJava Flowables that run the query again whenever an observed table changes. The
 * metadata reads join call with callmetadata, then load the matching User rows in a second query
 * keyed by callId and attach them as a list.
 */
package com.syvavia.voip.internal.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvavia.voip.internal.db.converter.AudioModeConverter;
import com.syvavia.voip.internal.db.converter.CallStateConverter;
import com.syvavia.voip.internal.db.converter.CallTypeConverter;
import com.syvavia.voip.internal.db.converter.DateTimeConverter;
import com.syvavia.voip.internal.db.converter.NetworkQualityConverter;
import com.syvavia.voip.internal.db.converter.VideoModeConverter;
import com.syvavia.voip.internal.db.entity.Call;
import com.syvavia.voip.internal.db.entity.CallMetadata;
import com.syvavia.voip.internal.db.entity.CallWithMetadata;
import com.syvavia.voip.internal.db.entity.User;
import com.syvavia.voip.internal.state.BaseCallState;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Concrete CallDao whose abstract query methods run against the RoomDatabase passed to the
 * constructor. The superclass supplies the logic of insertOrUpdate, and this class only wraps that
 * logic in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallDao_Impl extends CallDao {
  // Database handle shared by every statement, query and transaction in this class. Callers of the
  // one-shot methods block on it on their own thread.
  private final RoomDatabase __db;

  // Insert adapter for whole Call rows. Because its statement is INSERT OR REPLACE, a Call that
  // conflicts with an existing row on a unique or primary key replaces that row instead of
  // failing.
  private final EntityInsertionAdapter<Call> __insertionAdapterOfCall;

  // Update adapter that rewrites every column of the row whose callId equals the entity's callId.
  // UPDATE OR ABORT makes a constraint violation abort the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<Call> __updateAdapterOfCall;

  // Reusable statement that changes only the state column of one call. Each use must acquire it
  // and then release it, as updateState does.
  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  // Reusable statement that changes only the startTime column of one call, matched by callId. It
  // follows the same acquire and release rule.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStartTime;

  // Reusable statement that removes the row with a given callId. A callId with no row simply
  // deletes nothing.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the insert and update adapters and the three shared statements. Each supplies its SQL
  // through createQuery, and Room prepares that SQL against __db when the statement is used.
  public CallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCall = new EntityInsertionAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // The ten columns and placeholders here must stay in the same order as the bind positions
        // 1 to 10 below. Adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `Call` (`callId`,`voipId`,`hostId`,`type`,`networkId`,`encryptionKey`,`startTime`,`state`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        if (value.getCallId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallId());
        }
        if (value.getVoipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoipId());
        }
        if (value.getHostId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHostId());
        }
        final String _tmp;
        // The call type is stored as the string the converter returns. A null result from the
        // converter is written as NULL.
        _tmp = CallTypeConverter.fromType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetworkId());
        }
        if (value.getEncryptionKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncryptionKey());
        }
        final String _tmp_1;
        // Start time is kept as the string form that DateTimeConverter produces. The same
        // converter reads it back in every query below, so the two directions must stay matched.
        _tmp_1 = DateTimeConverter.fromDateTime(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        // The call state is stored as text. updateState and the state-filtered Flowable must bind
        // state through this same converter, or their WHERE clauses would not match what was
        // stored.
        _tmp_2 = CallStateConverter.fromState(value.getState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        // createdAt and updatedAt are written exactly as the entity holds them. Nothing here sets
        // or refreshes either timestamp.
        _tmp_3 = DateTimeConverter.fromDateTime(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DateTimeConverter.fromDateTime(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
      }
    };
    this.__updateAdapterOfCall = new EntityDeletionOrUpdateAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders: the ten SET values followed by the WHERE key. Position 1 and
        // position 11 both take getCallId(), so an update writes callId back with its own value
        // and can never move a row to a new key.
        return "UPDATE OR ABORT `Call` SET `callId` = ?,`voipId` = ?,`hostId` = ?,`type` = ?,`networkId` = ?,`encryptionKey` = ?,`startTime` = ?,`state` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `callId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        if (value.getCallId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCallId());
        }
        if (value.getVoipId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoipId());
        }
        if (value.getHostId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHostId());
        }
        final String _tmp;
        _tmp = CallTypeConverter.fromType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getNetworkId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetworkId());
        }
        if (value.getEncryptionKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEncryptionKey());
        }
        final String _tmp_1;
        _tmp_1 = DateTimeConverter.fromDateTime(value.getStartTime());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CallStateConverter.fromState(value.getState());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = DateTimeConverter.fromDateTime(value.getCreatedAt());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = DateTimeConverter.fromDateTime(value.getUpdatedAt());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_4);
        }
        // Position 11 selects the row to update. If no row has this callId, the update changes
        // nothing and raises no error.
        if (value.getCallId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCallId());
        }
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so the lowercase call here refers to the same table as
        // `Call` in the adapters.
        final String _query = "update call set state=? where callId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStartTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only startTime. The other columns, including updatedAt, keep their values.
        final String _query = "update call set startTime=? where callId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose callId equals the bound value. SQL equality never matches NULL,
        // so a null callId removes nothing.
        final String _query = "delete from call where callId=?";
        return _query;
      }
    };
  }

  @Override
  void insertImpl(Call call) {
    // Room check that fails if this method is called from inside a suspending, coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCall.insert(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void updateImpl(Call call) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCall.handle(call);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(JsonObject call, BaseCallState state) {
    __db.beginTransaction();
    try {
      super.insertOrUpdate(call, state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateState(String callId, BaseCallState state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Must use the same converter as the insert and update adapters, or the stored text would no
    // longer compare equal in getCallAsFlowable(callId, state).
    _tmp = CallStateConverter.fromState(state);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    // A null callId binds NULL. Because NULL = NULL is not true in SQL, the statement then matches
    // no row.
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of affected rows, which is ignored: zero for an unknown callId,
      // otherwise the number of rows sharing that callId.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back to the shared slot whether the
      // update succeeded or threw.
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void updateStartTime(String callId, DateTime startTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStartTime.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = DateTimeConverter.fromDateTime(startTime);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStartTime.release(_stmt);
    }
  }

  @Override
  public void delete(String callId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (callId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, callId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Flowable<Boolean> hasActiveCallFlowable() {
    final String _sql = "select count(callId) from call";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the callable once on subscription and again each time Room marks the call table
    // as changed. The false flag means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"call"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // COUNT always returns exactly one non-null row, so for this query the null branches are
          // not taken and the result is true or false.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Call getCall(String callId) {
    final String _sql = "select * from call where callId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping does not depend on the order of select *. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final Call _result;
      // moveToFirst returns false on an empty cursor, which yields null instead of a Call with all
      // fields unset.
      if(_cursor.moveToFirst()) {
        _result = new Call();
        final String _tmpCallId;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId = null;
        } else {
          _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
        }
        _result.setCallId(_tmpCallId);
        final String _tmpVoipId;
        if (_cursor.isNull(_cursorIndexOfVoipId)) {
          _tmpVoipId = null;
        } else {
          _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
        }
        _result.setVoipId(_tmpVoipId);
        final String _tmpHostId;
        if (_cursor.isNull(_cursorIndexOfHostId)) {
          _tmpHostId = null;
        } else {
          _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        }
        _result.setHostId(_tmpHostId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        // Type, state and the three timestamps go back through the same converters that wrote
        // them. A NULL column is passed to the converter as null.
        _result.setType(CallTypeConverter.toType(_tmp));
        final String _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
        }
        _result.setNetworkId(_tmpNetworkId);
        final String _tmpEncryptionKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
          _tmpEncryptionKey = null;
        } else {
          _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
        }
        _result.setEncryptionKey(_tmpEncryptionKey);
        final DateTime _tmpStartTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
        _result.setStartTime(_tmpStartTime);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(CallStateConverter.toState(_tmp_2));
        final DateTime _tmpCreatedAt;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
        _result.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
        _result.setUpdatedAt(_tmpUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable readers, this one-shot query is released as soon as its single read
      // finishes.
      _statement.release();
    }
  }

  @Override
  public CallWithMetadata getCallWithMetadata(String callId) {
    // Metadata columns are given call_metadata_ aliases so they do not collide with the call
    // columns of the same name; callmetadata.callId in particular would otherwise clash with
    // call.callId.
    final String _sql = "select call.*, callmetadata.displayName as call_metadata_displayName, callmetadata.displayImage as call_metadata_displayImage, callmetadata.memberCount as call_metadata_memberCount, callmetadata.callId as call_metadata_callId from call, callmetadata where call.callId=callmetadata.callId and call.callId=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    __db.assertNotSuspendingTransaction();
    // The true argument is Room's maybeCopy flag, which lets Room copy the cursor into memory.
    // This cursor is walked twice: once to gather keys and once to build the result.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
      final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfCallMetadataDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_displayName");
      final int _cursorIndexOfCallMetadataDisplayImage = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_displayImage");
      final int _cursorIndexOfCallMetadataMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_memberCount");
      final int _cursorIndexOfCallMetadataCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_callId");
      // First pass: each distinct callId in the result gets an empty list. The second query fills
      // those lists, so a key seen twice still has only one list.
      final ArrayMap<String, ArrayList<User>> _collectionUserList = new ArrayMap<String, ArrayList<User>>();
      while (_cursor.moveToNext()) {
        // A NULL callId becomes a null key. ArrayMap accepts null keys, but the later IN query
        // never matches NULL, so that list stays empty.
        final String _tmpKey = _cursor.getString(_cursorIndexOfCallId);
        ArrayList<User> _tmpRelation = _collectionUserList.get(_tmpKey);
        if (_tmpRelation == null) {
          _tmpRelation = new ArrayList<User>();
          _collectionUserList.put(_tmpKey, _tmpRelation);
        }
      }
      // Rewinds to before the first row so the build step can start again from the top.
      _cursor.moveToPosition(-1);
      // Fills the lists in place with User rows whose callId is one of the keys. This runs before
      // the result object is built.
      __fetchRelationshipUserAscomSyvaviaVoipInternalDbEntityUser(_collectionUserList);
      final CallWithMetadata _result;
      if(_cursor.moveToFirst()) {
        final CallMetadata _tmpMetadata;
        // Metadata is created only when at least one of its four aliased columns is non-null. If
        // all four are NULL, the metadata field is set to null.
        if (!(_cursor.isNull(_cursorIndexOfCallMetadataDisplayName) && _cursor.isNull(_cursorIndexOfCallMetadataDisplayImage) && _cursor.isNull(_cursorIndexOfCallMetadataMemberCount) && _cursor.isNull(_cursorIndexOfCallMetadataCallId))) {
          _tmpMetadata = new CallMetadata();
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfCallMetadataDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfCallMetadataDisplayName);
          }
          _tmpMetadata.setDisplayName(_tmpDisplayName);
          final String _tmpDisplayImage;
          if (_cursor.isNull(_cursorIndexOfCallMetadataDisplayImage)) {
            _tmpDisplayImage = null;
          } else {
            _tmpDisplayImage = _cursor.getString(_cursorIndexOfCallMetadataDisplayImage);
          }
          _tmpMetadata.setDisplayImage(_tmpDisplayImage);
          // memberCount is read with getInt without a null check. On Android cursors a NULL value
          // reads as 0.
          _tmpMetadata.setMemberCount(_cursor.getInt(_cursorIndexOfCallMetadataMemberCount));
          final String _tmpCallId;
          if (_cursor.isNull(_cursorIndexOfCallMetadataCallId)) {
            _tmpCallId = null;
          } else {
            _tmpCallId = _cursor.getString(_cursorIndexOfCallMetadataCallId);
          }
          _tmpMetadata.setCallId(_tmpCallId);
        } else {
          _tmpMetadata = null;
        }
        final ArrayList<User> _tmpUserList;
        // The key is read the same way as in the first pass, so the lookup finds the list filled
        // by the relation query.
        final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCallId);
        final ArrayList<User> _tmpRelation_1 = _collectionUserList.get(_tmpKey_1);
        // Falls back to a new empty list, so the result's userList is never null even when no
        // users matched.
        _tmpUserList = _tmpRelation_1 == null ? new ArrayList<User>() : _tmpRelation_1;
        _result = new CallWithMetadata();
        final String _tmpCallId_1;
        if (_cursor.isNull(_cursorIndexOfCallId)) {
          _tmpCallId_1 = null;
        } else {
          _tmpCallId_1 = _cursor.getString(_cursorIndexOfCallId);
        }
        _result.setCallId(_tmpCallId_1);
        final String _tmpVoipId;
        if (_cursor.isNull(_cursorIndexOfVoipId)) {
          _tmpVoipId = null;
        } else {
          _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
        }
        _result.setVoipId(_tmpVoipId);
        final String _tmpHostId;
        if (_cursor.isNull(_cursorIndexOfHostId)) {
          _tmpHostId = null;
        } else {
          _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        }
        _result.setHostId(_tmpHostId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(CallTypeConverter.toType(_tmp));
        final String _tmpNetworkId;
        if (_cursor.isNull(_cursorIndexOfNetworkId)) {
          _tmpNetworkId = null;
        } else {
          _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
        }
        _result.setNetworkId(_tmpNetworkId);
        final String _tmpEncryptionKey;
        if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
          _tmpEncryptionKey = null;
        } else {
          _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
        }
        _result.setEncryptionKey(_tmpEncryptionKey);
        final DateTime _tmpStartTime;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
        _result.setStartTime(_tmpStartTime);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(CallStateConverter.toState(_tmp_2));
        final DateTime _tmpCreatedAt;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
        _result.setCreatedAt(_tmpCreatedAt);
        final DateTime _tmpUpdatedAt;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
        }
        _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
        _result.setUpdatedAt(_tmpUpdatedAt);
        // Metadata and users are attached last, after all the call columns have been copied from
        // the same cursor row.
        _result.setMetadata(_tmpMetadata);
        _result.setUserList(_tmpUserList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<Call> getCallAsFlowable(String callId) {
    final String _sql = "select * from call where callId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // Only the call table is observed, so changes to other tables do not cause a re-query.
    return RxRoom.createFlowable(__db, false, new String[] {"call"}, new Callable<Call>() {
      @Override
      public Call call() throws Exception {
        // Runs on each table change, reusing the statement bound outside. The callId is therefore
        // fixed for the life of this Flowable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final Call _result;
          if(_cursor.moveToFirst()) {
            _result = new Call();
            final String _tmpCallId;
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _tmpCallId = null;
            } else {
              _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
            }
            _result.setCallId(_tmpCallId);
            final String _tmpVoipId;
            if (_cursor.isNull(_cursorIndexOfVoipId)) {
              _tmpVoipId = null;
            } else {
              _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
            }
            _result.setVoipId(_tmpVoipId);
            final String _tmpHostId;
            if (_cursor.isNull(_cursorIndexOfHostId)) {
              _tmpHostId = null;
            } else {
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            }
            _result.setHostId(_tmpHostId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(CallTypeConverter.toType(_tmp));
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpEncryptionKey;
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmpEncryptionKey = null;
            } else {
              _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
            }
            _result.setEncryptionKey(_tmpEncryptionKey);
            final DateTime _tmpStartTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
            _result.setStartTime(_tmpStartTime);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfState);
            }
            _result.setState(CallStateConverter.toState(_tmp_2));
            final DateTime _tmpCreatedAt;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
            _result.setUpdatedAt(_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Call> getCallAsFlowable() {
    final String _sql = "select * from call limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"call"}, new Callable<Call>() {
      @Override
      public Call call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final Call _result;
          if(_cursor.moveToFirst()) {
            _result = new Call();
            final String _tmpCallId;
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _tmpCallId = null;
            } else {
              _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
            }
            _result.setCallId(_tmpCallId);
            final String _tmpVoipId;
            if (_cursor.isNull(_cursorIndexOfVoipId)) {
              _tmpVoipId = null;
            } else {
              _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
            }
            _result.setVoipId(_tmpVoipId);
            final String _tmpHostId;
            if (_cursor.isNull(_cursorIndexOfHostId)) {
              _tmpHostId = null;
            } else {
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            }
            _result.setHostId(_tmpHostId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(CallTypeConverter.toType(_tmp));
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpEncryptionKey;
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmpEncryptionKey = null;
            } else {
              _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
            }
            _result.setEncryptionKey(_tmpEncryptionKey);
            final DateTime _tmpStartTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
            _result.setStartTime(_tmpStartTime);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfState);
            }
            _result.setState(CallStateConverter.toState(_tmp_2));
            final DateTime _tmpCreatedAt;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
            _result.setUpdatedAt(_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Call> getCallAsFlowable(String callId, BaseCallState state) {
    final String _sql = "select * from call where callId=? and state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    _argIndex = 2;
    final String _tmp;
    // The state is compared as converted text, so it must match the converter's output exactly. A
    // null state binds NULL and matches no row.
    _tmp = CallStateConverter.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return RxRoom.createFlowable(__db, false, new String[] {"call"}, new Callable<Call>() {
      @Override
      public Call call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final Call _result;
          if(_cursor.moveToFirst()) {
            _result = new Call();
            final String _tmpCallId;
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _tmpCallId = null;
            } else {
              _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
            }
            _result.setCallId(_tmpCallId);
            final String _tmpVoipId;
            if (_cursor.isNull(_cursorIndexOfVoipId)) {
              _tmpVoipId = null;
            } else {
              _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
            }
            _result.setVoipId(_tmpVoipId);
            final String _tmpHostId;
            if (_cursor.isNull(_cursorIndexOfHostId)) {
              _tmpHostId = null;
            } else {
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            }
            _result.setHostId(_tmpHostId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(CallTypeConverter.toType(_tmp));
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpEncryptionKey;
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmpEncryptionKey = null;
            } else {
              _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
            }
            _result.setEncryptionKey(_tmpEncryptionKey);
            final DateTime _tmpStartTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
            _result.setStartTime(_tmpStartTime);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfState);
            }
            _result.setState(CallStateConverter.toState(_tmp_2));
            final DateTime _tmpCreatedAt;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
            _result.setUpdatedAt(_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<CallWithMetadata> getCallWithMetadataAsFlowable(String callId) {
    final String _sql = "select call.*, callmetadata.displayName as call_metadata_displayName, callmetadata.displayImage as call_metadata_displayImage, callmetadata.memberCount as call_metadata_memberCount, callmetadata.callId as call_metadata_callId from call, callmetadata where call.callId=callmetadata.callId and call.callId=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (callId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, callId);
    }
    // User, call and callmetadata are all observed, so a change to a participant row also runs the
    // join and the user load again.
    return RxRoom.createFlowable(__db, false, new String[] {"User","call","callmetadata"}, new Callable<CallWithMetadata>() {
      @Override
      public CallWithMetadata call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
          final int _cursorIndexOfVoipId = CursorUtil.getColumnIndexOrThrow(_cursor, "voipId");
          final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfNetworkId = CursorUtil.getColumnIndexOrThrow(_cursor, "networkId");
          final int _cursorIndexOfEncryptionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptionKey");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final int _cursorIndexOfCallMetadataDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_displayName");
          final int _cursorIndexOfCallMetadataDisplayImage = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_displayImage");
          final int _cursorIndexOfCallMetadataMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_memberCount");
          final int _cursorIndexOfCallMetadataCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_metadata_callId");
          // Same two-pass key collection as in getCallWithMetadata. The map is created fresh on
          // each run, so users from an earlier emission never leak into a later one.
          final ArrayMap<String, ArrayList<User>> _collectionUserList = new ArrayMap<String, ArrayList<User>>();
          while (_cursor.moveToNext()) {
            final String _tmpKey = _cursor.getString(_cursorIndexOfCallId);
            ArrayList<User> _tmpRelation = _collectionUserList.get(_tmpKey);
            if (_tmpRelation == null) {
              _tmpRelation = new ArrayList<User>();
              _collectionUserList.put(_tmpKey, _tmpRelation);
            }
          }
          // Rewinds the cursor after the key pass so the result can be built from the first row.
          _cursor.moveToPosition(-1);
          __fetchRelationshipUserAscomSyvaviaVoipInternalDbEntityUser(_collectionUserList);
          final CallWithMetadata _result;
          if(_cursor.moveToFirst()) {
            final CallMetadata _tmpMetadata;
            if (!(_cursor.isNull(_cursorIndexOfCallMetadataDisplayName) && _cursor.isNull(_cursorIndexOfCallMetadataDisplayImage) && _cursor.isNull(_cursorIndexOfCallMetadataMemberCount) && _cursor.isNull(_cursorIndexOfCallMetadataCallId))) {
              _tmpMetadata = new CallMetadata();
              final String _tmpDisplayName;
              if (_cursor.isNull(_cursorIndexOfCallMetadataDisplayName)) {
                _tmpDisplayName = null;
              } else {
                _tmpDisplayName = _cursor.getString(_cursorIndexOfCallMetadataDisplayName);
              }
              _tmpMetadata.setDisplayName(_tmpDisplayName);
              final String _tmpDisplayImage;
              if (_cursor.isNull(_cursorIndexOfCallMetadataDisplayImage)) {
                _tmpDisplayImage = null;
              } else {
                _tmpDisplayImage = _cursor.getString(_cursorIndexOfCallMetadataDisplayImage);
              }
              _tmpMetadata.setDisplayImage(_tmpDisplayImage);
              _tmpMetadata.setMemberCount(_cursor.getInt(_cursorIndexOfCallMetadataMemberCount));
              final String _tmpCallId;
              if (_cursor.isNull(_cursorIndexOfCallMetadataCallId)) {
                _tmpCallId = null;
              } else {
                _tmpCallId = _cursor.getString(_cursorIndexOfCallMetadataCallId);
              }
              _tmpMetadata.setCallId(_tmpCallId);
            } else {
              _tmpMetadata = null;
            }
            final ArrayList<User> _tmpUserList;
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCallId);
            final ArrayList<User> _tmpRelation_1 = _collectionUserList.get(_tmpKey_1);
            // An empty list stands in when the call has no users, keeping userList non-null on
            // every emission.
            _tmpUserList = _tmpRelation_1 == null ? new ArrayList<User>() : _tmpRelation_1;
            _result = new CallWithMetadata();
            final String _tmpCallId_1;
            if (_cursor.isNull(_cursorIndexOfCallId)) {
              _tmpCallId_1 = null;
            } else {
              _tmpCallId_1 = _cursor.getString(_cursorIndexOfCallId);
            }
            _result.setCallId(_tmpCallId_1);
            final String _tmpVoipId;
            if (_cursor.isNull(_cursorIndexOfVoipId)) {
              _tmpVoipId = null;
            } else {
              _tmpVoipId = _cursor.getString(_cursorIndexOfVoipId);
            }
            _result.setVoipId(_tmpVoipId);
            final String _tmpHostId;
            if (_cursor.isNull(_cursorIndexOfHostId)) {
              _tmpHostId = null;
            } else {
              _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
            }
            _result.setHostId(_tmpHostId);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType);
            }
            _result.setType(CallTypeConverter.toType(_tmp));
            final String _tmpNetworkId;
            if (_cursor.isNull(_cursorIndexOfNetworkId)) {
              _tmpNetworkId = null;
            } else {
              _tmpNetworkId = _cursor.getString(_cursorIndexOfNetworkId);
            }
            _result.setNetworkId(_tmpNetworkId);
            final String _tmpEncryptionKey;
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmpEncryptionKey = null;
            } else {
              _tmpEncryptionKey = _cursor.getString(_cursorIndexOfEncryptionKey);
            }
            _result.setEncryptionKey(_tmpEncryptionKey);
            final DateTime _tmpStartTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateTimeConverter.toDateTime(_tmp_1);
            _result.setStartTime(_tmpStartTime);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfState);
            }
            _result.setState(CallStateConverter.toState(_tmp_2));
            final DateTime _tmpCreatedAt;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_3);
            _result.setCreatedAt(_tmpCreatedAt);
            final DateTime _tmpUpdatedAt;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_4);
            _result.setUpdatedAt(_tmpUpdatedAt);
            _result.setMetadata(_tmpMetadata);
            _result.setUserList(_tmpUserList);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: no converter instances need to be supplied to the database, because
  // every converter used here is called through static methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the User rows whose callId equals that list's key. It changes the
  // caller's lists in place and returns nothing; an empty map returns at once without a query.
  private void __fetchRelationshipUserAscomSyvaviaVoipInternalDbEntityUser(
      ArrayMap<String, ArrayList<User>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than RoomDatabase.MAX_BIND_PARAMETER_CNT, the keys are split into chunks and
    // this method calls itself on each chunk. For example, with a limit of 999, 2100 keys run as
    // chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<User>> _tmpInnerMap = new ArrayMap<String, ArrayList<User>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      final int _mapIndexMax = _map.size();
      int _tmpIndexInner = 0;
      while (_tmpIndex < _mapIndexMax) {
        // Each chunk holds the same list objects as _map, so users added during a chunk's call
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_tmpIndex), _map.valueAt(_tmpIndex));
        _tmpIndex++;
        _tmpIndexInner++;
        // When a chunk reaches the limit, it is queried and a fresh map starts the next chunk.
        if (_tmpIndexInner == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipUserAscomSyvaviaVoipInternalDbEntityUser(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<User>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndexInner = 0;
        }
      }
      // Queries the last partial chunk, if any. When the key count is an exact multiple of the
      // limit, _tmpIndexInner is 0 here and no empty call is made.
      if(_tmpIndexInner > 0) {
        __fetchRelationshipUserAscomSyvaviaVoipInternalDbEntityUser(_tmpInnerMap);
      }
      // Returns after the chunked calls so this oversized map is never bound as a single IN list.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds SELECT ... WHERE callId IN (?,?,...) with one placeholder per key. For three keys the
    // clause becomes IN (?,?,?).
    _stringBuilder.append("SELECT `participantId`,`userId`,`callId`,`remote`,`selected`,`deleted`,`active`,`audioMode`,`videoMode`,`networkQuality`,`joinTime`,`createdAt`,`updatedAt` FROM `User` WHERE `callId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, because the IN list holds the only parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at position 1. A null key is bound as NULL, which
    // IN never matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is missing. In that case the
      // method returns and leaves every list as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "callId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participantId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfCallId = CursorUtil.getColumnIndexOrThrow(_cursor, "callId");
      final int _cursorIndexOfRemote = CursorUtil.getColumnIndexOrThrow(_cursor, "remote");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfAudioMode = CursorUtil.getColumnIndexOrThrow(_cursor, "audioMode");
      final int _cursorIndexOfVideoMode = CursorUtil.getColumnIndexOrThrow(_cursor, "videoMode");
      final int _cursorIndexOfNetworkQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "networkQuality");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "joinTime");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      // Reads every returned user row and adds each one to the list of its own callId.
      while(_cursor.moveToNext()) {
        final ArrayList<User> _tmpRelation;
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose callId has no list in _map is skipped. This can happen inside a chunk only
        // if keys differ in ways the IN match treats as equal.
        _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final User _item_1;
          final int _tmpParticipantId;
          // participantId is read as a primitive int, so a NULL value would read as 0.
          _tmpParticipantId = _cursor.getInt(_cursorIndexOfParticipantId);
          final String _tmpUserId;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpUserId = null;
          } else {
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          }
          final String _tmpCallId;
          if (_cursor.isNull(_cursorIndexOfCallId)) {
            _tmpCallId = null;
          } else {
            _tmpCallId = _cursor.getString(_cursorIndexOfCallId);
          }
          final boolean _tmpRemote;
          // remote, selected, deleted and active are stored as integers. Any non-zero value reads
          // as true.
          _tmpRemote = _cursor.getInt(_cursorIndexOfRemote) != 0;
          final DateTime _tmpJoinTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfJoinTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfJoinTime);
          }
          _tmpJoinTime = DateTimeConverter.toDateTime(_tmp);
          // Five fields go through the User constructor; the rest are applied afterward through
          // setters on the new instance.
          _item_1 = new User(_tmpParticipantId,_tmpUserId,_tmpCallId,_tmpRemote,_tmpJoinTime);
          final boolean _tmpSelected;
          _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
          _item_1.setSelected(_tmpSelected);
          final boolean _tmpDeleted;
          _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
          _item_1.setDeleted(_tmpDeleted);
          final boolean _tmpActive;
          _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
          _item_1.setActive(_tmpActive);
          final boolean _tmp_1;
          // Audio and video modes are stored as integer flags. Each is read as a boolean (non-zero
          // means true) and then turned into a mode object by its converter.
          _tmp_1 = _cursor.getInt(_cursorIndexOfAudioMode) != 0;
          _item_1.setAudioMode(AudioModeConverter.toMode(_tmp_1));
          final boolean _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfVideoMode) != 0;
          _item_1.setVideoMode(VideoModeConverter.toMode(_tmp_2));
          final int _tmp_3;
          // Network quality is stored as an int and mapped to a state object by
          // NetworkQualityConverter.
          _tmp_3 = _cursor.getInt(_cursorIndexOfNetworkQuality);
          _item_1.setNetworkQuality(NetworkQualityConverter.toState(_tmp_3));
          final DateTime _tmpCreatedAt;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfCreatedAt);
          }
          _tmpCreatedAt = DateTimeConverter.toDateTime(_tmp_4);
          _item_1.setCreatedAt(_tmpCreatedAt);
          final DateTime _tmpUpdatedAt;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfUpdatedAt);
          }
          _tmpUpdatedAt = DateTimeConverter.toDateTime(_tmp_5);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // Users are appended in cursor order. The query has no ORDER BY, so list order is
          // whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here; the query acquired for this load is never released.
      _cursor.close();
    }
  }
}
