/*
 * A static entry point that calls the module's remote with no arguments.
 */
package com.syvavia.core.model.socket;

import dagger.internal.Preconditions;

/**
 * Supplies SocketRemote through SocketScope.remote.
 */
public final class SocketScope_RemoteFactory {
  public static SocketRemote remote(SocketScope instance) {
    // Since remote returns the SocketRemote object, this check never fails.
    return Preconditions.checkNotNull(instance.remote(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
