/*
 * Static helpers that convert a JSON string to a list of EnRouteListResponse and back with one
 * shared Gson instance. They behave in the same way as DataTypeConverter in the getStopEtas
 * package.
 */
package com.solnovan.android.model.getStops;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovan.android.model.getStopEtas.EnRouteListResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public  class StopTypeConverter {

    private static Gson gson = new Gson();

    public static List<EnRouteListResponse> stringToList(String data) {
        // A null input gives an immutable empty list, so callers cannot add to the result.
        if (data == null) {
            return Collections.emptyList();
        }

        // The anonymous TypeToken keeps the element type at runtime, so Gson creates
        // EnRouteListResponse objects instead of maps.
        Type listType = new TypeToken<List<EnRouteListResponse>>() {
        }.getType();

        return gson.fromJson(data, listType);
    }

    public static String ListToString(List<EnRouteListResponse> someObjects) {
        return gson.toJson(someObjects);
    }
}
