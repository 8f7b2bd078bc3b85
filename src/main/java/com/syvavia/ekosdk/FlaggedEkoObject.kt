package com.syvavia.ekosdk

/**
 * Something the signed-in user may have reported.
 */
interface FlaggedEkoObject {
    fun isFlaggedByMe(): Boolean
}
