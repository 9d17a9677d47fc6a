/*
 * Holds the data of one ride entry as a mutable bean that Android can pass between components
 * through a Parcel. Callers fill an instance through the no-argument constructor and the setters,
 * or get one back from CREATOR, which rebuilds it through the protected Parcel constructor from
 * the stream that writeToParcel produced. That constructor and writeToParcel form a positional
 * contract: each field is written and read back in one fixed sequence with no names or tags, so
 * each read must mirror a write of the same type at the same position. Fields come in plain, cc_,
 * rr_ and rr_cc_ groups whose accessors share one shape, and no setter touches any other field.
 */
package com.solnovan.android.model.my_ride;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is private and reached only through a getter and setter pair that does no
 * validation. Any value, including null strings and zero or negative IDs, is stored as given and
 * comes back unchanged from a Parcel round trip.
 */
public class MyRideResponseModel implements Parcelable{
    /**
     * Int fields start at 0 when the no-argument constructor is used, so nothing in this class can
     * tell an unset ID from a real ID of 0.
     */
    private int id;
    private int corridorID;
    /**
     * Each boolean goes into the Parcel as a single byte, 1 for true and 0 for false, rather than
     * as an int.
     */
    private boolean isRoundTrip;
    private String scheduleNumber;
    private int scheduleID;
    private String scheduleName;
    /**
     * The rr_ fields have the same types and accessor shapes as the plain fields with the same
     * base name, but nothing in this class keeps the two groups consistent with each other.
     */
    private String rr_scheduleName;
    private int departureStationID;
    private int arrivalStationID;
    private int rr_departureStationID;
    private int rr_arrivalStationID;
    private String stationName;
    private String departureTime;
    private String arrivalTime;
    private String rr_departureTime;
    private String rr_arrivalTime;
    private String rr_scheduleNumber;
    private String weekdays;
    private String direction;
    private String rr_direction;
    private String directionLabel;
    private String track;
    /**
     * The cc_ and rr_cc_ stop IDs are ints stored and parcelled on their own. No code here links
     * them to departureStationID or arrivalStationID.
     */
    private int cc_departureStopID;
    private int cc_arrivalStopID;
    private int rr_cc_departureStopID;
    private int rr_cc_arrivalStopID;
    private boolean isSelected;
    private boolean isCommuteConnector;

    /**
     * Its accessors are isSetVisible and setSetVisible, which follow the field name as it stands.
     */
    private boolean setVisible;

    private String cc_departure_station_name;
    private String cc_arrival_station_name;
    private String rr_cc_departure_station_name;
    private String rr_cc_arrival_station_name;
    private String cc_departure_scheduleNumber;
    private String cc_arrival_scheduleNumber;
    private String cc_departure_scheduleNumberTime;
    private String cc_arrival_scheduleNumberTime;

    private String rr_cc_departure_scheduleNumber;
    private String rr_cc_arrival_scheduleNumber;
    private String rr_cc_departure_scheduleNumberTime;
    private String rr_cc_arrival_scheduleNumberTime;

    /**
     * These four pattern stop IDs are written as int slots right after the twelve cc_ and rr_cc_
     * strings.
     */
    private int cc_departure_patternStopID;
    private int cc_arrival_patternStopID;
    private int rr_cc_departure_patternStopID;
    private int rr_cc_arrival_patternStopID;

    private String rr_track;

    /**
     * Like every boolean here, these default to false until a setter or the Parcel constructor
     * sets them.
     */
    private boolean isTrainReached;
    private boolean isCCArrivalReached;
    private boolean isCCDeparture;
    private boolean isRoundTripStart;

    /**
     * Leaves ints at 0, strings null and booleans false. Callers fill the object with setters
     * before parcelling it.
     */
    public MyRideResponseModel() {
    }

