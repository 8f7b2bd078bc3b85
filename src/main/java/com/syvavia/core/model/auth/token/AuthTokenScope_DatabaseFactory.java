/*
 * A static entry point that passes the module and the Application to database and hands back its
 * result.
 */
package com.syvavia.core.model.auth.token;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthTokenDatabase through AuthTokenScope.database.
 */
public final class AuthTokenScope_DatabaseFactory {
  public static AuthTokenDatabase database(AuthTokenScope instance, Application app) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
