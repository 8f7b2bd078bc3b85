package com.syvavia.checkin.usercases

import com.syvavia.checkin.repository.CheckIORepository
import io.reactivex.Single

/**
 * Whether the user has unread check-in notifications on the server.
 */
class CheckIONotificationsHasUnread(private val repository: CheckIORepository) {
    fun execute(): Single<Boolean> = repository.hasUnreadNotifications()
}
