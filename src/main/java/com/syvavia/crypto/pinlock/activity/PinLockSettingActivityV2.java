/*
 * Drives the PIN lock from one checkbox: checking it opens PinLockActivity, while unchecking
 * deletes the stored wrapped key and disables the lock at once.
 */
package com.syvavia.crypto.pinlock.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.syvavia.crypto.PinLock;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.R;
import com.syvavia.eko.intent.OpenPinLockIntent;
import com.syvavia.eko.intent.PinLockSettingIntent;

/**
 * Turns the PIN lock on, through PinLockActivity, or off, which drops the wrapped key
 * (PinLockSettingIntent).
 */
public class PinLockSettingActivityV2 extends BaseActivityV2 {

  private CheckBox pinLockSwitch;

  @Override
  protected int getActivityLayoutRes() {
    return R.layout.activity_pin_lock_setting;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pinLockSwitch = findViewById(R.id.pin_lock_switch);
    pinLockSwitch.setOnClickListener(v -> {
      // isChecked already reflects the click, so checked means the user is turning the lock on.
      if (pinLockSwitch.isChecked()) {
        startActivity(new OpenPinLockIntent(this));
      } else {
        PinLock.keyStore(this).delete();
        PinLock.setEnablePin(this, false);
      }
    });
    if (PinLockSettingIntent.isShowDialog(getIntent())) {
      // With MAX_WRONG_COUNT 5 and WAITING_MILLIS 30000, the message is filled with 5 and 30
      // seconds.
      new AlertDialog.Builder(this)
        .setMessage(getString(R.string.pin_lock_detail,
          PinLockVerifyActivityV2.MAX_WRONG_COUNT, PinLockVerifyActivityV2.WAITING_MILLIS / 1000))
        .setPositiveButton(R.string.button_ok, null)
        .show();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Redraws the box from PinLock on each return, so a cancelled PIN setup shows unchecked again.
    pinLockSwitch.setChecked(PinLock.isEnabled());
  }
}
