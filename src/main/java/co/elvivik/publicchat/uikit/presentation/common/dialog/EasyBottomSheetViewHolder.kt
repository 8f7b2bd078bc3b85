/*
 * Renders one EasyBottomSheetMenuItem as a bottom sheet row: an icon slot, a title, an optional
 * subtitle and a check marker. The holder inflates its own layout from the context and binds it
 * through generateViewBinding. onBind picks the icon source: an explicit drawable first, then a
 * fallback icon (remote image or initial letter), otherwise no icon. Each branch sets the
 * visibility of both icon views, so a recycled row does not keep the previous item's icon state. A
 * tap runs dismissCallback, then the item's callback, and checked rows are made non-clickable.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import co.elvivik.publicchat.uikit.R
import co.elvivik.publicchat.uikit.databinding.ViewHolderEasyBottomSheetBinding
import co.elvivik.publicchat.uikit.presentation.base.adapter.AmityViewHolder

import com.bumptech.glide.Glide

import java.util.Locale

/**
 *  A view holder class for the items in the bottom sheet dialog.
 */
class EasyBottomSheetViewHolder(
    val context: Context,
    private val dismissCallback: () -> Unit,
) : AmityViewHolder<EasyBottomSheetMenuItem, ViewHolderEasyBottomSheetBinding>(
    View.inflate(context, R.layout.view_holder_easy_bottom_sheet, null)
) {

    override fun generateViewBinding(): ViewHolderEasyBottomSheetBinding {
        // itemView was inflated with a null parent, so the binding wraps that detached root.
        return ViewHolderEasyBottomSheetBinding.bind(itemView)
    }

    /**
     * Binds the data of a menu item to the UI elements of the view holder.
     */
    override fun onBind(item: EasyBottomSheetMenuItem) {
        // A recycled row drops the image it was still loading, so it cannot land on this item.
        Glide.with(context).clear(viewBinding.viewHolderEasyBottomSheetIconImageView)

        // An explicit icon wins even when fallbackIcon is also set, and both being null hides the
        // slot.
        if (item.icon != null) {
            viewBinding.viewHolderEasyBottomSheetIconImageView.background = if (item.isIconBgVisible) ContextCompat.getDrawable(context, R.drawable.shape_chatkit_avatar_bg) else null
            viewBinding.viewHolderEasyBottomSheetIconImageView.setImageDrawable(item.icon)
            viewBinding.viewHolderEasyBottomSheetIconImageView.visibility = View.VISIBLE
            // Clears an initial letter left behind by an earlier Letter binding of this recycled
            // row.
            viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.text = ""
            viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.visibility = View.GONE
        } else if (item.fallbackIcon != null) {
            val fallbackIcon = item.fallbackIcon
            viewBinding.viewHolderEasyBottomSheetIconImageView.visibility = View.VISIBLE
            // Avatar and Letter keep this shape background, while Logo replaces it below.
            viewBinding.viewHolderEasyBottomSheetIconImageView.setBackgroundResource(R.drawable.shape_chatkit_avatar_bg)
            viewBinding.viewHolderEasyBottomSheetIconImageView.setImageDrawable(null)
            when (fallbackIcon) {
                is EasyBottomSheetFallbackIcon.Avatar -> {
                    // centerCrop fills the shape with the avatar, trimming its edges if needed.
                    Glide.with(context).load(fallbackIcon.url).centerCrop()
                        .into(viewBinding.viewHolderEasyBottomSheetIconImageView)
                    viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.visibility = View.GONE
                }

                is EasyBottomSheetFallbackIcon.Logo -> {
                    // backgroundColor is a color resource id (white by default), resolved here to
                    // a color, and it replaces the shape drawable set above.
                    viewBinding.viewHolderEasyBottomSheetIconImageView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            fallbackIcon.backgroundColor
                        )
                    )
                    // fitCenter keeps the whole logo visible inside the slot instead of cropping
                    // it.
                    Glide.with(context).load(fallbackIcon.url).fitCenter()
                        .into(viewBinding.viewHolderEasyBottomSheetIconImageView)
                    viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.visibility = View.GONE
                }

                is EasyBottomSheetFallbackIcon.Letter -> {
                    // Shows the name's initial in upper case over the shape background; the image
                    // view stays visible with no image.
                    viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.text =
                        fallbackIcon.name.take(1).uppercase(Locale.getDefault())
                    viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.visibility =
                        View.VISIBLE
                }
            }
        } else {
            viewBinding.viewHolderEasyBottomSheetIconImageView.setBackgroundResource(R.drawable.shape_chatkit_avatar_bg)
            viewBinding.viewHolderEasyBottomSheetIconImageView.setImageDrawable(null)
            // With no icon source the image view is GONE, not just empty.
            viewBinding.viewHolderEasyBottomSheetIconImageView.visibility = View.GONE
            viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.text = ""
            viewBinding.viewHolderEasyBottomSheetFallbackIconTextView.visibility = View.GONE
        }

        //Set Title
        viewBinding.viewHolderEasyBottomSheetTitleTextView.text = item.title
        viewBinding.viewHolderEasyBottomSheetTitleTextView.setTextColor(item.titleColor)

        //Set Subtitle
        viewBinding.viewHolderEasyBottomSheetSubtitleTextView.text = item.subtitleText
        viewBinding.viewHolderEasyBottomSheetSubtitleTextView.setTextColor(item.subtitleColor)
        // Only a null subtitle hides the view, so an empty string still takes space.
        viewBinding.viewHolderEasyBottomSheetSubtitleTextView.isVisible = item.subtitleText != null

        viewBinding.root.setOnClickListener {
            // The sheet is dismissed before the item's action runs.
            dismissCallback.invoke()
            item.callback.invoke()
        }

        // The radio button appears only on the checked item and never reacts to taps itself.
        viewBinding.viewHolderEasyBottomSheetRadioButton.apply {
            isChecked = item.isCheck
            isVisible = item.isCheck
            isClickable = !item.isCheck
        }

        viewBinding.root.apply {
            // setOnClickListener above makes the root clickable, so this must come after it to
            // stop taps on the checked item.
            isClickable = !item.isCheck
        }
    }
}
