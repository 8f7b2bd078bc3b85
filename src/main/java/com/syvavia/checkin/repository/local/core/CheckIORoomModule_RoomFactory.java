/*
 * Calls the module's room provider, which returns the cached database; a null result throws a
 * NullPointerException with the given message.
 */
package com.syvavia.checkin.repository.local.core;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Supplies CheckIODatabaseService through CheckIORoomModule.room.
 */
public final class CheckIORoomModule_RoomFactory {
  public static CheckIODatabaseService room(CheckIORoomModule instance, Application app) {
    return Preconditions.checkNotNull(instance.room(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
