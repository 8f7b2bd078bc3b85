package com.elvivik.socialcloud.uikit

import com.elvivik.socialcloud.uikit.feed.settings.AmityPostSharingSettings

/**
 * The social UI kit's entry: the settings its screens follow.
 */
object AmityUIKitClient {
    private val socialUISettings = AmitySocialUISettings()

    fun getSocialUISettings() = socialUISettings
}

/** How the social screens behave: where posts may be shared. */
class AmitySocialUISettings {
    var postSharingSettings = AmityPostSharingSettings()
}
