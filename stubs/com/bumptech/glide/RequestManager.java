/*
 * STAND-IN (stubs/): Glide's RequestManager (see Glide.java): starts a request for one image.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public final class RequestManager {

  private final Context context;

  RequestManager(Context context) {
    this.context = context;
  }

  /** A local path, a file:, content: or android.resource: URI, or an http(s) URL. */
  public RequestBuilder load(String url) {
    return new RequestBuilder(context, url);
  }

  /** Cancels the load that view waits for, if any. */
  public void clear(ImageView view) {
    RequestBuilder.PENDING.remove(view);
  }
}
