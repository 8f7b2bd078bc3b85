/*
 * Calls the module's db provider and returns its store; a null result throws a
 * NullPointerException carrying the given message instead of being passed on.
 */
package com.syvavia.checkin.repository;

import com.syvavia.checkin.repository.local.core.CheckIODatabaseService;
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore;
import dagger.internal.Preconditions;

/**
 * Supplies CheckIODatabaseStore through CheckIOModule.db.
 */
public final class CheckIOModule_DbFactory {
  public static CheckIODatabaseStore db(CheckIOModule instance, CheckIODatabaseService service) {
    return Preconditions.checkNotNull(instance.db(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
