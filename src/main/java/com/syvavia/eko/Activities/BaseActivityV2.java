package com.syvavia.eko.Activities;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Base of the newer screens: it injects their dependencies, then shows their layout.
 */
public abstract class BaseActivityV2 extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    injectDependencies();
    super.onCreate(savedInstanceState);
    setContentView(getActivityLayoutRes());
  }

  @LayoutRes
  protected abstract int getActivityLayoutRes();

  /**
   * Screens with injected fields override this. It runs before the screen is created.
   */
  protected void injectDependencies() {
  }
}
