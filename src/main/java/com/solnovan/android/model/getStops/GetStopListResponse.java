/*
 * Serves as both the Gson target for a stop and a table row. The SerializedName fields map to JSON
 * keys, while _pid, mile, zone and the ETA list carry no Gson annotations. The nine-argument
 * constructor fills every field except _pid and the ETA list.
 */
package com.solnovan.android.model.getStops;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;

import java.util.List;

/**
 * One stop of get_stops, also a row of the get_stops table. _pid is the local key, mile the
 * distance text shown beside the name, and the ETA list rides along in marker snippets.
 */
public class GetStopListResponse {

    /**
     * Starts at 0; only set_pid changes it.
     */
    private int _pid;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("rid")
    @Expose
    private int rid;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    @SerializedName("extID")
    @Expose
    private String extID;

    @SerializedName("shortName")
    @Expose
    private String shortName;

    private String mile;

    private int zone;

    /**
     * Null until setGetStopEtaListResponses runs, so code that reads it must allow for null.
     */
    private List<GetStopEtaListResponse> getStopEtaListResponses = null;

    public GetStopListResponse() {
    }

    /**
     * Takes rid before id. Both are ints, so a call with the two swapped still compiles and stores
     * them crossed.
     */
    public GetStopListResponse(int rid, int id, String name, double lat, double lng, String extID, String shortName, String mile, int zone) {
        this.rid = rid;
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.extID = extID;
        this.shortName = shortName;
        this.mile = mile;
        this.zone = zone;
    }

    public int get_pid() {
        return _pid;
    }

    public void set_pid(int _pid) {
        this._pid = _pid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public List<GetStopEtaListResponse> getGetStopEtaListResponses() {
        return getStopEtaListResponses;
    }

    public void setGetStopEtaListResponses(List<GetStopEtaListResponse> getStopEtaListResponses) {
        this.getStopEtaListResponses = getStopEtaListResponses;
    }

    /**
     * Spinners built on ArrayAdapter show this text.
     */
    @Override
    public String toString() {
        // Returns name as it is, so a stop with a null name gives null.
        return name;
    }
}
