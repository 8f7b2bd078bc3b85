/*
 * Static bridge from injection to AuthRegionScope's database method.
 */
package com.syvavia.core.model.auth.region;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthRegionDatabase through AuthRegionScope.database.
 */
public final class AuthRegionScope_DatabaseFactory {
  public static AuthRegionDatabase database(AuthRegionScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
