/*
 * Room converters that store a list of StationList objects as JSON text; the TypeToken carries the
 * element type that erasure would otherwise lose.
 */
package com.solnovan.android.model.vipalerts;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class TypeConverterStation {

    private static Gson gson = new Gson();

    @TypeConverter
    public static List<StationList> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }

        Type type = new TypeToken<List<StationList>>() {
        }.getType();

        return gson.fromJson(data, type);
    }

    @TypeConverter
    public static String ListToString(List<StationList> someObjects) {
        // Gson writes a null list as the text null, which stringToList then reads back as null,
        // not as an empty list.
        return gson.toJson(someObjects);
    }
}
