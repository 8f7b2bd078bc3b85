/*
 * Shows a titled list of items as a dialog fragment and reports the tapped item through an Rx
 * Observable. The Builder stores the title and a Parceler-wrapped ArrayList of ItemListData in the
 * fragment's arguments. onBuildDialog unwraps them and hands the array to the AlertDialog, whose
 * click handler pushes the chosen item into an AsyncSubject. Callers build, call show, then
 * subscribe to result(). Subscribers get at most one item, and only once the subject completes.
 */
package com.syvavia.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.syvavia.App.SimpleEkoDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;
import org.parceler.Parcels;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class AlertListDialog extends SimpleEkoDialogFragment {

    private static final String TAG = AlertListDialog.class.getName();
    private static final String EXTRA_TITLE = "com.ekocustom.tm.intent.extra.title";
    private static final String EXTRA_ITEMS = "com.ekocustom.tm.intent.extra.items";

    /**
     * AsyncSubject emits only its last value, and only after onCompleted, so a tap yields exactly
     * that item; dismissing without a tap completes it empty.
     */
    private final AsyncSubject<ItemListData> selection = AsyncSubject.create();

    @Override
    protected void onBuildDialog(
        @Nullable Bundle savedInstanceState,
        @NonNull AlertDialog.Builder builder,
        @NonNull LayoutInflater inflater
    ) {

        Bundle extras = getArguments();

        CharSequence title = extras.getCharSequence(EXTRA_TITLE, "");
        final ArrayList<ItemListData> itemList = Parcels.unwrap(extras.getParcelable(EXTRA_ITEMS));
        // ItemListData implements CharSequence, so this array goes straight to setItems, which
        // shows each element's text, its data string.
        final ItemListData[] items = itemList.toArray(new ItemListData[itemList.size()]);

        builder.setTitle(title)
            .setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    selection.onNext(items[item]);
                    // Completing here releases the item to subscribers; the later onCompleted from
                    // onDismiss then has no effect.
                    selection.onCompleted();
                }
        });
    }

    public AlertListDialog show(FragmentManager fm) {
        show(fm, TAG);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Ends the result on any close, so subscribers finish even when nothing was chosen.
        selection.onCompleted();
    }

    public Observable<ItemListData> result() {
        return selection.asObservable();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The constructor is private, so outside code creates items through this method.
     */
    public static ItemListData createItem(int key, String value){
        return new ItemListData(key, value);
    }

    @Parcel
    public static class ItemListData implements CharSequence {

        int key;
        String data;

        @ParcelConstructor
        private ItemListData(int key, String data) {
            this.key = key;
            this.data = data;
        }

        public int getKey() {
            return key;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public int length() {
            return data.length();
        }

        @Override
        public char charAt(int index) {
            return data.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return data.subSequence(start, end);
        }

        @NonNull
        @Override
        public String toString() {
            return data;
        }
    }

    public static class Builder {

        private Bundle bundle = new Bundle();
        private ArrayList<ItemListData> itemList = new ArrayList<>();

        private Builder() {}

        public Builder setTitle(String title) {
            bundle.putCharSequence(EXTRA_TITLE, title);
            return this;
        }

        public Builder addItem(ItemListData item) {
            itemList.add(item);
            return this;
        }

        public Builder addItem(List<ItemListData> items) {
            itemList.addAll(items);
            return this;
        }

        /**
         * Wraps the list with Parceler because ItemListData does not implement Parcelable;
         * arguments set on a new fragment are kept when the system recreates it.
         */
        public AlertListDialog build() {
            Parcelable parcelable = Parcels.wrap(itemList);
            bundle.putParcelable(EXTRA_ITEMS, parcelable);
            AlertListDialog dialogFragment = new AlertListDialog();
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }
    }
}
