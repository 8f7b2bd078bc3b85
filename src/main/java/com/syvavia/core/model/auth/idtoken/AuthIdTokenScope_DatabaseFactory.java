/*
 * Static bridge from injection to AuthIdTokenScope's database method.
 */
package com.syvavia.core.model.auth.idtoken;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthIdTokenDatabase through AuthIdTokenScope.database.
 */
public final class AuthIdTokenScope_DatabaseFactory {
  public static AuthIdTokenDatabase database(AuthIdTokenScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
