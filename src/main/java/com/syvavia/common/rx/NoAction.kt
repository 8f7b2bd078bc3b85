/*
 * An Rx Action that does nothing, used where completion needs no handling.
 */
package com.syvavia.common.rx

import io.reactivex.functions.Action

class NoAction : Action {
    override fun run() {
    }
}
