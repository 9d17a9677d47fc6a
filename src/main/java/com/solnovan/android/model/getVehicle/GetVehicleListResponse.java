/*
 * Models one vehicle entry of a vehicle-list JSON response, which Gson fills through the
 * @SerializedName keys, and lets that entry pass between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel walk the same 23 fields in one fixed order, so a parcel
 * written by one is read back field for field by the other. The nested minutesToNextStops list
 * goes through MinutesToNextStopResponse's own CREATOR and writeToParcel. Getters and setters hand
 * each field in or out without checks or conversion.
 */
package com.solnovan.android.model.getVehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVehicleListResponse implements Parcelable {
    /**
     * Android reads this static field to rebuild instances from a parcel: createFromParcel hands
     * the parcel to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<GetVehicleListResponse> CREATOR = new Creator<GetVehicleListResponse>() {
        @Override
        public GetVehicleListResponse createFromParcel(Parcel in) {
            return new GetVehicleListResponse(in);
        }

        @Override
        public GetVehicleListResponse[] newArray(int size) {
            return new GetVehicleListResponse[size];
        }
    };
    @SerializedName("routeID")
    @Expose
    private long routeID;
    @SerializedName("patternID")
    @Expose
    private long patternID;
    @SerializedName("equipmentID")
    @Expose
    private String equipmentID;
    @SerializedName("tripID")
    @Expose
    private String tripID;
    /**
     * lat and lng are kept as doubles and go through writeDouble/readDouble, so coordinates keep
     * full precision across a parcel round trip.
     */
    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;
    @SerializedName("load")
    @Expose
    private long load;
    @SerializedName("capacity")
    @Expose
    private long capacity;
    @SerializedName("blockID")
    @Expose
    private long blockID;
    @SerializedName("nextStopID")
    @Expose
    private long nextStopID;
    @SerializedName("nextStopETA")
    @Expose
    private long nextStopETA;
    @SerializedName("nextPatternStopID")
    @Expose
    private long nextPatternStopID;
    @SerializedName("scheduleNumber")
    @Expose
    private String scheduleNumber;
    @SerializedName("inService")
    @Expose
    private long inService;
    @SerializedName("onSchedule")
    @Expose
    private long onSchedule;
    @SerializedName("vehicleType")
    @Expose
    private String vehicleType;
    @SerializedName("trainID")
    @Expose
    private long trainID;
    @SerializedName("receiveTime")
    @Expose
    private long receiveTime;
    @SerializedName("deadHead")
    @Expose
    private String deadHead;
    @SerializedName("aID")
    @Expose
    private String aID;
    /**
     * Stays null when the JSON has no "minutesToNextStops" key, so callers must check for null
     * before iterating.
     */
    @SerializedName("minutesToNextStops")
    @Expose
    private List<MinutesToNextStopResponse> minutesToNextStops = null;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("directionAbbr")
    @Expose
    private String directionAbbr;

    /**
     * Parcels carry no field names, so each value is matched by position only, and this read order
     * must mirror writeToParcel exactly. For example, if load and capacity were swapped in just
     * one of the two methods, a vehicle written with load 12 and capacity 40 would come back with
     * load 40 and capacity 12.
     */
    protected GetVehicleListResponse(Parcel in) {
        routeID = in.readLong();
        patternID = in.readLong();
        equipmentID = in.readString();
        tripID = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        load = in.readLong();
        capacity = in.readLong();
        blockID = in.readLong();
        nextStopID = in.readLong();
        nextStopETA = in.readLong();
        nextPatternStopID = in.readLong();
        scheduleNumber = in.readString();
        inService = in.readLong();
        onSchedule = in.readLong();
        vehicleType = in.readString();
        trainID = in.readLong();
        receiveTime = in.readLong();
        deadHead = in.readString();
        aID = in.readString();
        // createTypedArrayList builds each element with MinutesToNextStopResponse.CREATOR. When
        // writeTypedList was given a null list it wrote a length of -1, and this call then returns
        // null, so a null list round-trips as null rather than as an empty list.
        minutesToNextStops = in.createTypedArrayList(MinutesToNextStopResponse.CREATOR);
        direction = in.readString();
        directionAbbr = in.readString();
    }

    public long getRouteID() {
        return routeID;
    }

    public void setRouteID(long routeID) {
        this.routeID = routeID;
    }

    public long getPatternID() {
        return patternID;
    }

    public void setPatternID(long patternID) {
        this.patternID = patternID;
    }

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public String getTripID() {
        return tripID;
    }

    public void setTripID(String tripID) {
        this.tripID = tripID;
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

    public long getLoad() {
        return load;
    }

    public void setLoad(long load) {
        this.load = load;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getBlockID() {
        return blockID;
    }

    public void setBlockID(long blockID) {
        this.blockID = blockID;
    }

    public long getNextStopID() {
        return nextStopID;
    }

    public void setNextStopID(long nextStopID) {
        this.nextStopID = nextStopID;
    }

    public long getNextStopETA() {
        return nextStopETA;
    }

    public void setNextStopETA(long nextStopETA) {
        this.nextStopETA = nextStopETA;
    }

    public long getNextPatternStopID() {
        return nextPatternStopID;
    }

    public void setNextPatternStopID(long nextPatternStopID) {
        this.nextPatternStopID = nextPatternStopID;
    }

    public String getScheduleNumber() {
        return scheduleNumber;
    }

    public void setScheduleNumber(String scheduleNumber) {
        this.scheduleNumber = scheduleNumber;
    }

    public long getInService() {
        return inService;
    }

    public void setInService(long inService) {
        this.inService = inService;
    }

    public long getOnSchedule() {
        return onSchedule;
    }

    public void setOnSchedule(long onSchedule) {
        this.onSchedule = onSchedule;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public long getTrainID() {
        return trainID;
    }

    public void setTrainID(long trainID) {
        this.trainID = trainID;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getDeadHead() {
        return deadHead;
    }

    public void setDeadHead(String deadHead) {
        this.deadHead = deadHead;
    }

    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }

    public List<MinutesToNextStopResponse> getMinutesToNextStops() {
        return minutesToNextStops;
    }

    public void setMinutesToNextStops(List<MinutesToNextStopResponse> minutesToNextStops) {
        this.minutesToNextStops = minutesToNextStops;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirectionAbbr() {
        return directionAbbr;
    }

    public void setDirectionAbbr(String directionAbbr) {
        this.directionAbbr = directionAbbr;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. A new field must be written here and read in the
     * constructor at the same position, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(routeID);
        parcel.writeLong(patternID);
        parcel.writeString(equipmentID);
        parcel.writeString(tripID);
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
        parcel.writeLong(load);
        parcel.writeLong(capacity);
        parcel.writeLong(blockID);
        parcel.writeLong(nextStopID);
        parcel.writeLong(nextStopETA);
        parcel.writeLong(nextPatternStopID);
        parcel.writeString(scheduleNumber);
        parcel.writeLong(inService);
        parcel.writeLong(onSchedule);
        parcel.writeString(vehicleType);
        parcel.writeLong(trainID);
        parcel.writeLong(receiveTime);
        parcel.writeString(deadHead);
        parcel.writeString(aID);
        // writeTypedList writes the element count and then calls each element's writeToParcel. A
        // null list is written as a count of -1.
        parcel.writeTypedList(minutesToNextStops);
        parcel.writeString(direction);
        parcel.writeString(directionAbbr);
    }
}
