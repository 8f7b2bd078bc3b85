package com.syvavia.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvavia.App.RealmLogger;
import com.syvavia.Models.Group;
import com.syvavia.Models.GroupDB;
import com.syvavia.Models.MessageDB;
import com.syvavia.Models.ThreadDB;
import com.syvavia.core.model.socket.SocketRemote;
import com.syvavia.eko.Utils.RealmUtil;
import com.syvavia.service.socket.model.SocketAction;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import timber.log.Timber;

/**
 * Searches the groups (by name), threads (by title) and messages (by text) of the local store, then asks
 * the server, stores what it finds and searches again. Each pass calls back on the main thread with the
 * groups, then the threads, then the messages found.
 */
public class MessageSearchResults {

    private static final SocketAction SEARCH = () -> "message.search";

    private final CompositeDisposable searches = new CompositeDisposable();

    /**
     * A new search takes the place of the one the server has not answered yet. With a groupId, only that
     * group and its threads are searched.
     */
    public void performSearch(String filter, String groupId, SearchResultCallback callback) {
        searches.clear();
        callback.progress(filter, search(filter, groupId), false);
        JsonObject params = new JsonObject();
        params.addProperty("keyword", filter);
        searches.add(SocketRemote.INSTANCE.call(SEARCH, params)
                .subscribeOn(Schedulers.io())
                .map(found -> {
                    store(found.getAsJsonObject());
                    return search(filter, groupId);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> callback.progress(filter, results, true), Timber::e));
    }

    public void cleanUp() {
        searches.dispose();
    }

    private static void store(JsonObject found) {
        RealmUtil.executeTransaction(RealmLogger.getConfig(), realm -> {
            for (JsonElement group : found.getAsJsonArray("groups")) {
                Group.createOrUpdate(realm, new JSONObject(group.toString()));
            }
            for (JsonElement thread : found.getAsJsonArray("threads")) {
                realm.createOrUpdateObjectFromJson(ThreadDB.class, new JSONObject(thread.toString()));
            }
            for (JsonElement message : found.getAsJsonArray("messages")) {
                realm.createOrUpdateObjectFromJson(MessageDB.class, new JSONObject(message.toString()));
            }
        });
    }

    private static ArrayList<SearchResult> search(String filter, String groupId) {
        String text = filter.toLowerCase(Locale.ROOT);
        ArrayList<SearchResult> results = new ArrayList<>();
        Realm realm = RealmLogger.getInstance();
        for (GroupDB group : realm.where(GroupDB.class).findAll()) {
            if (contains(group.getName(), text) && (groupId == null || groupId.equals(group.get_id()))) {
                results.add(new SearchResult(null, group, null));
            }
        }
        for (ThreadDB thread : realm.where(ThreadDB.class).findAll()) {
            if (contains(thread.getTitle(), text) && inGroup(thread, groupId)) {
                results.add(new SearchResult(thread, null, null));
            }
        }
        // A message is found only with its thread.
        for (MessageDB message : realm.where(MessageDB.class).findAll()) {
            if (!contains(message.getData(), text)) continue;
            ThreadDB thread = realm.where(ThreadDB.class).equalTo("_id", message.getThreadId()).findFirst();
            if (thread != null && inGroup(thread, groupId)) {
                results.add(new SearchResult(thread, null, message));
            }
        }
        RealmLogger.close(realm);
        return results;
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    private static boolean inGroup(ThreadDB thread, String groupId) {
        return groupId == null || groupId.equals(thread.getGroupId());
    }

    public interface SearchResultCallback {
        void progress(String completeString, ArrayList<SearchResult> searchResults, boolean localDBUpdated);
    }

    /**
     * A group found (no thread), a thread found (no message), or a message found in its thread.
     */
    public static class SearchResult {
        public ThreadDB thread;
        public GroupDB group;
        public MessageDB message;

        SearchResult(ThreadDB thread, GroupDB group, MessageDB message) {
            this.thread = thread;
            this.group = group;
            this.message = message;
        }
    }
}
