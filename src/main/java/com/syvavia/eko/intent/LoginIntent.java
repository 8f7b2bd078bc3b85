/*
 * Starts TeamSignInActivity; clearTask and newTask add flags and return this, so they chain.
 */
package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.signin.TeamSignInActivity;

/**
 * Opens the sign-in screen.
 */
public class LoginIntent extends EkoIntent {

  public LoginIntent(Context context) {
    super(context, TeamSignInActivity.class);
  }

  /**
   * Android honours CLEAR_TASK only alongside NEW_TASK, so chain both.
   */
  public LoginIntent clearTask() {
    addFlags(FLAG_ACTIVITY_CLEAR_TASK);
    return this;
  }

  public LoginIntent newTask() {
    addFlags(FLAG_ACTIVITY_NEW_TASK);
    return this;
  }
}
