package com.syvavia.voip.internal.state;

/** The states a call goes through; CallStateConverter stores each by its name. */
public enum BaseCallState {
  RINGING, CONNECTING, CONNECTED
}
