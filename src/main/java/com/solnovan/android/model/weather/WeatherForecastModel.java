/*
 * Gson model that maps the forecast JSON's properties object to a PropertiesForecast, which stays
 * null when that key is absent.
 */
package com.solnovan.android.model.weather;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherForecastModel {
    @SerializedName("properties")
    @Expose
    private PropertiesForecast properties;

    public PropertiesForecast getProperties() {
        return properties;
    }

    public void setProperties(PropertiesForecast properties) {
        this.properties = properties;
    }
}
