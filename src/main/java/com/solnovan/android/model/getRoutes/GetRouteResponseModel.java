/*
 * Response model adding the get_routes array, parsed into GetRouteListResponse entries, to
 * BaseResponse.
 */
package com.solnovan.android.model.getRoutes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetRouteResponseModel extends BaseResponse {

    /**
     * Null until set or parsed; a response lacking "get_routes" leaves it null rather than empty.
     */
    @Expose
    @SerializedName("get_routes")
    private List<GetRouteListResponse> getRoutes = null;

    public List<GetRouteListResponse> getGetRoutes() {
        return getRoutes;
    }

    public void setGetRoutes(List<GetRouteListResponse> getRoutes) {
        this.getRoutes = getRoutes;
    }
}
