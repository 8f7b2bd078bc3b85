/*
 * Room data access for the call table. insertOrUpdate is the write path for server data: it copies
 * the JSON fields into a Call, parsing type and timestamps with the converters' static methods,
 * and hands the entity to insertImpl. The other writes change one column or delete by callId.
 * Reads return a row once, or as a Flowable that Room emits again after writes to the tables it
 * queries. CALL_WITH_METADATA joins a call to its metadata row.
 */
package com.syvavia.voip.internal.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvavia.voip.internal.db.converter.CallTypeConverter;
import com.syvavia.voip.internal.db.converter.DateTimeConverter;
import com.syvavia.voip.internal.db.entity.Call;
import com.syvavia.voip.internal.db.entity.CallWithMetadata;
import com.syvavia.voip.internal.state.BaseCallState;

import io.reactivex.Flowable;

import org.joda.time.DateTime;

/** The call store; CallDao_Impl implements it, VoipDatabase hands that out. */
@Dao
public abstract class CallDao {
  /**
   * The where clause makes this an inner join, so a call with no callmetadata row yields nothing;
   * the call_metadata_ aliases match the prefix that CallWithMetadata embeds, which is how these
   * four columns reach its metadata field.
   */
  private static final String CALL_WITH_METADATA = "select call.*, callmetadata.displayName as call_metadata_displayName, callmetadata.displayImage as call_metadata_displayImage, callmetadata.memberCount as call_metadata_memberCount, callmetadata.callId as call_metadata_callId from call, callmetadata where call.callId=callmetadata.callId and call.callId=:callId limit 1";

  /**
   * With REPLACE, a second row with the same callId deletes and rewrites the old one instead of
   * failing on the primary key.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract void insertImpl(Call call);

  @Update
  abstract void updateImpl(Call call);

  /** Stores the server's call JSON (keys named as the columns) with [state]: a new row, or the existing one replaced. */
  @Transaction
  public void insertOrUpdate(JsonObject call, BaseCallState state) {
    Call entity = new Call();
    // JSON without callId leaves the key null, and the insert into the non-null primary key then
    // fails.
    entity.setCallId(string(call, "callId"));
    entity.setVoipId(string(call, "voipId"));
    entity.setHostId(string(call, "hostId"));
    // An unrecognised type string makes valueOf throw before anything is written.
    entity.setType(CallTypeConverter.toType(string(call, "type")));
    entity.setNetworkId(string(call, "networkId"));
    entity.setEncryptionKey(string(call, "encryptionKey"));
    // Timestamps must be ISO-8601 text; a missing key or JSON null leaves the column null in the
    // replaced row.
    entity.setStartTime(DateTimeConverter.toDateTime(string(call, "startTime")));
    entity.setCreatedAt(DateTimeConverter.toDateTime(string(call, "createdAt")));
    entity.setUpdatedAt(DateTimeConverter.toDateTime(string(call, "updatedAt")));
    // The state comes from the caller, never from the JSON.
    entity.setState(state);
    // INSERT OR REPLACE writes every column: a new row, or the stored call overwritten.
    insertImpl(entity);
  }

  /**
   * A missing key and JSON null both give null; any other value goes through getAsString, so a
   * number such as 42 comes back as "42".
   */
  private static String string(JsonObject json, String name) {
    JsonElement value = json.get(name);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  /**
   * Touches only the state column; an unknown callId changes no row.
   */
  @Query("update call set state=:state where callId=:callId")
  public abstract void updateState(String callId, BaseCallState state);

  @Query("update call set startTime=:startTime where callId=:callId")
  public abstract void updateStartTime(String callId, DateTime startTime);

  @Query("delete from call where callId=:callId")
  public abstract void delete(String callId);

  /**
   * Room reads the count as a Boolean that is true when nonzero, so zero rows emit false and one
   * or more emit true; it emits again whenever the call table changes.
   */
  @Query("select count(callId) from call")
  public abstract Flowable<Boolean> hasActiveCallFlowable();

  @Query("select * from call where callId=:callId")
  public abstract Call getCall(String callId);

  @Query(CALL_WITH_METADATA)
  public abstract CallWithMetadata getCallWithMetadata(String callId);

  @Query("select * from call where callId=:callId")
  public abstract Flowable<Call> getCallAsFlowable(String callId);

  /**
   * Returns one row of the call table without naming a callId; with no order by, SQLite decides
   * which row comes first.
   */
  @Query("select * from call limit 1")
  public abstract Flowable<Call> getCallAsFlowable();

  /**
   * Matches only while the row holds that state, so a row moving to another state stops matching.
   */
  @Query("select * from call where callId=:callId and state=:state")
  public abstract Flowable<Call> getCallAsFlowable(String callId, BaseCallState state);

  @Query(CALL_WITH_METADATA)
  public abstract Flowable<CallWithMetadata> getCallWithMetadataAsFlowable(String callId);
}
