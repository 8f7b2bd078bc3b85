package com.syvavia.common.rx

import io.reactivex.functions.Action

/**
 * Does nothing on completion.
 */
class NoAction : Action {
    override fun run() {
    }
}
