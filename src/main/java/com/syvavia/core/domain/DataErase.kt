/*
 * Erases the engine's data, subscribing on the IO scheduler to keep the work off the calling
 * thread.
 */
package com.syvavia.core.domain

import com.syvavia.common.api.DatabaseEngine
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DataErase(private val engine: DatabaseEngine) {

    fun execute(): Completable = engine.erase().subscribeOn(Schedulers.io())
}
