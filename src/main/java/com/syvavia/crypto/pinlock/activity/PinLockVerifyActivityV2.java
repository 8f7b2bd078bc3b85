package com.syvavia.crypto.pinlock.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvavia.crypto.PinLock;
import com.syvavia.crypto.RealmEncryption;
import com.syvavia.eko.R;

import java.security.GeneralSecurityException;

/**
 * Asks for the PIN again (PinLockVerifyIntentV2, from the re-lock gate). The right PIN unwraps the
 * realm key and returns RESULT_OK. Wrong PINs count up in PinLock; from MAX_WRONG_COUNT on, each
 * one makes the user wait WAITING_MILLIS, and no PIN is taken before PinLock's waiting time.
 */
public class PinLockVerifyActivityV2 extends PinEntryActivity {

  static final int MAX_WRONG_COUNT = 5;
  static final long WAITING_MILLIS = 30_000;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The gate opens no second verify screen over this one.
    getIntent().putExtra(PinLock.TAG, false);
  }

  @Override
  protected int getPromptRes() {
    return R.string.pin_lock_enter;
  }

  @Override
  protected void onPinEntered(String pin) {
    long now = System.currentTimeMillis();
    long waitUntil = PinLock.getWaitingTime(this).get();
    if (now < waitUntil) {
      message.setText(getString(R.string.pin_lock_wait, (waitUntil - now + 999) / 1000));
      return;
    }
    byte[] realmKey = unwrapRealmKey(pin);
    if (realmKey == null) {
      PinLock.addWrongCount(this);
      if (PinLock.getWrongCount(this).get() >= MAX_WRONG_COUNT) {
        PinLock.setWaitingTime(this, now + WAITING_MILLIS);
      }
      message.setText(R.string.pin_lock_wrong);
      return;
    }
    PinLock.getWrongCount(this).delete();
    PinLock.setWaitingTime(this, 0);
    PinLock.setRealmKey(realmKey);
    setResult(RESULT_OK);
    finish();
  }

  /**
   * Null for a wrong PIN: the unwrapping fails, or gives other than a realm key's length.
   */
  @Nullable
  private byte[] unwrapRealmKey(String pin) {
    try {
      byte[] key = RealmEncryption.decryptKey(pinKey(pin), PinLock.keyStore(this).get());
      return key.length == RealmEncryption.KEY_LEN_IN_BYTE ? key : null;
    } catch (GeneralSecurityException e) {
      return null;
    }
  }

  /**
   * Back leaves the app locked: it goes to the background with this screen on top.
   */
  @Override
  public void onBackPressed() {
    moveTaskToBack(true);
  }
}
