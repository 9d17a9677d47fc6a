/*
 * Gson-mapped row that pairs a train stop with a connecting service's arrival and departure,
 * carrying route, train, station and block fields read back through plain accessors. Nothing is
 * parsed or validated here: times stay as delivered, and the class only stores values.
 */
package com.solnovan.android.model.commuterconnector;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommuteConnectorList {

    /**
     * Declared as int, so a missing or JSON null ccRouteID leaves 0 after Gson parsing, and a
     * non-numeric value makes parsing fail.
     */
    @SerializedName("ccRouteID")
    @Expose
    private int ccRouteID;


    @Expose
    @SerializedName("trainNumber")
    private String trainNumber;

    @Expose
    @SerializedName("trainDirection")
    private String trainDirection;

    /**
     * Kept as the raw string from the JSON; nothing here interprets it.
     */
    @Expose
    @SerializedName("trainDOW")
    private String trainDOW;


    /**
     * An int like ccRouteID: absent or null gives 0, which callers can't tell apart from a real
     * station number 0.
     */
    @Expose
    @SerializedName("stationNumber")
    private int stationNumber;


    @Expose
    @SerializedName("stationName")
    private String stationName;

    @Expose
    @SerializedName("trainArrival")
    private String trainArrival;

    @Expose
    @SerializedName("ccRouteName")
    private String ccRouteName;


    @Expose
    @SerializedName("ccArrivalID")
    private String ccArrivalID;

    @Expose
    @SerializedName("ccArrivalBlockNum")
    private String ccArrivalBlockNum;

    /**
     * Typed Object, so Gson picks the Java type from the JSON token: a string becomes String, a
     * number Double, an object a map, an array a list, and null stays null. Callers must check the
     * type before use, unlike the String-typed ccDepartureTime.
     */
    @Expose
    @SerializedName("ccArrivalTime")
    private Object ccArrivalTime;

    @Expose
    @SerializedName("ccDepartureID")
    private String ccDepartureID;

    @Expose
    @SerializedName("ccDepartureBlockNum")
    private String ccDepartureBlockNum;

    /**
     * Stored as text with no time parsing; comparing or sorting these values as strings depends on
     * the server's format.
     */
    @Expose
    @SerializedName("ccDepartureTime")
    private String ccDepartureTime;


    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainDirection() {
        return trainDirection;
    }

    public void setTrainDirection(String trainDirection) {
        this.trainDirection = trainDirection;
    }

    public String getTrainDOW() {
        return trainDOW;
    }

    public void setTrainDOW(String trainDOW) {
        this.trainDOW = trainDOW;
    }

    public int getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(int stationNumber) {
        this.stationNumber = stationNumber;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTrainArrival() {
        return trainArrival;
    }

    public void setTrainArrival(String trainArrival) {
        this.trainArrival = trainArrival;
    }

    public String getCcRouteName() {
        return ccRouteName;
    }

    public void setCcRouteName(String ccRouteName) {
        this.ccRouteName = ccRouteName;
    }

    public int getCcRouteID() {
        return ccRouteID;
    }

    public void setCcRouteID(int ccRouteID) {
        this.ccRouteID = ccRouteID;
    }

    public String getCcArrivalID() {
        return ccArrivalID;
    }

    public void setCcArrivalID(String ccArrivalID) {
        this.ccArrivalID = ccArrivalID;
    }

    public String getCcArrivalBlockNum() {
        return ccArrivalBlockNum;
    }

    public void setCcArrivalBlockNum(String ccArrivalBlockNum) {
        this.ccArrivalBlockNum = ccArrivalBlockNum;
    }

    /**
     * Returns whatever type Gson produced for ccArrivalTime, so a cast to String can fail when the
     * JSON held a number.
     */
    public Object getCcArrivalTime() {
        return ccArrivalTime;
    }

    public void setCcArrivalTime(Object ccArrivalTime) {
        this.ccArrivalTime = ccArrivalTime;
    }

    public String getCcDepartureID() {
        return ccDepartureID;
    }

    public void setCcDepartureID(String ccDepartureID) {
        this.ccDepartureID = ccDepartureID;
    }

    public String getCcDepartureBlockNum() {
        return ccDepartureBlockNum;
    }

    public void setCcDepartureBlockNum(String ccDepartureBlockNum) {
        this.ccDepartureBlockNum = ccDepartureBlockNum;
    }

    public String getCcDepartureTime() {
        return ccDepartureTime;
    }

    public void setCcDepartureTime(String ccDepartureTime) {
        this.ccDepartureTime = ccDepartureTime;
    }
}
