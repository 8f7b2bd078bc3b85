/*
 * Turns a stored boolean into a VideoMode for Room: true gives ON, false gives OFF.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import com.syvavia.voip.internal.state.VideoMode;

public class VideoModeConverter {

  @TypeConverter
  public static VideoMode toMode(boolean on) {
    return on ? VideoMode.ON : VideoMode.OFF;
  }
}
