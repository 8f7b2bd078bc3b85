/*
 * Dagger module that gives the check-in repository its store, taken from the Room database, and a
 * new remote each time.
 */
package com.syvavia.checkin.repository

import com.syvavia.checkin.repository.local.core.CheckIODatabaseService
import com.syvavia.checkin.repository.local.core.CheckIODatabaseStore
import dagger.Module
import dagger.Provides

@Module
class CheckIOModule {

    @Provides
    fun db(service: CheckIODatabaseService): CheckIODatabaseStore = service.store()

    @Provides
    fun remote(): CheckIORemote = CheckIORemote()
}
