/*
 * Models one entry of a vehicle's minutesToNextStops list. Gson fills it from the listed JSON
 * keys, and it travels inside GetVehicleListResponse's parcel. writeToParcel and the Parcel
 * constructor handle the same 14 fields in one fixed order. The parent's createTypedArrayList uses
 * CREATOR to rebuild each element.
 */
package com.solnovan.android.model.getVehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MinutesToNextStopResponse implements Parcelable {
    /**
     * createFromParcel hands the parcel to the protected constructor. newArray returns an array of
     * the given size with every slot null.
     */
    public static final Creator<MinutesToNextStopResponse> CREATOR = new Creator<MinutesToNextStopResponse>() {
        @Override
        public MinutesToNextStopResponse createFromParcel(Parcel in) {
            return new MinutesToNextStopResponse(in);
        }

        @Override
        public MinutesToNextStopResponse[] newArray(int size) {
            return new MinutesToNextStopResponse[size];
        }
    };
    @SerializedName("blockID")
    @Expose
    private long blockID;
    /**
     * stopID and patternStopID are Strings here, while the parent's nextStopID and
     * nextPatternStopID are longs, so matching an entry to the vehicle's next stop needs a
     * conversion on one side.
     */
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
    /**
     * track is a 32-bit int and is parceled with writeInt/readInt, unlike the long IDs around it.
     */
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
     * Reads fields in exactly the order writeToParcel writes them, since a parcel is matched by
     * position only. All Strings may come back null if they were written as null.
     */
    protected MinutesToNextStopResponse(Parcel in) {
        blockID = in.readLong();
        stopID = in.readString();
        patternStopID = in.readString();
        minutes = in.readLong();
        time = in.readString();
        schedule = in.readString();
        status = in.readString();
        scheduleNumber = in.readString();
        statuscolor = in.readString();
        // Must stay readInt to pair with writeInt in writeToParcel. A readLong here would consume
        // the bytes of the following field as well, so direction, directionAbbr, equipmentID and
        // routeID would all be misread.
        track = in.readInt();
        direction = in.readString();
        directionAbbr = in.readString();
        equipmentID = in.readString();
        routeID = in.readLong();
    }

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
     * Widens the stored int to long on return, while the setter takes an int, so the value always
     * fits the int range; a track of 3 comes back as 3L.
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

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used. The write order here defines the layout the constructor
     * reads, so a change in one method must be matched in the other.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(blockID);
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
