/*
 * A static entry point that passes the module and the Application to event.
 */
package com.syvavia.core.model.socket;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies SocketLiveEvent through SocketScope.event.
 */
public final class SocketScope_EventFactory {
  public static SocketLiveEvent event(SocketScope instance, Application app) {
    // checkNotNull throws NullPointerException with this message if event returns null.
    return Preconditions.checkNotNull(instance.event(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
