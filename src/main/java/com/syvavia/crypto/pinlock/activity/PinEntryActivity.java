package com.syvavia.crypto.pinlock.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.syvavia.crypto.PinLock;
import com.syvavia.eko.Activities.BaseActivityV2;
import com.syvavia.eko.R;

/**
 * A screen where the user types a PIN and confirms it; the subclass decides what the PIN does.
 */
abstract class PinEntryActivity extends BaseActivityV2 {

  protected TextView message;
  private EditText input;

  @Override
  protected int getActivityLayoutRes() {
    return R.layout.activity_pin_lock;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    message = findViewById(R.id.pin_lock_message);
    input = findViewById(R.id.pin_lock_input);
    message.setText(getPromptRes());
    findViewById(R.id.pin_lock_button).setOnClickListener(v -> {
      String pin = input.getText().toString();
      input.setText("");
      onPinEntered(pin);
    });
  }

  @StringRes
  protected abstract int getPromptRes();

  protected abstract void onPinEntered(String pin);

  /**
   * The key that wraps the realm key, derived from the PIN.
   */
  protected static byte[] pinKey(String pin) {
    return PinLock.genKey(pin.toCharArray(), PinLock.DEFAULT_SALT);
  }
}
