/*
 * Round-trips Joda DateTime values through text for Room, with null staying null; CallDao also
 * calls toDateTime on JSON timestamps, and text Joda cannot parse as ISO-8601 makes it throw.
 */
package com.syvavia.voip.internal.db.converter;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;

/** DateTime as ISO-8601 text, offset included. */
public class DateTimeConverter {

  @TypeConverter
  public static String fromDateTime(DateTime dateTime) {
    return dateTime == null ? null : dateTime.toString();
  }

  @TypeConverter
  public static DateTime toDateTime(String dateTime) {
    return dateTime == null ? null : DateTime.parse(dateTime);
  }
}
