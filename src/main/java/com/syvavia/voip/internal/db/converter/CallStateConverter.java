/*
 * Lets Room store a BaseCallState as its constant name and read it back; null passes through both
 * ways, and text naming no constant makes valueOf throw.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import com.syvavia.voip.internal.state.BaseCallState;

public class CallStateConverter {

  @TypeConverter
  public static String fromState(BaseCallState state) {
    return state == null ? null : state.name();
  }

  @TypeConverter
  public static BaseCallState toState(String state) {
    return state == null ? null : BaseCallState.valueOf(state);
  }
}
