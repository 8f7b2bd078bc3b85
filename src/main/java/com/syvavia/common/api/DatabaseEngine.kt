package com.syvavia.common.api

import io.reactivex.Completable

/**
 * A database that can be wiped, as on logout.
 */
interface DatabaseEngine {
    fun erase(): Completable
}
