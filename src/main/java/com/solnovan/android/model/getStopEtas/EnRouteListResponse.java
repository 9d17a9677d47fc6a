/*
 * Represents one en-route row for a stop. Gson fills it from the JSON keys named in its
 * @SerializedName annotations, and it is passed between Android components as a Parcelable. Two
 * extra flags, isHeader and isTittle, have no @SerializedName and are set through the public
 * constructor or the setters. The Parcel constructor and writeToParcel move all sixteen fields in
 * the same fixed order. CREATOR lets Parcel rebuild instances, including the rows inside
 * GetStopEtaListResponse's typed list.
 */
package com.solnovan.android.model.getStopEtas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnRouteListResponse implements Parcelable {



    boolean isHeader;
    /**
     * Handled by Gson in the same way as isHeader, under the key "isTittle".
     */
    boolean isTittle;


    /**
     * Sets every field at once. Because there is no no-arg constructor, Gson creates instances
     * without running any constructor and fills the fields by reflection.
     */
    public EnRouteListResponse(boolean isHeader, boolean isTittle, long blockID, String stopID, String patternStopID, long minutes, String time, String schedule, String status, String scheduleNumber, String statuscolor, int track, String direction, String directionAbbr, String equipmentID, long routeID) {
        this.isHeader = isHeader;
        this.isTittle = isTittle;
        this.blockID = blockID;
        this.stopID = stopID;
        this.patternStopID = patternStopID;
        this.minutes = minutes;
        this.time = time;
        this.schedule = schedule;
        this.status = status;
        this.scheduleNumber = scheduleNumber;
        this.statuscolor = statuscolor;
        this.track = track;
        this.direction = direction;
        this.directionAbbr = directionAbbr;
        this.equipmentID = equipmentID;
        this.routeID = routeID;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isTittle() {
        return isTittle;
    }

    public void setTittle(boolean tittle) {
        isTittle = tittle;
    }

    @SerializedName("blockID")
    @Expose
    private long blockID;
    @SerializedName("stopID")
    @Expose
    private String stopID;
    @SerializedName("patternStopID")
    @Expose
    private String patternStopID;
    @SerializedName("minutes")
    @Expose
    private long minutes;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("schedule")
    @Expose
    private String schedule;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("scheduleNumber")
    @Expose
    private String scheduleNumber;
    @SerializedName("statuscolor")
    @Expose
    private String statuscolor;
    @SerializedName("track")
    @Expose
    private int track;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("directionAbbr")
    @Expose
    private String directionAbbr;
    @SerializedName("equipmentID")
    @Expose
    private String equipmentID;
    @SerializedName("routeID")
    @Expose
    private long routeID;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a read
     * without the matching write shifts every later value. Each boolean comes from one byte, and
     * any nonzero byte means true.
     */
    protected EnRouteListResponse(Parcel in) {
        isHeader = in.readByte() != 0;
        isTittle = in.readByte() != 0;
        blockID = in.readLong();
        stopID = in.readString();
        patternStopID = in.readString();
        minutes = in.readLong();
        time = in.readString();
        schedule = in.readString();
        status = in.readString();
        scheduleNumber = in.readString();
        statuscolor = in.readString();
        track = in.readInt();
        direction = in.readString();
        directionAbbr = in.readString();
        equipmentID = in.readString();
        routeID = in.readLong();
    }

    /**
     * Used by Parcel to rebuild single objects and arrays, and by createTypedArrayList in
     * GetStopEtaListResponse.
     */
    public static final Creator<EnRouteListResponse> CREATOR = new Creator<EnRouteListResponse>() {
        @Override
        public EnRouteListResponse createFromParcel(Parcel in) {
            return new EnRouteListResponse(in);
        }

        @Override
        public EnRouteListResponse[] newArray(int size) {
            return new EnRouteListResponse[size];
        }
    };

    public long getBlockID() {
        return blockID;
    }

    public void setBlockID(long blockID) {
        this.blockID = blockID;
    }

    public String getStopID() {
        return stopID;
    }

    public void setStopID(String stopID) {
        this.stopID = stopID;
    }

    public String getPatternStopID() {
        return patternStopID;
    }

    public void setPatternStopID(String patternStopID) {
        this.patternStopID = patternStopID;
    }

    public long getMinutes() {
        return minutes;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScheduleNumber() {
        return scheduleNumber;
    }

    public void setScheduleNumber(String scheduleNumber) {
        this.scheduleNumber = scheduleNumber;
    }

    public String getStatuscolor() {
        return statuscolor;
    }

    public void setStatuscolor(String statuscolor) {
        this.statuscolor = statuscolor;
    }

    /**
     * track is stored as an int and widened here, so a track of 3 is returned as 3L; setTrack
     * still takes an int.
     */
    public long getTrack() {
        return track;
    }

    public void setTrack(int track) {
        this.track = track;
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

    public String getEquipmentID() {
        return equipmentID;
    }

    public void setEquipmentID(String equipmentID) {
        this.equipmentID = equipmentID;
    }

    public long getRouteID() {
        return routeID;
    }

    public void setRouteID(long routeID) {
        this.routeID = routeID;
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 1 for true and 0 for false, matching the readByte() != 0 test in the Parcel
        // constructor.
        parcel.writeByte((byte) (isHeader ? 1 : 0));
        parcel.writeByte((byte) (isTittle ? 1 : 0));
        parcel.writeLong(blockID);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        parcel.writeString(stopID);
        parcel.writeString(patternStopID);
        parcel.writeLong(minutes);
        parcel.writeString(time);
        parcel.writeString(schedule);
        parcel.writeString(status);
        parcel.writeString(scheduleNumber);
        parcel.writeString(statuscolor);
        parcel.writeInt(track);
        parcel.writeString(direction);
        parcel.writeString(directionAbbr);
        parcel.writeString(equipmentID);
        parcel.writeLong(routeID);
    }
}
