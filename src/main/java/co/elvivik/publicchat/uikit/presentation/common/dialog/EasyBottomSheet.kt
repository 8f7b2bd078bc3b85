/*
 * Collects menu items through a chained builder. Each show() builds a BottomSheetDialog whose
 * content is a vertical LinearLayout with one row per item. Every row gets the dialog's dismiss as
 * its callback, so tapping a row can close the sheet.
 */
package co.elvivik.publicchat.uikit.presentation.common.dialog

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 *  A bottom sheet dialog listing menu items, one full-width row each, in the order they were added.
 */
class EasyBottomSheet private constructor(private val context: Context) {

    private val items = mutableListOf<EasyBottomSheetMenuItem>()

    fun addMenu(item: EasyBottomSheetMenuItem): EasyBottomSheet {
        items.add(item)
        return this
    }

    fun show() {
        // Each call makes a new dialog and new rows from the current items, so calling show twice
        // puts up two sheets.
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEach { item ->
            val holder = EasyBottomSheetViewHolder(context, dismissCallback = dialog::dismiss)
            holder.onBind(item)
            list.addView(holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setContentView(list)
        dialog.show()
    }

    companion object {
        fun builder(context: Context) = EasyBottomSheet(context)
    }
}
