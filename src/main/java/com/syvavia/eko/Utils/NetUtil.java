package com.syvavia.eko.Utils;

import okhttp3.OkHttpClient;

/**
 * The app's one HTTP client, shared so that its connections and threads are too.
 */
public class NetUtil {

  private static final OkHttpClient client = new OkHttpClient();

  public static OkHttpClient getOkHttpClient() {
    return client;
  }
}
