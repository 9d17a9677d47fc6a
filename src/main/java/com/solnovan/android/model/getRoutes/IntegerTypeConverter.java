/*
 * Same conversions as DataTypeConverterInteger: JSON array text to an Integer list and back,
 * through one static Gson instance.
 */
package com.solnovan.android.model.getRoutes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class IntegerTypeConverter {
    private static Gson gson = new Gson();

    public static List<Integer> stringToList(String data) {
        if (data == null) {
            return Collections.emptyList();
        }


        Type listType = new TypeToken<List<Integer>>() {}.getType();

        return gson.fromJson(data, listType);
    }

    /**
     * Gson writes a null list as the text "null", so a round trip through stringToList returns
     * null, not an empty list.
     */
    public static String ListToString(List<Integer> someObjects) {

        return gson.toJson(someObjects);
    }



}
