/*
 * Gson-mapped fare entry giving full, discount and Edp prices for a fare type, zone count and
 * travel day, plus an active flag and creation and modification stamps. Values are stored exactly
 * as parsed and returned through plain accessors; no price is computed here.
 */
package com.solnovan.android.model.fare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FareInfoModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("fareType")
    private String fareType;

    @Expose
    @SerializedName("fareTypeId")
    private int fareTypeId;

    /**
     * Primitive numeric fields such as this one read 0 when the key is missing or null, so 0 zones
     * can't be told apart from absent data.
     */
    @Expose
    @SerializedName("numberZones")
    private int numberZones;

    /**
     * Prices are doubles, so sums of several fares can pick up binary rounding: for example 0.1 +
     * 0.2 gives 0.30000000000000004, so format before display.
     */
    @Expose
    @SerializedName("priceDiscount")
    private double priceDiscount;

    @Expose
    @SerializedName("priceEdp")
    private double priceEdp;

    @Expose
    @SerializedName("priceFull")
    private double priceFull;

    @Expose
    @SerializedName("travelDay")
    private String travelDay;


    @Expose
    @SerializedName("travelDayId")
    private int travelDayId;

    /**
     * The JSON key is "isActive" while the accessors are isActive() and setActive(); Gson goes by
     * this annotation, not the accessor names, and a missing key leaves false.
     */
    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    /**
     * Both timestamps stay as unparsed strings.
     */
    @Expose
    @SerializedName("modifiedOn")
    private String modifiedOn;

    @Expose
    @SerializedName("createdOn")
    private String createdOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFareType() {
        return fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public int getFareTypeId() {
        return fareTypeId;
    }

    public void setFareTypeId(int fareTypeId) {
        this.fareTypeId = fareTypeId;
    }

    public int getNumberZones() {
        return numberZones;
    }

    public void setNumberZones(int numberZones) {
        this.numberZones = numberZones;
    }

    public double getPriceDiscount() {
        return priceDiscount;
    }

    public void setPriceDiscount(double priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public double getPriceEdp() {
        return priceEdp;
    }

    public void setPriceEdp(double priceEdp) {
        this.priceEdp = priceEdp;
    }

    public double getPriceFull() {
        return priceFull;
    }

    public void setPriceFull(double priceFull) {
        this.priceFull = priceFull;
    }

    public String getTravelDay() {
        return travelDay;
    }

    public void setTravelDay(String travelDay) {
        this.travelDay = travelDay;
    }

    public int getTravelDayId() {
        return travelDayId;
    }

    public void setTravelDayId(int travelDayId) {
        this.travelDayId = travelDayId;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Assigns to isActive without "this." because the parameter is named active.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
