/*
 * Gson-mapped response body that adds the "get_stops" array to BaseResponse, with each element
 * parsed into a GetStopListResponse.
 */
package com.solnovan.android.model.getStops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetStopResponseModel extends BaseResponse {

    /**
     * Stays null when the JSON has no "get_stops" key, so callers must check before iterating.
     */
    @SerializedName("get_stops")
    @Expose
    private List<GetStopListResponse> getStops = null;

    public List<GetStopListResponse> getGetStops() {
        return getStops;
    }

    public void setGetStops(List<GetStopListResponse> getStops) {
        this.getStops = getStops;
    }

}
