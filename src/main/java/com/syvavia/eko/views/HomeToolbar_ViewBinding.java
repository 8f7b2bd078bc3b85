/*
 * On construction, finds three views under source by id and assigns them to the HomeToolbar's
 * fields; unbind nulls those fields and the target reference.
 */
package com.syvavia.eko.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvavia.eko.R;

/**
 * Binds HomeToolbar fields to the views of toolbar_home. unbind must be called at most once.
 */
public class HomeToolbar_ViewBinding implements Unbinder {
  private HomeToolbar target;

  public HomeToolbar_ViewBinding(HomeToolbar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class; the
    // quoted field name goes into that error message.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_image_view, "field 'logoImageView'", ImageView.class);
    target.expandImageView = Utils.findRequiredViewAsType(source, R.id.expand_image_view, "field 'expandImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the toolbar's fields can still be cleared after this.target is nulled.
    HomeToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.logoImageView = null;
    target.expandImageView = null;
  }
}
