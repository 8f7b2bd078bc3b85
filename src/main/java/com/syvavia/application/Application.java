package com.syvavia.application;

/**
 * The app's process-wide Application; {@link #getInstance()} hands it to code that has no context.
 */
public class Application extends android.app.Application {

  private static Application instance;

  public static Application getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
