/*
 * Maps a stored level to the NetworkQuality at that position, so 0 is UNKNOWN and 3 is GOOD; a
 * level outside 0 to 4 throws.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import com.syvavia.voip.internal.state.NetworkQuality;

public class NetworkQualityConverter {

  @TypeConverter
  public static NetworkQuality toState(int level) {
    return NetworkQuality.values()[level];
  }
}
