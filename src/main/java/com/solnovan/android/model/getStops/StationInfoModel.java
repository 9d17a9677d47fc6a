/*
 * Holds one station's details: ids, coordinates, names, address parts, zone, a forecast URL and a
 * list of stop ids. Gson maps it from JSON, and it is passed between Android components as a
 * Parcelable. Gson fills fields through the no-arg constructor, while other code can use the two
 * full constructors, which differ only in whether they set stops. The Parcel constructor and
 * writeToParcel copy the same fifteen fields in one fixed order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.solnovan.android.model.getStops;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationInfoModel implements Parcelable {

    /**
     * Separate from stationID. Neither constructor that takes arguments sets it, so it stays 0
     * unless Gson, a Parcel or setId supplies it.
     */
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Null until it is set, and the Parcel round trip keeps a null list as null.
     */
    @Expose
    @SerializedName("stops")
    private List<Integer> stops = null;
    @Expose
    @SerializedName("stationID")
    private int stationID;
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("lng")
    private double lng;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("shortName")
    private String shortName;
    @Expose
    @SerializedName("stationAddressFull")
    private String stationAddressFull;
    @Expose
    @SerializedName("stationDirections")
    private String stationDirections;
    @Expose
    @SerializedName("addressStreet1")
    private String addressStreet1;
    @Expose
    @SerializedName("addressCity")
    private String addressCity;
    @Expose
    @SerializedName("addressState")
    private String addressState;
    @Expose
    @SerializedName("addressZip")
    private String addressZip;
    private int stationZone;
    @SerializedName("forecastUrl")
    private String forecastUrl;

    /**
     * Gson uses this constructor, so the field initializers run and any missing key leaves numbers
     * at 0 and references at null.
     */
    public StationInfoModel() {
    }

    /**
     * Sets every field except id and stops, leaving id at 0 and stops at null.
     */
    public StationInfoModel(int stationID, double lat, double lng, String name, String shortName, String stationAddressFull, String stationDirections, String addressStreet1, String addressCity, String addressState, String addressZip, int stationZone, String forecastUrl) {
        this.stationID = stationID;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.shortName = shortName;
        this.stationAddressFull = stationAddressFull;
        this.stationDirections = stationDirections;
        this.addressStreet1 = addressStreet1;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.stationZone = stationZone;
        this.forecastUrl = forecastUrl;
    }

    /**
     * Same as the constructor above, plus the stops list, which is stored as the given reference.
     */
    public StationInfoModel(int stationID, double lat, double lng, String name, String shortName, String stationAddressFull, String stationDirections, String addressStreet1, String addressCity, String addressState, String addressZip, int stationZone, String forecastUrl, List<Integer> stops) {
        this.stationID = stationID;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.shortName = shortName;
        this.stationAddressFull = stationAddressFull;
        this.stationDirections = stationDirections;
        this.addressStreet1 = addressStreet1;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.stationZone = stationZone;
        this.forecastUrl = forecastUrl;
        this.stops = stops;

    }

    public List<Integer> getStops() {
        return stops;
    }

    public void setStops(List<Integer> stops) {
        this.stops = stops;
    }

    public String getForecastUrl() {
        return forecastUrl;
    }

    public void setForecastUrl(String forecastUrl) {
        this.forecastUrl = forecastUrl;
    }

    public int getStationZone() {
        return stationZone;
    }

    public void setStationZone(int stationZone) {
        this.stationZone = stationZone;
    }

    /**
     * Must read in the same order writeToParcel writes: id, stationID, both coordinates, the
     * address and name strings, stationZone, forecastUrl, then stops. readArrayList uses Integer's
     * class loader to restore the boxed values and returns null when a null list was written.
     */
    protected StationInfoModel(Parcel in) {
        id = in.readInt();
        stationID = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
        name = in.readString();
        shortName = in.readString();
        stationAddressFull = in.readString();
        stationDirections = in.readString();
        addressStreet1 = in.readString();
        addressCity = in.readString();
        addressState = in.readString();
        addressZip = in.readString();
        stationZone = in.readInt();
        forecastUrl = in.readString();
        stops = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<StationInfoModel> CREATOR = new Creator<StationInfoModel>() {
        @Override
        public StationInfoModel createFromParcel(Parcel in) {
            return new StationInfoModel(in);
        }

        @Override
        public StationInfoModel[] newArray(int size) {
            return new StationInfoModel[size];
        }
    };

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

    public int getStationID() {
        return stationID;
    }

    public void setStationID(int stationID) {
        this.stationID = stationID;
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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStationAddressFull() {
        return stationAddressFull;
    }

    public void setStationAddressFull(String stationAddressFull) {
        this.stationAddressFull = stationAddressFull;
    }

    public String getStationDirections() {
        return stationDirections;
    }

    public void setStationDirections(String stationDirections) {
        this.stationDirections = stationDirections;
    }

    public String getAddressStreet1() {
        return addressStreet1;
    }

    public void setAddressStreet1(String addressStreet1) {
        this.addressStreet1 = addressStreet1;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressState() {
        return addressState;
    }

    public void setAddressState(String addressState) {
        this.addressState = addressState;
    }

    public String getAddressZip() {
        return addressZip;
    }

    public void setAddressZip(String addressZip) {
        this.addressZip = addressZip;
    }

    /**
     * Returns only the name, or null when no name is set, so converting this object to a string
     * yields the station name alone.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;


    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order of these writes defines the Parcel layout that the Parcel constructor reads,
        // so any change must be made to both together.
        parcel.writeInt(id);
        parcel.writeInt(stationID);
        parcel.writeDouble(lat);
        parcel.writeDouble(lng);
        parcel.writeString(name);
        parcel.writeString(shortName);
        parcel.writeString(stationAddressFull);
        parcel.writeString(stationDirections);
        parcel.writeString(addressStreet1);
        parcel.writeString(addressCity);
        parcel.writeString(addressState);
        parcel.writeString(addressZip);
        parcel.writeInt(stationZone);
        parcel.writeString(forecastUrl);
        // writeList writes the size and then each Integer as a tagged value, or -1 for a null
        // list, which readArrayList turns back into null.
        parcel.writeList(stops);
    }
}
