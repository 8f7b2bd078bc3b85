/*
 * Calls the module's remote provider; a null result throws a NullPointerException with the given
 * message instead of being returned.
 */
package com.syvavia.checkin.repository;

import dagger.internal.Preconditions;

/**
 * Supplies CheckIORemote through CheckIOModule.remote.
 */
public final class CheckIOModule_RemoteFactory {
  public static CheckIORemote remote(CheckIOModule instance) {
    return Preconditions.checkNotNull(instance.remote(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
