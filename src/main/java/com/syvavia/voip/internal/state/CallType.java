package com.syvavia.voip.internal.state;

/** Whether a call carries voice alone or video as well; stored by its name. */
public enum CallType {
  AUDIO, VIDEO
}
