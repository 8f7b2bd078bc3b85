/*
 * Query result that is a Call plus extras: its inherited fields come from call.*, metadata comes
 * from the prefixed columns of CALL_WITH_METADATA, and userList comes from a second query Room
 * runs for user rows with a matching callId.
 */
package com.syvavia.voip.internal.db.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/** A call with its metadata and its participants. */
public class CallWithMetadata extends Call {
  @Embedded(prefix = "call_metadata_")
  private CallMetadata metadata;
  /**
   * One call can have many participants, so the relation fills a list.
   */
  @Relation(parentColumn = "callId", entityColumn = "callId")
  private List<User> userList;

  public CallMetadata getMetadata() {
    return metadata;
  }

  public void setMetadata(CallMetadata metadata) {
    this.metadata = metadata;
  }

  public List<User> getUserList() {
    return userList;
  }

  public void setUserList(List<User> userList) {
    this.userList = userList;
  }
}