    /**
     * In the shown code this constructor is only called from CREATOR.createFromParcel. It must
     * consume exactly what writeToParcel wrote and in the same order.
     */
    protected MyRideResponseModel(Parcel in) {
        // Each read call moves the Parcel's position forward. If a new int were written after id
        // but not read here, corridorID would get that value and every later read would shift by
        // one slot.
        id = in.readInt();
        corridorID = in.readInt();
        isRoundTrip = in.readByte() != 0;
        // readString returns null when null was written, so string fields can come back null.
        scheduleNumber = in.readString();
        scheduleID = in.readInt();
        scheduleName = in.readString();
        rr_scheduleName = in.readString();
        departureStationID = in.readInt();
        arrivalStationID = in.readInt();
        rr_departureStationID = in.readInt();
        rr_arrivalStationID = in.readInt();
        stationName = in.readString();
        departureTime = in.readString();
        arrivalTime = in.readString();
        rr_departureTime = in.readString();
        rr_arrivalTime = in.readString();
        rr_scheduleNumber = in.readString();
        weekdays = in.readString();
        direction = in.readString();
        rr_direction = in.readString();
        directionLabel = in.readString();
        track = in.readString();
        cc_departureStopID = in.readInt();
        cc_arrivalStopID = in.readInt();
        rr_cc_departureStopID = in.readInt();
        rr_cc_arrivalStopID = in.readInt();
        isSelected = in.readByte() != 0;
        isCommuteConnector = in.readByte() != 0;
        // The setVisible flag sits among the selection flags in the stream, not next to its
        // accessors. Its position here must match its write in writeToParcel.
        setVisible = in.readByte() != 0;
        // Twelve strings in a row: eight cc_ values then four rr_cc_ values. Reading one of them
        // as an int would misalign every field after it.
        cc_departure_station_name = in.readString();
        cc_arrival_station_name = in.readString();
        rr_cc_departure_station_name = in.readString();
        rr_cc_arrival_station_name = in.readString();
        cc_departure_scheduleNumber = in.readString();
        cc_arrival_scheduleNumber = in.readString();
        cc_departure_scheduleNumberTime = in.readString();
        cc_arrival_scheduleNumberTime = in.readString();
        rr_cc_departure_scheduleNumber = in.readString();
        rr_cc_arrival_scheduleNumber = in.readString();
        rr_cc_departure_scheduleNumberTime = in.readString();
        rr_cc_arrival_scheduleNumberTime = in.readString();
        // Four ints follow the string block, and their order must match the four writeInt calls in
        // writeToParcel.
        cc_departure_patternStopID = in.readInt();
        cc_arrival_patternStopID = in.readInt();
        rr_cc_departure_patternStopID = in.readInt();
        rr_cc_arrival_patternStopID = in.readInt();
        rr_track = in.readString();
        // These four flags come last in the stream. They are read in the same order as writeToParcel
        // writes them.
        isTrainReached = in.readByte() != 0;
        isCCArrivalReached = in.readByte() != 0;
        isCCDeparture = in.readByte() != 0;
        isRoundTripStart = in.readByte() != 0;
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild Parcelable objects, so
     * renaming it or making it non-static would stop unparcelling.
     */
    public static final Creator<MyRideResponseModel> CREATOR = new Creator<MyRideResponseModel>() {
        @Override
        public MyRideResponseModel createFromParcel(Parcel in) {
            // Delegates all field decoding to the protected constructor, so this factory needs no
            // change when fields are added.
            return new MyRideResponseModel(in);
        }

        @Override
        public MyRideResponseModel[] newArray(int size) {
            // The array holds size null slots. The framework fills them and this method creates no
            // instances.
            return new MyRideResponseModel[size];
        }
    };

    /**
     * isRoundTripStart is separate from isRoundTrip. Setting one never changes the other.
     */
    public boolean isRoundTripStart() {
        return isRoundTripStart;
    }

    public void setRoundTripStart(boolean roundTripStart) {
        isRoundTripStart = roundTripStart;
    }

    /**
     * The rr_cc_ station name getters and setters pass values through without copying, trimming or
     * checking for null.
     */
    public String getRr_cc_departure_station_name() {
        return rr_cc_departure_station_name;
    }

    public void setRr_cc_departure_station_name(String rr_cc_departure_station_name) {
        this.rr_cc_departure_station_name = rr_cc_departure_station_name;
    }

    public String getRr_cc_arrival_station_name() {
        return rr_cc_arrival_station_name;
    }

    public void setRr_cc_arrival_station_name(String rr_cc_arrival_station_name) {
        this.rr_cc_arrival_station_name = rr_cc_arrival_station_name;
    }

    /**
     * isCCArrivalReached and isCCDeparture are plain flags with no link to each other or to
     * isTrainReached.
     */
    public boolean isCCArrivalReached() {
        return isCCArrivalReached;
    }

    public void setCCArrivalReached(boolean CCArrivalReached) {
        isCCArrivalReached = CCArrivalReached;
    }

    public boolean isCCDeparture() {
        return isCCDeparture;
    }

    public void setCCDeparture(boolean CCDeparture) {
        isCCDeparture = CCDeparture;
    }

    /**
     * The flags argument is ignored because no field is itself Parcelable or a file descriptor.
     * Each field is written in the order that the Parcel constructor reads it back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The stream starts with two ints, so the constructor's first two reads must also be
        // readInt.
        parcel.writeInt(id);
        parcel.writeInt(corridorID);
        // Example: isRoundTrip true writes byte 1. The constructor reads 1, and 1 != 0 gives true
        // again. False writes 0, which reads back as false.
        parcel.writeByte((byte) (isRoundTrip ? 1 : 0));
        // writeString accepts null, so a null scheduleNumber is written as a null marker and read
        // back as null rather than an empty string.
        parcel.writeString(scheduleNumber);
        parcel.writeInt(scheduleID);
        parcel.writeString(scheduleName);
        parcel.writeString(rr_scheduleName);
        parcel.writeInt(departureStationID);
        parcel.writeInt(arrivalStationID);
        parcel.writeInt(rr_departureStationID);
        parcel.writeInt(rr_arrivalStationID);
        parcel.writeString(stationName);
        parcel.writeString(departureTime);
        parcel.writeString(arrivalTime);
        parcel.writeString(rr_departureTime);
        parcel.writeString(rr_arrivalTime);
        parcel.writeString(rr_scheduleNumber);
        parcel.writeString(weekdays);
        parcel.writeString(direction);
        parcel.writeString(rr_direction);
        parcel.writeString(directionLabel);
        parcel.writeString(track);
        // Four stop ID ints follow the string run that ends with track. Any new field inserted
        // here must also be inserted at the same point in the constructor.
        parcel.writeInt(cc_departureStopID);
        parcel.writeInt(cc_arrivalStopID);
        parcel.writeInt(rr_cc_departureStopID);
        parcel.writeInt(rr_cc_arrivalStopID);
        // Writes isSelected and isCommuteConnector one byte each, just before the setVisible byte.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isCommuteConnector ? 1 : 0));
        // The setVisible flag goes out at this position. Moving this line requires moving the
        // matching read in the Parcel constructor.
        parcel.writeByte((byte) (setVisible ? 1 : 0));
        parcel.writeString(cc_departure_station_name);
        parcel.writeString(cc_arrival_station_name);
        parcel.writeString(rr_cc_departure_station_name);
        parcel.writeString(rr_cc_arrival_station_name);
        parcel.writeString(cc_departure_scheduleNumber);
        parcel.writeString(cc_arrival_scheduleNumber);
        parcel.writeString(cc_departure_scheduleNumberTime);
        parcel.writeString(cc_arrival_scheduleNumberTime);
        parcel.writeString(rr_cc_departure_scheduleNumber);
        parcel.writeString(rr_cc_arrival_scheduleNumber);
        parcel.writeString(rr_cc_departure_scheduleNumberTime);
        parcel.writeString(rr_cc_arrival_scheduleNumberTime);
        parcel.writeInt(cc_departure_patternStopID);
        parcel.writeInt(cc_arrival_patternStopID);
        parcel.writeInt(rr_cc_departure_patternStopID);
        parcel.writeInt(rr_cc_arrival_patternStopID);
        // rr_track is appended after the pattern stop IDs. Keep it in this slot unless the read in
        // the Parcel constructor moves with it.
        parcel.writeString(rr_track);
        // The four trailing flags must stay last and in this order to match the last four reads of
        // the Parcel constructor.
        parcel.writeByte((byte) (isTrainReached ? 1 : 0));
        parcel.writeByte((byte) (isCCArrivalReached ? 1 : 0));
        parcel.writeByte((byte) (isCCDeparture ? 1 : 0));
        parcel.writeByte((byte) (isRoundTripStart ? 1 : 0));
    }

    /**
     * Returns 0 because no field holds a file descriptor or any other special object that Parcel
     * has to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isTrainReached is only set through setTrainReached or by the Parcel constructor. It defaults
     * to false.
     */
    public boolean isTrainReached() {
        return isTrainReached;
    }

    public void setTrainReached(boolean trainReached) {
        isTrainReached = trainReached;
    }

    /**
     * rr_track is independent of track. Each is written and read in its own slot in the stream.
     */
    public String getRr_track() {
        return rr_track;
    }

    public void setRr_track(String rr_track) {
        this.rr_track = rr_track;
    }

    /**
     * The pattern stop ID accessors store ints as given and do no range check, so 0 means unset
     * only by convention of the callers.
     */
    public int getCc_departure_patternStopID() {
        return cc_departure_patternStopID;
    }

    public void setCc_departure_patternStopID(int cc_departure_patternStopID) {
        this.cc_departure_patternStopID = cc_departure_patternStopID;
    }

    public int getCc_arrival_patternStopID() {
        return cc_arrival_patternStopID;
    }

    public void setCc_arrival_patternStopID(int cc_arrival_patternStopID) {
        this.cc_arrival_patternStopID = cc_arrival_patternStopID;
    }

    public int getRr_cc_departure_patternStopID() {
        return rr_cc_departure_patternStopID;
    }

    public void setRr_cc_departure_patternStopID(int rr_cc_departure_patternStopID) {
        this.rr_cc_departure_patternStopID = rr_cc_departure_patternStopID;
    }

    public int getRr_cc_arrival_patternStopID() {
        return rr_cc_arrival_patternStopID;
    }

    public void setRr_cc_arrival_patternStopID(int rr_cc_arrival_patternStopID) {
        this.rr_cc_arrival_patternStopID = rr_cc_arrival_patternStopID;
    }

    public String getCc_departure_station_name() {
        return cc_departure_station_name;
    }

    public void setCc_departure_station_name(String cc_departure_station_name) {
        this.cc_departure_station_name = cc_departure_station_name;
    }

    public String getCc_arrival_station_name() {
        return cc_arrival_station_name;
    }

    public void setCc_arrival_station_name(String cc_arrival_station_name) {
        this.cc_arrival_station_name = cc_arrival_station_name;
    }

    public String getCc_departure_scheduleNumber() {
        return cc_departure_scheduleNumber;
    }

    public void setCc_departure_scheduleNumber(String cc_departure_scheduleNumber) {
        this.cc_departure_scheduleNumber = cc_departure_scheduleNumber;
    }

    public String getCc_arrival_scheduleNumber() {
        return cc_arrival_scheduleNumber;
    }

    public void setCc_arrival_scheduleNumber(String cc_arrival_scheduleNumber) {
        this.cc_arrival_scheduleNumber = cc_arrival_scheduleNumber;
    }

    public String getCc_departure_scheduleNumberTime() {
        return cc_departure_scheduleNumberTime;
    }

    public void setCc_departure_scheduleNumberTime(String cc_departure_scheduleNumberTime) {
        this.cc_departure_scheduleNumberTime = cc_departure_scheduleNumberTime;
    }

    public String getCc_arrival_scheduleNumberTime() {
        return cc_arrival_scheduleNumberTime;
    }

    public void setCc_arrival_scheduleNumberTime(String cc_arrival_scheduleNumberTime) {
        this.cc_arrival_scheduleNumberTime = cc_arrival_scheduleNumberTime;
    }

    public String getRr_cc_departure_scheduleNumber() {
        return rr_cc_departure_scheduleNumber;
    }

    public void setRr_cc_departure_scheduleNumber(String rr_cc_departure_scheduleNumber) {
        this.rr_cc_departure_scheduleNumber = rr_cc_departure_scheduleNumber;
    }

    public String getRr_cc_arrival_scheduleNumber() {
        return rr_cc_arrival_scheduleNumber;
    }

    public void setRr_cc_arrival_scheduleNumber(String rr_cc_arrival_scheduleNumber) {
        this.rr_cc_arrival_scheduleNumber = rr_cc_arrival_scheduleNumber;
    }

    public String getRr_cc_departure_scheduleNumberTime() {
        return rr_cc_departure_scheduleNumberTime;
    }

    public void setRr_cc_departure_scheduleNumberTime(String rr_cc_departure_scheduleNumberTime) {
        this.rr_cc_departure_scheduleNumberTime = rr_cc_departure_scheduleNumberTime;
    }

    public String getRr_cc_arrival_scheduleNumberTime() {
        return rr_cc_arrival_scheduleNumberTime;
    }

    public void setRr_cc_arrival_scheduleNumberTime(String rr_cc_arrival_scheduleNumberTime) {
        this.rr_cc_arrival_scheduleNumberTime = rr_cc_arrival_scheduleNumberTime;
    }

    /**
     * The getter is isSetVisible because the field is named setVisible. The value is the raw flag
     * with no other effect.
     */
    public boolean isSetVisible() {
        return setVisible;
    }

    /**
     * Only stores the flag. Nothing in this class reacts to the change.
     */
    public void setSetVisible(boolean setVisible) {
        this.setVisible = setVisible;
    }

    public String getRr_scheduleNumber() {
        return rr_scheduleNumber;
    }

    public void setRr_scheduleNumber(String rr_scheduleNumber) {
        this.rr_scheduleNumber = rr_scheduleNumber;
    }

    public boolean isCommuteConnector() {
        return isCommuteConnector;
    }

    public void setCommuteConnector(boolean commuteConnector) {
        isCommuteConnector = commuteConnector;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * id is the first int in the stream, so it is the first value read back in the Parcel
     * constructor.
     */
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

    /**
     * isRoundTrip is read and written third in the stream, after corridorID.
     */
    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    /**
     * scheduleNumber is a String, unlike the int scheduleID. The two are set separately and can
     * disagree.
     */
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

    public String getRr_scheduleName() {
        return rr_scheduleName;
    }

    public void setRr_scheduleName(String rr_scheduleName) {
        this.rr_scheduleName = rr_scheduleName;
    }

    /**
     * Station IDs are plain ints with no check that departure and arrival differ.
     */
    public int getDepartureStationID() {
        return departureStationID;
    }

    public void setDepartureStationID(int departureStationID) {
        this.departureStationID = departureStationID;
    }

    public int getArrivalStationID() {
        return arrivalStationID;
    }

    public void setArrivalStationID(int arrivalStationID) {
        this.arrivalStationID = arrivalStationID;
    }

    public int getRr_departureStationID() {
        return rr_departureStationID;
    }

    public void setRr_departureStationID(int rr_departureStationID) {
        this.rr_departureStationID = rr_departureStationID;
    }

    public int getRr_arrivalStationID() {
        return rr_arrivalStationID;
    }

    public void setRr_arrivalStationID(int rr_arrivalStationID) {
        this.rr_arrivalStationID = rr_arrivalStationID;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Times are kept as strings exactly as set. No parsing or format check happens here.
     */
    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getRr_departureTime() {
        return rr_departureTime;
    }

    public void setRr_departureTime(String rr_departureTime) {
        this.rr_departureTime = rr_departureTime;
    }

    public String getRr_arrivalTime() {
        return rr_arrivalTime;
    }

    public void setRr_arrivalTime(String rr_arrivalTime) {
        this.rr_arrivalTime = rr_arrivalTime;
    }

    /**
     * weekdays is stored as a single string with no format enforced in this class.
     */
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

    public String getRr_direction() {
        return rr_direction;
    }

    public void setRr_direction(String rr_direction) {
        this.rr_direction = rr_direction;
    }

    /**
     * directionLabel is separate from direction and rr_direction. Each is set on its own.
     */
    public String getDirectionLabel() {
        return directionLabel;
    }

    public void setDirectionLabel(String directionLabel) {
        this.directionLabel = directionLabel;
    }

    /**
     * track, like rr_track, may be null when never set, and it survives parcelling as null.
     */
    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public int getCc_departureStopID() {
        return cc_departureStopID;
    }

    public void setCc_departureStopID(int cc_departureStopID) {
        this.cc_departureStopID = cc_departureStopID;
    }

    public int getCc_arrivalStopID() {
        return cc_arrivalStopID;
    }

    public void setCc_arrivalStopID(int cc_arrivalStopID) {
        this.cc_arrivalStopID = cc_arrivalStopID;
    }

    public int getRr_cc_departureStopID() {
        return rr_cc_departureStopID;
    }

    public void setRr_cc_departureStopID(int rr_cc_departureStopID) {
        this.rr_cc_departureStopID = rr_cc_departureStopID;
    }

    /**
     * The last accessor pair. rr_cc_arrivalStopID is written and read in the int group right after
     * rr_cc_departureStopID.
     */
    public int getRr_cc_arrivalStopID() {
        return rr_cc_arrivalStopID;
    }

    public void setRr_cc_arrivalStopID(int rr_cc_arrivalStopID) {
        this.rr_cc_arrivalStopID = rr_cc_arrivalStopID;
    }
}
