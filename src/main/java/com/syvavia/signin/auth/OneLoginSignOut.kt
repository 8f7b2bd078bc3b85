package com.syvavia.signin.auth

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * Ends the OneLogin session that this device holds.
 */
class OneLoginSignOut {
    fun execute(): Completable = SsoService.ONE_LOGIN.signOut().subscribeOn(Schedulers.io())
}
