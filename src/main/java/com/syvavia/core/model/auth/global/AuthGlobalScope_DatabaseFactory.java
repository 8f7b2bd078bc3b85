/*
 * Static bridge from injection to AuthGlobalScope's database method.
 */
package com.syvavia.core.model.auth.global;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthGlobalDatabase through AuthGlobalScope.database.
 */
public final class AuthGlobalScope_DatabaseFactory {
  public static AuthGlobalDatabase database(AuthGlobalScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
