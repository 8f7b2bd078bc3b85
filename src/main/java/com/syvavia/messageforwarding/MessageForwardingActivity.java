/*
 * Lists every locally stored thread except the one the intent names. A tap sends a forward request
 * over the socket with that thread's id and the intent's message ids. Replies arrive on the main
 * thread: success closes the screen, and failure is only logged.
 */
package com.syvavia.messageforwarding;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvavia.App.RealmLogger;
import com.syvavia.Models.ThreadDB;
import com.syvavia.chatroom.ChatEndpoint;
import com.syvavia.core.model.socket.SocketRemote;
import com.syvavia.eko.Activities.BaseActivity;
import com.syvavia.messageforwarding.intent.MessageForwardingIntent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import timber.log.Timber;

/**
 * Lists the other threads kept locally; a tap forwards the intent's messages to that thread, then the
 * screen closes with RESULT_OK.
 */
public class MessageForwardingActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept parallel to the titles shown, so index i here is row i of the list and a tapped
     * position picks its thread.
     */
    private final List<ThreadDB> threads = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String threadId = MessageForwardingIntent.Companion.getThreadId(getIntent());
        List<String> titles = new ArrayList<>();
        Realm realm = RealmLogger.getInstance();
        for (ThreadDB thread : realm.where(ThreadDB.class).findAll()) {
            // Leaves out the source thread. An absent thread id in the intent excludes nothing,
            // since equals with null is false.
            if (!thread.get_id().equals(threadId)) {
                threads.add(thread);
                titles.add(thread.getTitle());
            }
        }
        RealmLogger.close(realm);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> forward(threads.get(position)));
        setContentView(list);
    }

    private void forward(ThreadDB thread) {
        JsonObject params = new JsonObject();
        params.addProperty("threadId", thread.get_id());
        // Gson turns the id array into a JSON array, such as ["m1","m2"]; with no ids in the
        // intent it is an empty array.
        params.add("messageIds", new Gson().toJsonTree(MessageForwardingIntent.Companion.getMessageIds(getIntent())));
        disposables.add(SocketRemote.INSTANCE.call(ChatEndpoint.MESSAGE_FORWARD, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    setResult(RESULT_OK);
                    finish();
                }, e -> Timber.e(e, "message.forward")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes a pending forward, so no result is set on a destroyed screen.
        disposables.clear();
    }
}
