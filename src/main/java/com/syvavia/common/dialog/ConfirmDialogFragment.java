/*
 * Shows a confirm/cancel dialog, optionally with a message or a tappable list, and reports the
 * outcome through two Rx AsyncSubjects. Builder writes the title, text, items, button labels and
 * cancelable flag into the fragment's arguments. onBuildDialog reads them back, filling defaults
 * for anything absent, and wires each click to a subject. result() emits true for the positive
 * button and false for any other close, itemClicked() emits the tapped list entry, and confirm()
 * narrows result() to true. Each subject holds one answer, and the first one completed wins.
 */
package com.syvavia.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syvavia.App.SimpleEkoDialogFragment;
import com.syvavia.core.service.rxsocket.BackendErrorType;
import com.syvavia.eko.R;
import com.syvavia.util.Colors;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class ConfirmDialogFragment extends SimpleEkoDialogFragment {
    public static final String TAG = ConfirmDialogFragment.class.getName();

    private static final String EXTRA_TITLE = "android.intent.extra.TITLE";
    private static final String EXTRA_TEXT = "android.intent.extra.TEXT";
    private static final String EXTRA_ITEMS = "com.ekocustom.tm.intent.extra.items";
    private static final String EXTRA_CONFIRM = "com.ekocustom.tm.intent.extra.confirm";
    private static final String EXTRA_CANCEL = "com.ekocustom.tm.intent.extra.cancel";
    private static final String EXTRA_CANCELABLE = "com.ekocustom.tm.intent.extra.cancelable";

    /**
     * Empty bundle used when no arguments were set, so every read in onBuildDialog falls back to
     * its default: empty title, no text, no items, the string-resource button labels and
     * cancelable true.
     */
    private final Bundle NO_ARGUMENT = new Bundle();
    private final AsyncSubject<Item> itemClicked = AsyncSubject.create();
    private final AsyncSubject<Boolean> confirmation = AsyncSubject.create();

    @Override
    protected void onBuildDialog(
            @Nullable Bundle savedInstanceState,
            @NonNull AlertDialog.Builder builder,
            @NonNull LayoutInflater inflater
    ) {
        Bundle extras = getNonNullArguments();

        CharSequence title = extras.getCharSequence(EXTRA_TITLE, "");
        CharSequence text = extras.getCharSequence(EXTRA_TEXT);
        CharSequence[] items = extras.getCharSequenceArray(EXTRA_ITEMS);
        CharSequence confirm = extras.getCharSequence(EXTRA_CONFIRM, getString(R.string.general_default_dialog_confirm));
        CharSequence cancel = extras.getCharSequence(EXTRA_CANCEL, getString(R.string.general_default_dialog_cancel));
        boolean cancelable = extras.getBoolean(EXTRA_CANCELABLE, true);

        builder.setTitle(title)
                .setMessage(text)
                .setItems(items, (dialog, pos) -> {
                    // items is null when the builder never set them; the item's text is then null
                    // while the position is still reported.
                    CharSequence itemText = items != null ? items[pos] : null;
                    // Tapping a list entry also closes the dialog, so onDismiss then reports false
                    // on result() as well.
                    itemClicked.onNext(new Item(pos, itemText));
                    itemClicked.onCompleted();
                })
                .setOnDismissListener(dialog -> {
                    // Closing the dialog any other way reports false. If a button has already
                    // completed the subject, this false is ignored and the button's answer stands.
                    // DialogFragment puts its own listener in place of this one, so onDismiss
                    // reports it.
                    confirmation.onNext(false);
                    confirmation.onCompleted();
                })
                .setPositiveButton(confirm, (dialog, i) -> {
                    confirmation.onNext(true);
                    confirmation.onCompleted();
                })
                .setNegativeButton(cancel, (dialog, i) -> {
                    confirmation.onNext(false);
                    confirmation.onCompleted();
                });
        // Set on the fragment rather than the builder, since DialogFragment applies its own
        // cancelable flag to the dialog it shows.
        setCancelable(cancelable);
    }

    private Bundle getNonNullArguments() {
        Bundle arguments = getArguments();

        return arguments != null ? arguments : NO_ARGUMENT;
    }

    @Override
    protected void onPrepareDialog(AlertDialog dialog) {
        super.onPrepareDialog(dialog);
        // The buttons only exist once the dialog is shown, so getButton is called from the show
        // listener rather than here.
        dialog.setOnShowListener(shownDialog -> {
            int actionColor = Colors.INSTANCE.action();

            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            positive.setTextColor(actionColor);
            negative.setTextColor(actionColor);
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every close of the fragment's dialog passes through here, so result() completes on any
        // close; a back press or an outside touch thus reports false.
        confirmation.onNext(false);
        confirmation.onCompleted();
    }

    public ConfirmDialogFragment show(FragmentManager fm) {
        show(fm, TAG);
        return this;
    }

    /**
     * Adds the dialog in its own transaction committed with commitAllowingStateLoss, so it can be
     * shown after the host has saved its state, where show would throw; the dialog is then not
     * part of that saved state.
     */
    public ConfirmDialogFragment showWithCommitAllowingStateLoss(FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
        return this;
    }

    public Observable<Item> itemClicked() {
        return itemClicked.asObservable();
    }

    public Observable<Boolean> result() {
        return confirmation.asObservable();
    }

    public Observable<Boolean> confirm() {
        // result() emits one value, so this emits a single true or, for false, only completes; for
        // example, a cancel tap gives just onCompleted.
        return result().filter(confirm -> confirm);
    }

    /**
     * Each getter on type returns a string resource id resolved through context; the Builder is
     * returned so callers can still add items or cancelable.
     */
    public static Builder fromBackendErrorType(Context context, BackendErrorType type) {
        return new Builder()
                .setTitle(context.getString(type.getTitle()))
                .setText(context.getString(type.getDescription()))
                .setConfirmText(context.getString(type.getPositiveButtonTitle()))
                .setCancelText(context.getString(type.getNegativeButtonTitle()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle bundle = new Bundle();

        private Builder() { }

        private Builder putCharSequence(String name, CharSequence value) {
            bundle.putCharSequence(name, value);
            return this;
        }

        private Builder putBoolean(String name, boolean value) {
            bundle.putBoolean(name, value);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            return putCharSequence(EXTRA_TITLE, title);
        }

        public Builder setText(CharSequence text) {
            return putCharSequence(EXTRA_TEXT, text);
        }

        public Builder setItems(CharSequence[] items) {
            bundle.putCharSequenceArray(EXTRA_ITEMS, items);
            return this;
        }

        public Builder setConfirmText(CharSequence confirm) {
            return putCharSequence(EXTRA_CONFIRM, confirm);
        }

        public Builder setCancelText(CharSequence cancel) {
            return putCharSequence(EXTRA_CANCEL, cancel);
        }

        public Builder setCancelable(boolean cancelable) {
            return putBoolean(EXTRA_CANCELABLE, cancelable);
        }

        public ConfirmDialogFragment build() {
            ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
            // Arguments on a fresh fragment are kept when the system recreates it, which is why
            // the settings go in the bundle and not in fields.
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }

    /**
     * Pairs the tapped row's index in the items array with the text at that index.
     */
    public static class Item {
        private final int position;
        private final CharSequence item;

        private Item(int position, CharSequence item) {
            this.position = position;
            this.item = item;
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getItem() {
            return item;
        }
    }
}
