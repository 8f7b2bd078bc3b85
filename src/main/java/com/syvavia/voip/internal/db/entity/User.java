/*
 * Room entity for one participant of one call. The key pairs callId with participantId, so the
 * same participantId may recur across calls but appears only once per call. Identity fields are
 * final and set only by the constructor, which Room calls by matching each parameter to the column
 * of the same name. The flags, modes and timestamps change afterwards through setters.
 * CallWithMetadata gathers these rows by callId.
 */
package com.syvavia.voip.internal.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.syvavia.voip.internal.state.AudioMode;
import com.syvavia.voip.internal.state.NetworkQuality;
import com.syvavia.voip.internal.state.VideoMode;

import org.joda.time.DateTime;

/** A participant of a call. */
@Entity(primaryKeys = {"callId", "participantId"})
public class User {
  // Unique only together with callId; a second row with the same pair clashes on the composite
  // key.
  private final int participantId;
  private final String userId;
  @NonNull
  private final String callId;
  private final boolean remote;
  private boolean selected;
  private boolean deleted;
  private boolean active;
  // AudioModeConverter reads the stored flag back as ON for true and OFF for false.
  private AudioMode audioMode;
  private VideoMode videoMode;
  // Read back by position through NetworkQualityConverter, so reordering the enum's constants
  // changes what stored levels mean.
  private NetworkQuality networkQuality;
  private final DateTime joinTime;
  private DateTime createdAt;
  private DateTime updatedAt;

  // selected, deleted and active start false, and the modes, quality and timestamps start null,
  // until their setters run.
  public User(int participantId, String userId, @NonNull String callId, boolean remote, DateTime joinTime) {
    this.participantId = participantId;
    this.userId = userId;
    this.callId = callId;
    this.remote = remote;
    this.joinTime = joinTime;
  }

  public String getUserId() {
    return userId;
  }

  public boolean isRemote() {
    return remote;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public AudioMode getAudioMode() {
    return audioMode;
  }

  public void setAudioMode(AudioMode audioMode) {
    this.audioMode = audioMode;
  }

  public VideoMode getVideoMode() {
    return videoMode;
  }

  public void setVideoMode(VideoMode videoMode) {
    this.videoMode = videoMode;
  }

  public NetworkQuality getNetworkQuality() {
    return networkQuality;
  }

  public void setNetworkQuality(NetworkQuality networkQuality) {
    this.networkQuality = networkQuality;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public void setUpdatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
  }
}
