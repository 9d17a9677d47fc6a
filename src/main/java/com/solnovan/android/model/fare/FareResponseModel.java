/*
 * Wraps the fares array of a response into FareInfoModel entries on top of BaseResponse.
 */
package com.solnovan.android.model.fare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class FareResponseModel extends BaseResponse {

    /**
     * Stays null, not empty, when the response has no "fares" key.
     */
    @Expose
    @SerializedName("fares")
    private List<FareInfoModel> fares = null;

    public List<FareInfoModel> getFares() {
        return fares;
    }

    public void setFares(List<FareInfoModel> fares) {
        this.fares = fares;
    }
}
