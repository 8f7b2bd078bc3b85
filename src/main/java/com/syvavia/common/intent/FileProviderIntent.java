package com.syvavia.common.intent;

import android.content.Intent;

/**
 * Captures or picks a file through the FileProvider.
 */
public class FileProviderIntent extends Intent {

  /**
   * The picker is another app, so returning from it must not ask for the PIN (PinLock skips it).
   */
  public static final int REQUEST_CODE = 3;
}
