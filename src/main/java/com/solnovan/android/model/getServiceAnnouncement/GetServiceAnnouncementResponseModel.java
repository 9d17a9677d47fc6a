/*
 * Gson-mapped response body that adds the "get_service_announcements" array to BaseResponse, with
 * each element parsed into a GetServiceAnnouncement.
 */
package com.solnovan.android.model.getServiceAnnouncement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetServiceAnnouncementResponseModel extends BaseResponse {

    /**
     * Stays null when the key is absent from the JSON, so readers must check for null instead of
     * expecting an empty list.
     */
    @SerializedName("get_service_announcements")
    @Expose
    private List<GetServiceAnnouncement> getServiceAnnouncements = null;

    public List<GetServiceAnnouncement> getGetServiceAnnouncements() {
        return getServiceAnnouncements;
    }

    public void setGetServiceAnnouncements(List<GetServiceAnnouncement> getServiceAnnouncements) {
        this.getServiceAnnouncements = getServiceAnnouncements;
    }

}
