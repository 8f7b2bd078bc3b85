package com.syvavia.eko.Utils;

import androidx.fragment.app.FragmentManager;

import com.syvavia.common.dialog.ConfirmDialogFragment;

public class Dialogs {
    /**
     * Shows the message in the app's confirm dialog.
     */
    public static void showError(FragmentManager fragmentManager, String message) {
        ConfirmDialogFragment.builder().setText(message).build().show(fragmentManager);
    }
}
