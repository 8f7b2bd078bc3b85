package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Completable

/**
 * Brings the user's check-in settings from the server.
 */
class CheckIOSettingsSync(private val repository: CheckIORepository) {
    fun execute(): Completable = repository.syncSettings()
}
