/*
 * Static bridge from injection to AuthAmitySCTokenScope's database method.
 */
package com.syvavia.core.model.auth.amitysctoken;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthAmitySCTokenDatabase through AuthAmitySCTokenScope.database.
 */
public final class AuthAmitySCTokenScope_DatabaseFactory {
  public static AuthAmitySCTokenDatabase database(AuthAmitySCTokenScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
