package com.syvavia.perform.common.intent;

import android.content.Context;

import com.syvavia.Home.HomeActivity2;
import com.syvavia.eko.intent.EkoIntent;

/**
 * Opens the home screen; with checkSecure, home asks for the PIN first when the lock is on.
 */
public class OpenHomeIntent extends EkoIntent {

  public static final String EXTRA_CHECK_SECURE = EXTRA + "checkSecure";

  public OpenHomeIntent(Context context) {
    super(context, HomeActivity2.class);
  }

  public OpenHomeIntent setCheckSecure(boolean checkSecure) {
    putExtra(EXTRA_CHECK_SECURE, checkSecure);
    return this;
  }
}
