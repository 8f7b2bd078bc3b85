package com.syvavia.voip.internal.state;

/** A participant's microphone; stored as a flag, true for ON. */
public enum AudioMode {
  ON, OFF
}
