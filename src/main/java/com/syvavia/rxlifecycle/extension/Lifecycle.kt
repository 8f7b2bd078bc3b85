package com.syvavia.rxlifecycle.extension

import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.CancellationException

// Each stream ends with the lifecycle event that matches the one it was subscribed in (a stream
// subscribed in onCreate ends at onDestroy).

fun <E> Completable.untilLifecycleEnd(provider: LifecycleProvider<E>): Completable =
    compose(provider.bindToLifecycle<Any>())

fun <T, E> Maybe<T>.untilLifecycleEnd(provider: LifecycleProvider<E>): Maybe<T> =
    compose(provider.bindToLifecycle<T>())

fun <T, E> Single<T>.untilLifecycleEnd(provider: LifecycleProvider<E>): Single<T> =
    compose(provider.bindToLifecycle<T>())

fun <T, E> Flowable<T>.untilLifecycleEnd(provider: LifecycleProvider<E>): Flowable<T> =
    compose(provider.bindToLifecycle<T>())

/**
 * A Completable that the lifecycle ended (RxLifecycle's CancellationException) completes instead of
 * failing.
 */
fun Completable.allowInComplete(): Completable = onErrorComplete { it is CancellationException }

/**
 * The same for a Single: one that the lifecycle ended completes empty.
 */
fun <T> Single<T>.allowEmpty(): Maybe<T> = toMaybe().onErrorComplete { it is CancellationException }
