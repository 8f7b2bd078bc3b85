/*
 * A static entry point that passes the module and the Application to preferences.
 */
package com.syvavia.core.model.auth.token;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthTokenPreference through AuthTokenScope.preferences.
 */
public final class AuthTokenScope_PreferencesFactory {
  public static AuthTokenPreference preferences(AuthTokenScope instance, Application app) {
    // A null from preferences throws NullPointerException carrying this message rather than being
    // returned.
    return Preconditions.checkNotNull(instance.preferences(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
