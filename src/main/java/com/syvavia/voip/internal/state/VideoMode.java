package com.syvavia.voip.internal.state;

/** A participant's camera; stored as a flag, true for ON. */
public enum VideoMode {
  ON, OFF
}
