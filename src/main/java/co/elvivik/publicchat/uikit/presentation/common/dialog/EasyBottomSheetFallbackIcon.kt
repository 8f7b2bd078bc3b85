package co.elvivik.publicchat.uikit.presentation.common.dialog

import co.elvivik.publicchat.uikit.R

/**
 *  A sealed class representing different types of fallback icons used in a bottom sheet.
 */
sealed class EasyBottomSheetFallbackIcon {
    class Avatar(val url: String) : EasyBottomSheetFallbackIcon()

    /**
     * backgroundColor is a color resource id, not a color value; the view holder resolves it with
     * ContextCompat.getColor.
     */
    class Logo(val url: String, val backgroundColor: Int = R.color.white) : EasyBottomSheetFallbackIcon()

    class Letter(val name: String) : EasyBottomSheetFallbackIcon()
}
