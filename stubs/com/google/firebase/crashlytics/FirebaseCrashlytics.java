/*
 * STAND-IN (stubs/): replaces Firebase Crashlytics (not served here; crash reporting is a service that
 * cannot be had). It sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String userId) {
  }
}
