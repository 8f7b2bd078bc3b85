/*
 * Static bridge from injection to AuthAmitySCTokenScope's http method, passing the client
 * properties and OkHttpClient through.
 */
package com.syvavia.core.model.auth.amitysctoken;

import com.syvavia.core.ClientProperties;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Supplies AuthAmitySCTokenHttpStore through AuthAmitySCTokenScope.http.
 */
public final class AuthAmitySCTokenScope_HttpFactory {
  public static AuthAmitySCTokenHttpStore http(AuthAmitySCTokenScope instance, ClientProperties props, OkHttpClient okHttpClient) {
    // A null store throws NullPointerException here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.http(props, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
