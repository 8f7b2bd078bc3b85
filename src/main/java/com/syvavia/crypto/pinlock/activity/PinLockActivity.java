/*
 * Runs a two-step PIN entry: onPinEntered refuses wrong lengths, keeps the first entry, and on a
 * matching second one wraps the realm key with the PIN-derived key before storing it. The realm
 * key is set and the lock enabled only after the store succeeds.
 */
package com.syvavia.crypto.pinlock.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.syvavia.common.Settings;
import com.syvavia.crypto.PinLock;
import com.syvavia.crypto.RealmEncryption;
import com.syvavia.eko.R;
import com.syvavia.eko.intent.OpenPinLockIntent;

import java.security.GeneralSecurityException;

import timber.log.Timber;

/**
 * Sets the PIN (OpenPinLockIntent): typed twice, it wraps the realm key, a new random one unless
 * the app holds one, and the wrapped key is stored in PinLock's key store, which turns the lock on.
 */
public class PinLockActivity extends PinEntryActivity {

  /**
   * Null while waiting for the first entry; cleared on a mismatch.
   */
  private String firstPin;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (OpenPinLockIntent.isShowDialog(getIntent())) {
      new AlertDialog.Builder(this)
        .setMessage(R.string.pin_lock_fingerprint)
        .setPositiveButton(R.string.button_ok, null)
        .show();
    }
  }

  @Override
  protected int getPromptRes() {
    return R.string.pin_lock_new;
  }

  @Override
  protected void onPinEntered(String pin) {
    // Checked first, so with a length of 4 an entry of "123" is refused without touching firstPin.
    if (pin.length() != Settings.pinLockLength) {
      message.setText(getString(R.string.pin_lock_length, Settings.pinLockLength));
    } else if (firstPin == null) {
      firstPin = pin;
      message.setText(R.string.pin_lock_again);
    } else if (!firstPin.equals(pin)) {
      firstPin = null;
      message.setText(R.string.pin_lock_mismatch);
    } else {
      byte[] realmKey = PinLock.hasRealmKey() ? PinLock.getRealmKey() : RealmEncryption.initKey();
      try {
        PinLock.keyStore(this).set(RealmEncryption.encryptKey(pinKey(pin), realmKey));
      } catch (GeneralSecurityException e) {
        Timber.e(e);
        return;
      }
      PinLock.setRealmKey(realmKey);
      PinLock.setEnablePin(this, true);
      setResult(RESULT_OK);
      finish();
    }
  }
}
