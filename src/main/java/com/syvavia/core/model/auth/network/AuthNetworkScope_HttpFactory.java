/*
 * Static bridge from injection to AuthNetworkScope's http method, passing the client properties
 * and OkHttpClient through.
 */
package com.syvavia.core.model.auth.network;

import com.syvavia.core.ClientProperties;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Supplies AuthNetworkHttpStore through AuthNetworkScope.http.
 */
public final class AuthNetworkScope_HttpFactory {
  public static AuthNetworkHttpStore http(AuthNetworkScope instance, ClientProperties props, OkHttpClient okHttpClient) {
    // A null store throws NullPointerException here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.http(props, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
