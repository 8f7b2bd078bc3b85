package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import co.elvivik.publicchat.uikit.R

/**
 *  Sealed class representing a menu item for the bottom sheet dialog.
 */
sealed class EasyBottomSheetMenuItem(
    val title: String,
    val subtitleText: String? = null,
    val titleColor: Int,
    val subtitleColor: Int,
    val icon: Drawable? = null,
    val isIconBgVisible: Boolean = true,
    val fallbackIcon: EasyBottomSheetFallbackIcon? = null,
    val isCheck: Boolean = false,
    val callback: () -> Unit,
) {

    /**
     *  Represents a menu item for the bottom sheet dialog.
     */
    class CameraMenuItem(
        context: Context,
        callback: () -> Unit,
    ) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_bottom_sheet_menu_camera),
        titleColor = ContextCompat.getColor(context, android.R.color.black),
        subtitleColor = ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color),
        callback = callback
    )

    /**
     *  Represents a menu item for the bottom sheet dialog.
     */
    class GalleryMenuItem(
        context: Context,
        callback: () -> Unit,
    ) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_bottom_sheet_menu_gallery),
        titleColor = ContextCompat.getColor(context, android.R.color.black),
        subtitleColor = ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color),
        callback = callback
    )

    /**
     *  Represents a menu item for the bottom sheet dialog.
     */
    class RemoveMemberMenuItem(
        context: Context,
        callback: () -> Unit,
    ) : EasyBottomSheetMenuItem(
        title = context.getString(R.string.chatkit_bottom_sheet_menu_remove_from_channel),
        titleColor = ContextCompat.getColor(context, android.R.color.black),
        subtitleColor = ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color),
        callback = callback
    )

    /**
     *  Represents a custom menu item for the bottom sheet dialog.
     */
    class Custom(
        context: Context,
        title: String,
        subtitleText: String? = null,
        titleColor: Int = ContextCompat.getColor(context, android.R.color.black),
        subtitleColor: Int = ContextCompat.getColor(context, R.color.chatkit_light_gray_text_color),
        icon: Drawable? = null,
        isIconBgVisible: Boolean = true,
        fallbackIcon: EasyBottomSheetFallbackIcon? = null,
        isCheck: Boolean = false,
        callback: () -> Unit,
    ) : EasyBottomSheetMenuItem(
        title = title,
        subtitleText = subtitleText,
        titleColor = titleColor,
        subtitleColor = subtitleColor,
        icon = icon,
        isIconBgVisible = isIconBgVisible,
        fallbackIcon = fallbackIcon,
        isCheck = isCheck,
        callback = callback
    )
}
