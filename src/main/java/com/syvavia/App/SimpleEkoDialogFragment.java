package com.syvavia.App;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog is an AlertDialog that subclasses fill in onBuildDialog.
 */
public abstract class SimpleEkoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        onBuildDialog(savedInstanceState, builder, LayoutInflater.from(requireContext()));
        AlertDialog dialog = builder.create();
        onPrepareDialog(dialog);
        return dialog;
    }

    protected abstract void onBuildDialog(
        @Nullable Bundle savedInstanceState,
        @NonNull AlertDialog.Builder builder,
        @NonNull LayoutInflater inflater
    );

    /**
     * Called with the created dialog before it is shown.
     */
    protected void onPrepareDialog(AlertDialog dialog) {
    }
}
