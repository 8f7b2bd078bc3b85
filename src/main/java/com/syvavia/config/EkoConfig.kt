package com.syvavia.config

import android.content.Context
import com.syvavia.App.Eko
import io.reactivex.Completable
import org.json.JSONObject

/**
 * The network's configuration, kept in the "eko.config" preferences: one boolean per feature, named as the
 * feature.
 */
class EkoConfig {
    private val preferences get() = Eko.get().getSharedPreferences("eko.config", Context.MODE_PRIVATE)

    fun getFeatureConfig(feature: EkoFeature): FeatureConfig =
        FeatureConfig(if (preferences.contains(feature.name)) preferences.getBoolean(feature.name, false) else null)

    /**
     * True until the signed-in network's configuration has been stored.
     */
    fun isActiveConfigMissing(): Boolean = preferences.all.isEmpty()

    fun manage() = Manager()

    /** A feature's setting; a feature that the configuration does not name takes the caller's default. */
    class FeatureConfig(private val enabled: Boolean?) {
        fun isEnabled(defaultValue: Boolean): Boolean = enabled ?: defaultValue
    }

    inner class Manager {
        /**
         * Forgets the configuration of the network signed out of.
         */
        fun logout(): Completable = Completable.fromAction { preferences.edit().clear().apply() }

        /**
         * Stores the configuration that came with the socket's first message: each feature it names, on or off.
         */
        fun onSocketConnectedDataReceived(latestUpdate: JSONObject?) {
            val editor = preferences.edit()
            latestUpdate?.keys()?.forEach { feature -> editor.putBoolean(feature, latestUpdate.optBoolean(feature)) }
            editor.apply()
        }
    }
}
