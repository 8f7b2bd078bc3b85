/*
 * Static bridge from injection to AuthNetworkScope's database method.
 */
package com.syvavia.core.model.auth.network;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthNetworkDatabase through AuthNetworkScope.database.
 */
public final class AuthNetworkScope_DatabaseFactory {
  public static AuthNetworkDatabase database(AuthNetworkScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
