/*
 * One shared Gson, which Java callers reach statically through get().
 */
package com.syvavia.common.json

import com.google.gson.Gson

object EkoGsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun get(): Gson = gson
}
