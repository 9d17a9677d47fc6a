/*
 * Room converters that turn a Long timestamp into a Date and a Date into a US-locale time string,
 * which stringToDate parses back.
 */
package com.solnovan.android.utils;

import androidx.room.TypeConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static String dateToTimestamp(Date date) {
        // Keeps only the 12-hour time: 14:05 gives 02.05 PM; a null Date gives an empty string,
        // which stringToDate parses to null.
        return date != null ? new SimpleDateFormat("hh.mm aa", Locale.US).format(date) : "";
    }

    @TypeConverter
    public static Date stringToDate(String dateString) {
        try {
            return new SimpleDateFormat("hh.mm aa", Locale.US).parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
