package com.syvavia.eko.Activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvavia.crypto.PinLock;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens. It runs the PIN re-lock gate: a screen that starts while no other
 * screen of the app is started (the app comes to the foreground) asks PinLock to verify the PIN,
 * and a screen started for a request code on PinLock's skip list marks this one to skip that.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

  // The count belongs to one Application, that is to one run of the app.
  private static Application countedApplication;
  private static int startedScreens;

  @Override
  protected void onStart() {
    super.onStart();
    if (countedApplication != getApplication()) {
      countedApplication = getApplication();
      startedScreens = 0;
    }
    if (startedScreens++ == 0) {
      PinLock.recheckWithActivity(this);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    startedScreens--;
  }

  /**
   * startActivity comes here too, with request code -1.
   */
  @Override
  public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
    PinLock.recheckWithRequestCode(this, requestCode);
    super.startActivityForResult(intent, requestCode, options);
  }
}
