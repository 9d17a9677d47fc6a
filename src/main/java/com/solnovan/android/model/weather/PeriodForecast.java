/*
 * Holds one forecast period as Gson reads it from JSON: an integer temperature, the unit string
 * that goes with it and the short forecast text. Each value has a getter and no setter.
 */
package com.solnovan.android.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One period of a grid forecast.
 */
public class PeriodForecast {

    @SerializedName("temperature")
    @Expose
    private int temperature;

    @SerializedName("temperatureUnit")
    @Expose
    private String temperatureUnit;

    @SerializedName("shortForecast")
    @Expose
    private String shortForecast;

    public int getTemperature() {
        return temperature;
    }

    public String getTemperatureUnit() {
        return temperatureUnit;
    }

    public String getShortForecast() {
        return shortForecast;
    }
}
