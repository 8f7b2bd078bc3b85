package com.syvavia.ekosdk

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.paging.DataSource
import androidx.paging.PagedList
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * Base of the repositories that give stored objects as paged lists.
 */
open class EkoObjectRepository {

    /**
     * A PagedList of the factory's data, again each time the data changes; boundaryCallback fetches more from the
     * server when the list is empty or read to its end.
     */
    fun <T : Any> createRxCollectionWithBoundaryCallback(dataSourceFactory: DataSource.Factory<Int, T>,
                                                        boundaryCallback: PagedList.BoundaryCallback<T>): Flowable<PagedList<T>> {
        return Flowable.create<PagedList<T>>({ source ->
            val emitter = source.serialize()
            fun emitList() {
                val dataSource = dataSourceFactory.create()
                dataSource.addInvalidatedCallback { if (!emitter.isCancelled) emitList() }
                emitter.onNext(PagedList.Builder(dataSource, PAGE_CONFIG)
                    .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
                    .setNotifyExecutor(ArchTaskExecutor.getMainThreadExecutor())
                    .setBoundaryCallback(boundaryCallback)
                    .build())
            }
            emitList()
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
    }

    companion object {
        private val PAGE_CONFIG = PagedList.Config.Builder().setPageSize(15).setEnablePlaceholders(false).build()
    }
}
