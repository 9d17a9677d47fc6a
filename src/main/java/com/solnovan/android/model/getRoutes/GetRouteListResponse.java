/*
 * A Gson model with a public no-arg constructor and a getter and setter for every field, so one
 * object can hold either a parsed route or a row rebuilt from the route_list table. Each field
 * maps to the JSON key in its SerializedName. Keys missing from the JSON leave objects null, ints
 * 0 and booleans false.
 */
package com.solnovan.android.model.getRoutes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One route of get_routes, also a row of the route_list table. encLine is the route's encoded
 * polyline and color its line colour as "#RRGGBB".
 */
public class GetRouteListResponse {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("abbr")
    @Expose
    private String abbr;

    /**
     * Null, not empty, when the key is absent, because the initializer runs in the no-arg
     * constructor before parsing.
     */
    @SerializedName("stops")
    @Expose
    private List<Integer> stops = null;

    /**
     * The key is "vType" and the accessors are getVType and setVType. Gson matches fields by
     * SerializedName, so renaming the accessors does not change parsing.
     */
    @SerializedName("vType")
    @Expose
    private String vType;

    /**
     * Kept as the encoded text; nothing here decodes it.
     */
    @SerializedName("encLine")
    @Expose
    private String encLine;

    /**
     * Stored as text; this class does not check the format.
     */
    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * An int, so an absent key gives 0.
     */
    @SerializedName("order")
    @Expose
    private int order;

    @SerializedName("showDirection")
    @Expose
    private boolean showDirection;

    @SerializedName("showPlatform")
    @Expose
    private boolean showPlatform;

    /**
     * An int, unlike the three boolean show flags around it; an absent key gives 0.
     */
    @SerializedName("showScheduleNumber")
    @Expose
    private int showScheduleNumber;

    @SerializedName("showVehicleCapacity")
    @Expose
    private boolean showVehicleCapacity;

    /**
     * Gson uses this constructor, so field initializers such as stops = null run before parsing.
     */
    public GetRouteListResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public List<Integer> getStops() {
        return stops;
    }

    public void setStops(List<Integer> stops) {
        this.stops = stops;
    }

    public String getVType() {
        return vType;
    }

    public void setVType(String vType) {
        this.vType = vType;
    }

    public String getEncLine() {
        return encLine;
    }

    public void setEncLine(String encLine) {
        this.encLine = encLine;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isShowDirection() {
        return showDirection;
    }

    public void setShowDirection(boolean showDirection) {
        this.showDirection = showDirection;
    }

    public boolean isShowPlatform() {
        return showPlatform;
    }

    public void setShowPlatform(boolean showPlatform) {
        this.showPlatform = showPlatform;
    }

    public int getShowScheduleNumber() {
        return showScheduleNumber;
    }

    public void setShowScheduleNumber(int showScheduleNumber) {
        this.showScheduleNumber = showScheduleNumber;
    }

    public boolean isShowVehicleCapacity() {
        return showVehicleCapacity;
    }

    public void setShowVehicleCapacity(boolean showVehicleCapacity) {
        this.showVehicleCapacity = showVehicleCapacity;
    }
}
