/*
 * Room converters that store a list of strings in one column as JSON text and parse it back,
 * sharing one Gson instance for both directions.
 */
package com.solnovan.android.model.vipalerts;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DataTypeConverterString {

    private static final Gson gson = new Gson();

    @TypeConverter
    public static List<String> stringToList(String data) {
        // A null column yields an immutable empty list instead of null, so adding to the result
        // throws.
        if (data == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<String>>() {
        }.getType();

        return gson.fromJson(data, type);
    }

    @TypeConverter
    public static String ListToString(List<String> someObjects) {
        return gson.toJson(someObjects);
    }
}
