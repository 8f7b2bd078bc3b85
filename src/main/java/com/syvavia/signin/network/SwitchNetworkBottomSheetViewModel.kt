/*
 * Answers the bottom sheet's per-entry questions: which icon to use, which entry is checked and
 * whether the create entry appears. The checks compare against the selected network id read from
 * AuthTokenPreference, which is public so the sheet can write to it directly.
 */
package com.syvavia.signin.network

import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetFallbackIcon
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.core.model.auth.token.AuthTokenPreference
import com.syvavia.eko.Utils.ImageUtil
import javax.inject.Inject

class SwitchNetworkBottomSheetViewModel @Inject constructor(
    val preference: AuthTokenPreference
) {
    /**
     * Uses the small-size image URL when a logo id is present; otherwise it falls back to a letter
     * icon built from the name, or from an empty string when the name is null.
     */
    fun getLogo(network: AuthNetwork): EasyBottomSheetFallbackIcon {
        return if (network.logo != null)
            EasyBottomSheetFallbackIcon.Logo(
                ImageUtil.getImageUrlFromId(network.logo, ImageUtil.ImageSize.SMALL)
            )
        else EasyBottomSheetFallbackIcon.Letter(network.name ?: "")
    }

    fun hasNetworkSelected(networks: List<AuthNetwork>?): Boolean {
        // Returns false when networks is null or no id equals the stored one.
        return networks?.find { it._id == preference.selectNetworkId() }?._id != null
    }

    fun isSelectedByNetworkId(networkId: String): Boolean {
        return networkId == preference.selectNetworkId()
    }

    // The create/join entry is only offered while fewer than four networks are listed
    fun renderCreateOrJoined(
        networks: List<AuthNetwork>?,
        callback: () -> Unit
    ) {
        // A null list is treated like one under the limit, so the create entry still appears.
        if (networks == null || networks.size < NETWORK_LIMIT) {
            callback()
        }
    }
}
