package com.syvavia.core.domain

import com.syvavia.common.api.DatabaseEngine
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class DataErase(private vararg val engines: DatabaseEngine) {

    fun execute(): Completable = Completable.merge(engines.map { it.erase() }).subscribeOn(Schedulers.io())
}
