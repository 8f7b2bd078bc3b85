/*
 * STAND-IN (stubs/): replaces Glide (com.github.bumptech.glide), which the registry does not serve. Only the
 * members the app calls: with(context).load(url), a crop, into(imageView), clear(imageView).
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

  private Glide() {}

  public static RequestManager with(Context context) {
    return new RequestManager(context.getApplicationContext());
  }
}
