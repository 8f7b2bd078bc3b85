/*
 * Lets Room store a CallType as its constant name and read it back; null stays null, and an
 * unknown name makes valueOf throw.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import com.syvavia.voip.internal.state.CallType;

public class CallTypeConverter {

  @TypeConverter
  public static String fromType(CallType type) {
    return type == null ? null : type.name();
  }

  @TypeConverter
  public static CallType toType(String type) {
    return type == null ? null : CallType.valueOf(type);
  }
}
