package com.syvavia.eko.Utils;

import android.content.Context;

import com.syvavia.api.EkoClientProperties;

/**
 * This installation's id: the device id that the app gives the backend, made once per installation.
 */
public class UniqueIdGenerator {

  public static String getID(Context context) {
    return new EkoClientProperties().deviceId();
  }
}
