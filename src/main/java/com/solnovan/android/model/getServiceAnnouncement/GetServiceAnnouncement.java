/*
 * Gson-mapped holder for one announcement group: a type string plus a list of
 * AnnouncementListResponse entries, read from the JSON keys "type" and "announcements".
 */
package com.solnovan.android.model.getServiceAnnouncement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetServiceAnnouncement {

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Starts as null and stays null when the JSON has no "announcements" key, so callers must
     * check before iterating.
     */
    @SerializedName("announcements")
    @Expose
    private List<AnnouncementListResponse> announcements = null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AnnouncementListResponse> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<AnnouncementListResponse> announcements) {
        this.announcements = announcements;
    }

}
