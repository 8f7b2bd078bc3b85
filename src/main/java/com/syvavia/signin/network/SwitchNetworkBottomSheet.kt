/*
 * Builds and shows a bottom sheet for switching between the user's networks. Entries are added in
 * a fixed order: one per network, then a public-network entry titled with the user's first name,
 * then, only if the view model allows it, an entry that opens workspace creation. The view model
 * decides each entry's icon and checked state from the selected network id kept in its token
 * preference. Picking a network writes its id to that preference before starting auto sign-in, and
 * picking the public entry deletes the preference, so the checks shown next time follow from these
 * writes.
 */
package com.syvavia.signin.network

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheet
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetFallbackIcon
import co.elvivik.publicchat.uikit.presentation.common.dialog.EasyBottomSheetMenuItem
import com.syvavia.core.model.auth.idtoken.AuthUser
import com.syvavia.core.model.auth.network.AuthNetwork
import com.syvavia.eko.R
import com.syvavia.signin.auto.SignInAutoIntent
import com.syvavia.signin.workspace.true_.SignInWorkspaceTrueActivity
import java.text.SimpleDateFormat
import java.util.Locale

class SwitchNetworkBottomSheet {
    companion object {
        fun show(
            context: Context,
            user: AuthUser? = null,
            networks: List<AuthNetwork>? = null,
            viewModel: SwitchNetworkBottomSheetViewModel
        ) {
            val bottomSheetBuilder = EasyBottomSheet.builder(context)
            val locale = Locale.getDefault()
            // The 'Z' is a quoted literal, so timestamps are read in the device's time zone; that
            // does not change their relative order. A createdAt that does not match the pattern
            // makes parse throw ParseException, and the sheet is not shown.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
            // Networks are listed oldest first, by creation date
            networks?.sortedBy { sdf.parse(it.createdAt) }?.forEach { network ->
                bottomSheetBuilder.addMenu(
                    EasyBottomSheetMenuItem.Custom(
                        context,
                        title = network.name ?: "",
                        fallbackIcon = viewModel.getLogo(network),
                        isCheck = viewModel.isSelectedByNetworkId(network._id),
                        callback = {
                            viewModel.preference.setSelectNetworkId(network._id)
                            context.startActivity(SignInAutoIntent(context, network._id))
                        }
                    )
                )
            }
            // This entry is checked exactly when no listed network matches the stored id. For
            // example, with stored id "b" and networks "a" and "c", the public entry is checked
            // and no network is.
            bottomSheetBuilder.addMenu(
                EasyBottomSheetMenuItem.Custom(
                    context,
                    title = context.getString(
                        R.string.multi_network_public_network_name,
                        user?.firstname ?: ""
                    ),
                    fallbackIcon = EasyBottomSheetFallbackIcon.Letter(user?.firstname ?: ""),
                    isCheck = !viewModel.hasNetworkSelected(networks),
                    callback = {
                        viewModel.preference.delete()
                        context.startActivity(PublicNetworkIntent(context))
                    }
                )
            )
            // The callback runs synchronously inside renderCreateOrJoined, so the create entry,
            // when added, always comes last.
            viewModel.renderCreateOrJoined(networks) {
                bottomSheetBuilder.addMenu(
                    EasyBottomSheetMenuItem.Custom(
                        context,
                        title = context.getString(R.string.multi_network_new_network_button),
                        titleColor = ContextCompat.getColor(context, R.color.link_chat),
                        callback = {
                            context.startActivity(
                                Intent(
                                    context,
                                    SignInWorkspaceTrueActivity::class.java
                                )
                            )
                        }
                    )
                )
            }
            // The sheet is shown only after every entry has been added.
            bottomSheetBuilder.show()
        }
    }
}
