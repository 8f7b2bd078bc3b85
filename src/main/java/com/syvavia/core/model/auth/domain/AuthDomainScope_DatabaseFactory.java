/*
 * Static bridge from injection to AuthDomainScope's database method.
 */
package com.syvavia.core.model.auth.domain;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies AuthDomainDatabase through AuthDomainScope.database.
 */
public final class AuthDomainScope_DatabaseFactory {
  public static AuthDomainDatabase database(AuthDomainScope instance, Application app) {
    // A null DAO throws NullPointerException here with this message instead of reaching the
    // injected object.
    return Preconditions.checkNotNull(instance.database(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
