package com.syvavia.eko.Activities;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the newer screens: it injects their dependencies, then shows their layout, whose toolbar
 * (id toolbar), if it has one and no action bar is set yet, becomes the action bar.
 */
public abstract class BaseActivityV2 extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    injectDependencies();
    super.onCreate(savedInstanceState);
    setContentView(getActivityLayoutRes());
    Toolbar toolbar = findViewById(com.ekocustom.tm.R.id.toolbar);
    if (toolbar != null && getSupportActionBar() == null) {
      setSupportActionBar(toolbar);
    }
  }

  @LayoutRes
  protected abstract int getActivityLayoutRes();

  /**
   * Screens with injected fields override this. It runs before the screen is created.
   */
  protected void injectDependencies() {
  }
}
