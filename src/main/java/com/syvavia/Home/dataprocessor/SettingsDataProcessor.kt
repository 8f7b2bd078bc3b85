package com.syvavia.Home.dataprocessor

import com.syvavia.contacts.model.Contacts
import com.syvavia.contacts.model.NameSettings
import org.json.JSONObject

/**
 * Applies the user's settings of the first message: the order of people's names.
 */
class SettingsDataProcessor : ConnectionDataProcessor {

    override fun shouldProcessConnectionData() = true

    override fun processConnectionData(data: JSONObject) {
        val order = data.optJSONObject("settings")?.optString("nameSettings")
        NameSettings.values().firstOrNull { it.name == order }?.let { Contacts.nameSettings = it }
    }
}
