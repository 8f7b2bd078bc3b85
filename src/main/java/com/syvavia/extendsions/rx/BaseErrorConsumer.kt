package com.syvavia.extendsions.rx

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Logs a stream's error, which then ends the stream quietly.
 */
open class BaseErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
