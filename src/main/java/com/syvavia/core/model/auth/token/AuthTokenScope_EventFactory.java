/*
 * A static entry point that calls the module's event with no arguments.
 */
package com.syvavia.core.model.auth.token;

import dagger.internal.Preconditions;

/**
 * Supplies AuthTokenFirestore through AuthTokenScope.event.
 */
public final class AuthTokenScope_EventFactory {
  public static AuthTokenFirestore event(AuthTokenScope instance) {
    // A null result throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.event(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
