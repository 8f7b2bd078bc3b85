/*
 * A static entry point that passes the client properties and OkHttpClient unchanged to the
 * module's http.
 */
package com.syvavia.core.model.auth.token;

import com.syvavia.core.ClientProperties;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Supplies AuthTokenHttpStore through AuthTokenScope.http.
 */
public final class AuthTokenScope_HttpFactory {
  public static AuthTokenHttpStore http(AuthTokenScope instance, ClientProperties props, OkHttpClient okHttpClient) {
    // checkNotNull throws NullPointerException with this message when http returns null, so the
    // store handed out is never null.
    return Preconditions.checkNotNull(instance.http(props, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
