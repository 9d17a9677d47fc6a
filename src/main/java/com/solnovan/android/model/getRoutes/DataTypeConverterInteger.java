/*
 * Converts between JSON array text and a list of Integers with one shared Gson instance.
 */
package com.solnovan.android.model.getRoutes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class DataTypeConverterInteger {
    private static Gson gson = new Gson();

    /**
     * Null input gives an immutable empty list; otherwise Gson parses the text, e.g. "[3,1]" gives
     * [3, 1], and the text "null" gives null.
     */
    public static List<Integer> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }


        Type listType = new TypeToken<List<Integer>>() {}.getType();

        return gson.fromJson(data, listType);
    }

    public static String ListToString(List<Integer> someObjects) {

        return gson.toJson(someObjects);
    }
}
