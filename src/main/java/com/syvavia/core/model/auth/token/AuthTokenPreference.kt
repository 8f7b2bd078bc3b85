/*
 * Keeps the id of the selected network as a single string preference under one key; delete removes
 * that key, so the next read falls back to the preference's default.
 */
package com.syvavia.core.model.auth.token

import com.f2prateek.rx.preferences2.RxSharedPreferences

class AuthTokenPreference(private val sharedPreferences: RxSharedPreferences) {

    enum class Key(val value: String) {
        SelectNetwork("selectNetworkId")
    }

    fun selectNetworkId(): String {
        return sharedPreferences.getString(Key.SelectNetwork.value).get()
    }

    fun setSelectNetworkId(networkId: String) {
        sharedPreferences.getString(Key.SelectNetwork.value).set(networkId)
    }

    fun delete() {
        sharedPreferences.getString(Key.SelectNetwork.value).delete()
    }
}
