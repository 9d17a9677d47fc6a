/*
 * Carries a list of GetStopListResponse entries next to a single GetStopListResponse; the two
 * fields are independent, and the class only stores and returns what callers set, without copying.
 */
package com.solnovan.android.model;

import com.solnovan.android.model.getStops.GetStopListResponse;

import java.util.List;

public class MarkerResponse {

    /**
     * Stays null until setGetStopListResponses is called.
     */
    private List<GetStopListResponse> getStopListResponses = null;

    private GetStopListResponse getStopListResponse;

    public List<GetStopListResponse> getGetStopListResponses() {
        return getStopListResponses;
    }

    public void setGetStopListResponses(List<GetStopListResponse> getStopListResponses) {
        this.getStopListResponses = getStopListResponses;
    }

    public GetStopListResponse getGetStopListResponse() {
        return getStopListResponse;
    }

    public void setGetStopListResponse(GetStopListResponse getStopListResponse) {
        this.getStopListResponse = getStopListResponse;
    }
}
