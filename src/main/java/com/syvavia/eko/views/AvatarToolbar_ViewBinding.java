/*
 * Connects AvatarToolbar's annotated fields and its back-icon click to views found under a source
 * view, and releases them in unbind. The constructor looks up each view by id and assigns it to
 * the target's field. unbind clears those fields and the click listener, and it can run only once
 * before it throws.
 */
package com.syvavia.eko.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvavia.eko.R;

public class AvatarToolbar_ViewBinding implements Unbinder {
  private AvatarToolbar target;

  /**
   * Holds the back icon so unbind can detach its listener.
   */
  private View view2131364978;

  public AvatarToolbar_ViewBinding(AvatarToolbar target) {
    this(target, target);
  }

  public AvatarToolbar_ViewBinding(final AvatarToolbar target, View source) {
    this.target = target;

    View view;
    // The back icon is required, and this lookup throws if it is missing. The title, subtitle and
    // info icon below are optional and may be left null.
    view = Utils.findRequiredView(source, R.id.toolbar_navigation_icon, "field 'navigationIcon' and method 'onNavigationIconClick'");
    target.navigationIcon = Utils.castView(view, R.id.toolbar_navigation_icon, "field 'navigationIcon'", ImageView.class);
    view2131364978 = view;
    // The debouncing listener drops rapid repeat clicks before calling onNavigationIconClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationIconClick();
      }
    });
    target.titleTextView = Utils.findOptionalViewAsType(source, com.ekocustom.tm.R.id.toolbar_title_textview, "field 'titleTextView'", TextView.class);
    target.subTitleTextView = Utils.findOptionalViewAsType(source, R.id.toolbar_sub_title_textview, "field 'subTitleTextView'", TextView.class);
    target.threadInfoIcon = Utils.findOptionalViewAsType(source, R.id.thread_info_icon, "field 'threadInfoIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    AvatarToolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationIcon = null;
    target.titleTextView = null;
    target.subTitleTextView = null;
    target.threadInfoIcon = null;

    view2131364978.setOnClickListener(null);
    view2131364978 = null;
  }
}
