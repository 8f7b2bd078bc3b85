/*
 * A static entry point that builds RoomAuthProduct by passing the module and the Application to
 * engine.
 */
package com.syvavia.core.model.auth.token;

import android.app.Application;
import com.syvavia.core.service.room.auth.RoomAuthProduct;
import dagger.internal.Preconditions;

/**
 * Supplies RoomAuthProduct through AuthTokenScope.engine.
 */
public final class AuthTokenScope_EngineFactory {
  public static RoomAuthProduct engine(AuthTokenScope instance, Application app) {
    // checkNotNull throws NullPointerException with this message if engine returns null, so
    // callers never receive null here.
    return Preconditions.checkNotNull(instance.engine(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
