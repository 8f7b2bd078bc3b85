/*
 * STAND-IN (stubs/): Glide's RequestBuilder (see Glide.java). into() decodes the image with BitmapFactory on a
 * background thread and posts it to the view; when it cannot be read, the view is left with no image.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {

  private static final ExecutorService LOADER = Executors.newCachedThreadPool();

  private final Context context;
  private final String url;
  private ImageView.ScaleType scaleType;

  RequestBuilder(Context context, String url) {
    this.context = context;
    this.url = url;
  }

  public RequestBuilder centerCrop() {
    scaleType = ImageView.ScaleType.CENTER_CROP;
    return this;
  }

  public RequestBuilder fitCenter() {
    scaleType = ImageView.ScaleType.FIT_CENTER;
    return this;
  }

  public void into(ImageView view) {
    if (scaleType != null) view.setScaleType(scaleType);
    LOADER.execute(() -> {
      Bitmap bitmap = decode();
      view.post(() -> {
        if (bitmap != null) view.setImageBitmap(bitmap);
        else view.setImageDrawable(null);
      });
    });
  }

  private Bitmap decode() {
    if (url == null || url.isEmpty()) return null;
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    try (InputStream in = scheme == null ? new FileInputStream(url)
        : scheme.startsWith("http") ? new URL(url).openStream()
        : context.getContentResolver().openInputStream(uri)) {
      return BitmapFactory.decodeStream(in);
    } catch (Exception e) {
      return null;
    }
  }
}
