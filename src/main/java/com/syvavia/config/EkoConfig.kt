package com.syvavia.config

import android.content.Context
import com.syvavia.App.Eko

/**
 * The network's configuration, kept in the "eko.config" preferences: one boolean per feature, named as the
 * feature.
 */
class EkoConfig {
    private val preferences = Eko.get().getSharedPreferences("eko.config", Context.MODE_PRIVATE)

    fun getFeatureConfig(feature: EkoFeature): FeatureConfig =
        FeatureConfig(if (preferences.contains(feature.name)) preferences.getBoolean(feature.name, false) else null)

    /** A feature's setting; a feature that the configuration does not name takes the caller's default. */
    class FeatureConfig(private val enabled: Boolean?) {
        fun isEnabled(defaultValue: Boolean): Boolean = enabled ?: defaultValue
    }
}
