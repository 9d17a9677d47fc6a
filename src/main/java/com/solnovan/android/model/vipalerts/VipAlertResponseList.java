/*
 * Gson fills the annotated fields from the alert JSON. The no-arg constructor and setters let a
 * table row be rebuilt into the same object. isWatched carries no annotation, starts false, and is
 * changed through setWatched.
 */
package com.solnovan.android.model.vipalerts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One alert of vip-alert/today, also a row of the alerts table. isWatched is kept on the phone
 * only: it turns true once the alert has been shown.
 */
public class VipAlertResponseList {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("body")
    @Expose
    private String body;

    /**
     * Accessed as isEmergency and setEmergency. The key comes from SerializedName, so renaming the
     * accessors does not change parsing.
     */
    @SerializedName("isEmergency")
    @Expose
    private boolean isEmergency;

    /**
     * Kept as the server's text; nothing here parses it.
     */
    @SerializedName("createdOn")
    @Expose
    private String createdOn;

    /**
     * Null when the key is absent, because the initializer runs in the no-arg constructor; an
     * empty JSON array gives an empty list.
     */
    @SerializedName("stations")
    @Expose
    private List<StationList> stations = null;

    /**
     * Train numbers stay strings as sent and are never converted to int.
     */
    @SerializedName("trainNumbers")
    @Expose
    private List<String> trainNumbers = null;

    private boolean isWatched;

    public VipAlertResponseList() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isEmergency() {
        return isEmergency;
    }

    public void setEmergency(boolean isEmergency) {
        this.isEmergency = isEmergency;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public List<StationList> getStations() {
        return stations;
    }

    public void setStations(List<StationList> stations) {
        this.stations = stations;
    }

    public List<String> getTrainNumbers() {
        return trainNumbers;
    }

    public void setTrainNumbers(List<String> trainNumbers) {
        this.trainNumbers = trainNumbers;
    }

    public boolean isWatched() {
        return isWatched;
    }

    public void setWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }
}
