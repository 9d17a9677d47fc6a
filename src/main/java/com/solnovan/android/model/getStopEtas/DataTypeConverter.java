/*
 * Static helpers that turn a JSON string into a list of EnRouteListResponse and back, sharing one
 * Gson instance.
 */
package com.solnovan.android.model.getStopEtas;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public  class DataTypeConverter {

    private static Gson gson = new Gson();

    public static List<EnRouteListResponse> stringToList(String data) {
        // A null input returns an immutable empty list, so adding to the result throws.
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // EnRouteListResponse objects instead of generic maps.
        Type listType = new TypeToken<List<EnRouteListResponse>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    public static String ListToString(List<EnRouteListResponse> someObjects) {
        return gson.toJson(someObjects);
    }
}
