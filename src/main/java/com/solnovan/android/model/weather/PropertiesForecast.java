/*
 * Gson fills the list from the JSON key "periods" and getPeriods returns that same list. When the
 * answer has no such key, the field stays null.
 */
package com.solnovan.android.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The properties of a grid forecast: its periods, the current one first.
 */
public class PropertiesForecast {

    @SerializedName("periods")
    @Expose
    private List<PeriodForecast> periods;

    public List<PeriodForecast> getPeriods() {
        return periods;
    }
}
