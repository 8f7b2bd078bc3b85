package com.syvavia.Models;

import com.syvavia.App.RealmLogger;

import org.json.JSONObject;

import io.realm.Realm;

/**
 * Groups in the local store.
 */
public class Group {

    /** Stores a group that the server sent, in place of the stored one with its id. */
    public static void createOrUpdate(Realm realm, JSONObject json) {
        realm.createOrUpdateObjectFromJson(GroupDB.class, json);
    }

    /** The stored group with this id, or null. */
    public static GroupDB find(String id) {
        Realm realm = RealmLogger.getInstance();
        GroupDB group = realm.where(GroupDB.class).equalTo("_id", id).findFirst();
        RealmLogger.close(realm);
        return group;
    }

    /** The thread a chat group or an announcement talks in: its first thread. */
    public static ThreadDB getGeneralDiscussionThread(Realm realm, String groupId) {
        return realm.where(ThreadDB.class).equalTo("groupId", groupId).findFirst();
    }
}
