/*
 * Builds a centered TextView in code, showing the data of the locally stored message whose _id
 * equals the mid argument.
 */
package com.syvavia.eko.Fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvavia.App.EkoFragment;
import com.syvavia.App.RealmLogger;
import com.syvavia.Models.MessageDB;

import io.realm.Realm;

/**
 * A page for a file message: the file's name, from the message kept locally under the "mid" argument.
 */
public class FileFragment extends EkoFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Realm realm = RealmLogger.getInstance();
        // findFirst gives null when no message has that id, which leaves the text empty.
        MessageDB message = realm.where(MessageDB.class).equalTo("_id", requireArguments().getString("mid")).findFirst();
        RealmLogger.close(realm);
        // The view is built in code rather than inflated, and its centered text fills the page.
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(message == null ? null : message.getData());
        return view;
    }
}
