/*
 * Describes one stop of a schedule (corridor, schedule, station, stop time, direction and track),
 * filled by Gson from JSON or built by hand through its constructors, and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, since a Parcel holds no field names. timePoint is not in that
 * sequence, so it is null after unparceling. The six-argument constructor also derives
 * trainDepartureTime from stopTime.
 */
package com.solnovan.android.model.getSchedules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.utils.Converters;

public class GetScheduleListResponse implements Parcelable {
    @Expose
    @SerializedName("corridorID")
    private int corridorID;

    @Expose
    @SerializedName("scheduleNumber")
    private String scheduleNumber;

    @Expose
    @SerializedName("scheduleID")
    private int scheduleID;

    @Expose
    @SerializedName("scheduleName")
    private String scheduleName;

    @Expose
    @SerializedName("stationID")
    private int stationID;

    private int id;

    @Expose
    @SerializedName("patternStopID")
    private int patternStopID;

    @Expose
    @SerializedName("stationName")
    private String stationName;


    @Expose
    @SerializedName("stopTime")
    private String stopTime;


    /**
     * Object-typed, so its Java type depends on the JSON token, while setTimePoint only accepts a
     * String. It is not written to the parcel.
     */
    @Expose
    @SerializedName("timePoint")
    private Object timePoint;

    @Expose
    @SerializedName("weekdays")
    private String weekdays;

    @Expose
    @SerializedName("direction")
    private String direction;

    @Expose
    @SerializedName("directionLabel")
    private String directionLabel;


    @Expose
    @SerializedName("track")
    private String track;

    /**
     * Like id, it is unannotated; it is set through the constructors, setArrivalTime or a parcel.
     */
    private String arrivalTime;

    @SerializedName("trainDepartureTime")
    private String trainDepartureTime;

    public GetScheduleListResponse() {
    }

    /**
     * Builds a light entry with only schedule number, stop time and arrival time; the ints stay 0
     * and the other strings null.
     */
    public GetScheduleListResponse(String scheduleNumber, String stopTime, String arrivalTime) {
        this.scheduleNumber = scheduleNumber;
        this.stopTime = stopTime;
        this.arrivalTime = arrivalTime;
    }

    public GetScheduleListResponse(String scheduleNumber, String stopTime, String arrivalTime, String stationName, int patternStopID,int corridorID) {
        this.scheduleNumber = scheduleNumber;
        this.stopTime = stopTime;
        this.arrivalTime = arrivalTime;
        this.stationName = stationName;
        this.patternStopID = patternStopID;
        this.corridorID = corridorID;
        // Parses stopTime to a date with Converters.stringToDate and formats it back with
        // dateToTimestamp; the result depends on those converters, including what they do with a
        // stopTime they can't parse.
        this.trainDepartureTime = Converters.dateToTimestamp(Converters.stringToDate(stopTime));

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads of the same
     * type would silently mix values, and mixing types would corrupt every later field.
     */
    protected GetScheduleListResponse(Parcel in) {
        id = in.readInt();
        corridorID = in.readInt();
        scheduleNumber = in.readString();
        scheduleID = in.readInt();
        scheduleName = in.readString();
        stationID = in.readInt();
        patternStopID = in.readInt();
        stationName = in.readString();
        stopTime = in.readString();
        weekdays = in.readString();
        direction = in.readString();
        directionLabel = in.readString();
        track = in.readString();
        arrivalTime = in.readString();
        trainDepartureTime = in.readString();
    }

    /**
     * Required static factory that the Android framework uses to recreate instances and arrays
     * from a Parcel.
     */
    public static final Creator<GetScheduleListResponse> CREATOR = new Creator<GetScheduleListResponse>() {
        @Override
        public GetScheduleListResponse createFromParcel(Parcel in) {
            return new GetScheduleListResponse(in);
        }

        @Override
        public GetScheduleListResponse[] newArray(int size) {
            return new GetScheduleListResponse[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCorridorID() {
        return corridorID;
    }

    public void setCorridorID(int corridorID) {
        this.corridorID = corridorID;
    }

    public String getScheduleNumber() {
        return scheduleNumber;
    }

    public void setScheduleNumber(String scheduleNumber) {
        this.scheduleNumber = scheduleNumber;
    }

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public int getStationID() {
        return stationID;
    }

    public void setStationID(int stationID) {
        this.stationID = stationID;
    }

    public int getPatternStopID() {
        return patternStopID;
    }

    public void setPatternStopID(int patternStopID) {
        this.patternStopID = patternStopID;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public Object getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirectionLabel() {
        return directionLabel;
    }

    public void setDirectionLabel(String directionLabel) {
        this.directionLabel = directionLabel;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getTrainDepartureTime() {
        return trainDepartureTime;
    }

    public void setTrainDepartureTime(String trainDepartureTime) {
        this.trainDepartureTime = trainDepartureTime;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes id first to match the Parcel constructor's first read; keep both sequences
        // aligned when adding a field.
        parcel.writeInt(id);
        parcel.writeInt(corridorID);
        parcel.writeString(scheduleNumber);
        parcel.writeInt(scheduleID);
        parcel.writeString(scheduleName);
        parcel.writeInt(stationID);
        parcel.writeInt(patternStopID);
        parcel.writeString(stationName);
        parcel.writeString(stopTime);
        parcel.writeString(weekdays);
        parcel.writeString(direction);
        parcel.writeString(directionLabel);
        parcel.writeString(track);
        parcel.writeString(arrivalTime);
        parcel.writeString(trainDepartureTime);

    }

    /**
     * Returns only the station name, so rendering an entry as a string shows that name, or null
     * when stationName is unset.
     */
    @Override
    public String toString() {
        return stationName;
    }


}
