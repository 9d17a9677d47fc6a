/*
 * Gson-mapped response body that adds the "get_stop_etas" array to BaseResponse, with one
 * GetStopEtaListResponse per element.
 */
package com.solnovan.android.model.getStopEtas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetStopEtasResponseModel extends BaseResponse {
    /**
     * Stays null when the key is missing from the JSON, so callers must check before use.
     */
    @SerializedName("get_stop_etas")
    @Expose
    private List<GetStopEtaListResponse> getStopEtas = null;

    public List<GetStopEtaListResponse> getGetStopEtas() {
        return getStopEtas;
    }

    public void setGetStopEtas(List<GetStopEtaListResponse> getStopEtas) {
        this.getStopEtas = getStopEtas;
    }
}
