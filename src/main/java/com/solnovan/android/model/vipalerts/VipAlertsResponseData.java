/*
 * Gson model for a response that adds a vipAlerts list to BaseResponse; the list starts null and
 * stays null when the JSON has no such key, so callers check before iterating.
 */
package com.solnovan.android.model.vipalerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class VipAlertsResponseData extends BaseResponse {
    @SerializedName("vipAlerts")
    @Expose
    private List<VipAlertResponseList> vipAlerts = null;

    public List<VipAlertResponseList> getVipAlerts() {
        return vipAlerts;
    }

    public void setVipAlerts(List<VipAlertResponseList> vipAlerts) {
        this.vipAlerts = vipAlerts;
    }

}
