/*
 * Models the top-level body of the vehicle-list response: it adds the "get_vehicles" JSON array to
 * BaseResponse, and Gson turns that array into GetVehicleListResponse items. The list stays null
 * if the key is missing.
 */
package com.solnovan.android.model.getVehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetVehicleResponseModel extends BaseResponse {
    @SerializedName("get_vehicles")
    @Expose
    private List<GetVehicleListResponse> getVehicles = null;

    public List<GetVehicleListResponse> getGetVehicles() {
        return getVehicles;
    }

    public void setGetVehicles(List<GetVehicleListResponse> getVehicles) {
        this.getVehicles = getVehicles;
    }
}
