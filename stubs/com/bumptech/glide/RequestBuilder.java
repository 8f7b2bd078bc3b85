/*
 * STAND-IN (stubs/): Glide's RequestBuilder (see Glide.java). into() decodes the image with BitmapFactory on a
 * background thread and posts it to the view, cropped to a circle after circleCrop(); when it cannot be read, the
 * view shows the error() image, or none. A later into() on the same view, or clear(view), cancels the earlier load.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {

  private static final ExecutorService LOADER = Executors.newCachedThreadPool();
  /** The load each view waits for. */
  static final Map<ImageView, RequestBuilder> PENDING = Collections.synchronizedMap(new WeakHashMap<>());

  private final Context context;
  private final String url;
  private ImageView.ScaleType scaleType;
  private boolean circle;
  private int errorId;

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

  public RequestBuilder circleCrop() {
    circle = true;
    return this;
  }

  public RequestBuilder error(int drawableId) {
    errorId = drawableId;
    return this;
  }

  public void into(ImageView view) {
    if (scaleType != null) view.setScaleType(scaleType);
    PENDING.put(view, this);
    LOADER.execute(() -> {
      Bitmap decoded = decode();
      Bitmap bitmap = decoded != null && circle ? circle(decoded) : decoded;
      view.post(() -> {
        if (!PENDING.remove(view, this)) return;
        if (bitmap != null) view.setImageBitmap(bitmap);
        else if (errorId != 0) view.setImageResource(errorId);
        else view.setImageDrawable(null);
      });
    });
  }

  /** The largest centred circle of the image, transparent around it. */
  private static Bitmap circle(Bitmap source) {
    int size = Math.min(source.getWidth(), source.getHeight());
    Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    Matrix centre = new Matrix();
    centre.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
    shader.setLocalMatrix(centre);
    paint.setShader(shader);
    new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
    return out;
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
