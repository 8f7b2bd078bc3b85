package com.syvavia.Models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The network signed in to, as the socket's first message gives it; sdkApiKey is its social cloud's key, if it has one.
 */
public class NetworkDB extends RealmObject {
    @PrimaryKey
    private String _id;
    private String sdkApiKey;

    public String getSdkApiKey() {
        return sdkApiKey;
    }
}
