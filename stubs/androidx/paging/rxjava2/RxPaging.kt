/*
 * STAND-IN (stubs/): the members of androidx.paging:paging-rxjava2 3.x (not served here) that the SDK calls, over the
 * Paging 3 stand-in beside it: a RemoteMediator written with Singles, and a Pager's PagingData as a Flowable (one
 * PagingData, made on the io scheduler after the mediator's refresh).
 */
package androidx.paging.rxjava2

import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

abstract class RxRemoteMediator<Key : Any, Value : Any> : RemoteMediator<Key, Value>() {

    abstract fun loadSingle(loadType: LoadType, state: PagingState<Key, Value>): Single<MediatorResult>

    final override fun load(loadType: LoadType, state: PagingState<Key, Value>): MediatorResult =
        loadSingle(loadType, state).blockingGet()
}

val <Key : Any, Value : Any> Pager<Key, Value>.flowable: Flowable<PagingData<Value>>
    get() = Flowable.fromCallable { refresh() }.subscribeOn(Schedulers.io())
