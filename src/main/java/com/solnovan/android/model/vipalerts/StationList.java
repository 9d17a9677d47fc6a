/*
 * Gson reads a single int under "stationNumber". An absent key leaves 0, which looks the same as a
 * real 0.
 */
package com.solnovan.android.model.vipalerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A station named by an alert; stored with the alert as JSON text.
 */
public class StationList {

    @SerializedName("stationNumber")
    @Expose
    private int stationNumber;

    public int getStationNumber() {
        return stationNumber;
    }
}
