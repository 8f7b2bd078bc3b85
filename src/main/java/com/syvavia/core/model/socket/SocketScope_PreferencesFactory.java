/*
 * A static entry point that passes the module and the Application to preferences and returns its
 * store.
 */
package com.syvavia.core.model.socket;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies SocketPreferenceStore through SocketScope.preferences.
 */
public final class SocketScope_PreferencesFactory {
  public static SocketPreferenceStore preferences(SocketScope instance, Application app) {
    // A null from preferences throws NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.preferences(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
