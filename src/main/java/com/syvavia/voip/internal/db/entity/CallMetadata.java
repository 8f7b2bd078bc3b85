/*
 * Room entity holding how a call is presented, one row per callId, the same key the call table
 * uses. CALL_WITH_METADATA joins on that key and reads these four columns under the call_metadata_
 * prefix.
 */
package com.syvavia.voip.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** How a call is shown: its name, image and member count. */
@Entity
public class CallMetadata {
  private String displayName;
  private String displayImage;
  /**
   * A primitive, so the column cannot be null, and an object never given a count holds 0.
   */
  private int memberCount;
  @PrimaryKey
  @NonNull
  private String callId;

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setDisplayImage(String displayImage) {
    this.displayImage = displayImage;
  }

  public int getMemberCount() {
    return memberCount;
  }

  public void setMemberCount(int memberCount) {
    this.memberCount = memberCount;
  }

  public void setCallId(@NonNull String callId) {
    this.callId = callId;
  }
}
