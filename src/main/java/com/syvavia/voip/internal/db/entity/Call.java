/*
 * Room entity for one call, stored as a row of the call table keyed by callId. Room reads and
 * writes the columns through the getter and setter pairs. CallDao.insertOrUpdate fills them from
 * server JSON, and its single-column queries later change state and startTime. CallWithMetadata
 * extends this class, so the call.* columns fill the same fields there.
 */
package com.syvavia.voip.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.syvavia.voip.internal.state.BaseCallState;
import com.syvavia.voip.internal.state.CallType;

import org.joda.time.DateTime;

@Entity
public class Call {
  @PrimaryKey
  @NonNull
  private String callId;
  private String voipId;
  private String hostId;
  /**
   * Parsed from the JSON "type" by CallTypeConverter.toType, which needs an exact constant name
   * such as VIDEO.
   */
  private CallType type;
  private String networkId;
  private String encryptionKey;
  /**
   * Also rewritten on its own by CallDao.updateStartTime.
   */
  private DateTime startTime;
  /**
   * Set by the caller of insertOrUpdate and by updateState, never from JSON.
   */
  private BaseCallState state;
  private DateTime createdAt;
  private DateTime updatedAt;

  @NonNull
  public String getCallId() {
    return callId;
  }

  public void setCallId(@NonNull String callId) {
    this.callId = callId;
  }

  public String getVoipId() {
    return voipId;
  }

  public void setVoipId(String voipId) {
    this.voipId = voipId;
  }

  public String getHostId() {
    return hostId;
  }

  public void setHostId(String hostId) {
    this.hostId = hostId;
  }

  public CallType getType() {
    return type;
  }

  public void setType(CallType type) {
    this.type = type;
  }

  public String getNetworkId() {
    return networkId;
  }

  public void setNetworkId(String networkId) {
    this.networkId = networkId;
  }

  public String getEncryptionKey() {
    return encryptionKey;
  }

  public void setEncryptionKey(String encryptionKey) {
    this.encryptionKey = encryptionKey;
  }

  public DateTime getStartTime() {
    return startTime;
  }

  public void setStartTime(DateTime startTime) {
    this.startTime = startTime;
  }

  public BaseCallState getState() {
    return state;
  }

  public void setState(BaseCallState state) {
    this.state = state;
  }

  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public DateTime getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
  }
}
