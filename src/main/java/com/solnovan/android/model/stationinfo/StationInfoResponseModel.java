/*
 * Gson target that carries a list of station records under a single JSON key.
 */
package com.solnovan.android.model.stationinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.getStops.StationInfoModel;

import java.util.List;

public class StationInfoResponseModel {

    /**
     * Gson fills this from the "station_info" key; it stays null when that key is absent or null.
     */
    @SerializedName("station_info")
    @Expose
    private List<StationInfoModel> stationInfo = null;

    public List<StationInfoModel> getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(List<StationInfoModel> stationInfo) {
        this.stationInfo = stationInfo;
    }

}
