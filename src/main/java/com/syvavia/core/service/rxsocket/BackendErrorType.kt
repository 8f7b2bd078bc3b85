package com.syvavia.core.service.rxsocket

import androidx.annotation.StringRes
import com.syvavia.eko.R

/**
 * An error the backend reports, with the texts of the dialog that tells the user of it.
 */
enum class BackendErrorType(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val positiveButtonTitle: Int,
    @StringRes val negativeButtonTitle: Int
) {
    UNKNOWN(
        R.string.backend_error_unknown_title,
        R.string.backend_error_unknown_description,
        R.string.general_retry,
        R.string.general_default_dialog_cancel
    )
}
