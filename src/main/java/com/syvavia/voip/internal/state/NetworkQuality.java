package com.syvavia.voip.internal.state;

/** A participant's connection quality; stored as its level, the constant's position. */
public enum NetworkQuality {
  UNKNOWN, BAD, POOR, GOOD, EXCELLENT
}
