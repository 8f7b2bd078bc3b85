package co.elvivik.publicchat.uikit.presentation.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 *  A view holder whose views come from a view binding, made once on first use.
 */
abstract class AmityViewHolder<T, VB>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val viewBinding: VB by lazy { generateViewBinding() }

    abstract fun generateViewBinding(): VB

    abstract fun onBind(item: T)
}
