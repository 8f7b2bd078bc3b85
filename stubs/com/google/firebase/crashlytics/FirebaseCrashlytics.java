/*
 * STAND-IN (stubs/): replaces Firebase Crashlytics (not served here; crash reporting is a service that
 * cannot be had). It keeps the user id that reports would carry, and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private String userId;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
