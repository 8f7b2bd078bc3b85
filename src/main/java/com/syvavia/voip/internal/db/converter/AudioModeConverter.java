/*
 * Turns a stored boolean into an AudioMode for Room: true gives ON, false gives OFF.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import com.syvavia.voip.internal.state.AudioMode;

public class AudioModeConverter {

  @TypeConverter
  public static AudioMode toMode(boolean on) {
    return on ? AudioMode.ON : AudioMode.OFF;
  }
}
