/*
 * Holds the two strings that Gson reads from the JSON keys "g" and "s", and carries them across
 * components as a Parcel. The Parcel constructor reads gData and then sData, the same order
 * writeToParcel writes them, so the two methods must change together.
 */
package com.solnovan.android.model.mypasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrDataModelResponse implements Parcelable {
    @SerializedName("g")
    @Expose
    private String gData;
    @SerializedName("s")
    @Expose
    private String sData;

    /**
     * Sets both values directly, for callers that build the object without Gson.
     */
    public QrDataModelResponse(String gData, String sData) {
        this.gData = gData;
        this.sData = sData;
    }

    /**
     * Swapping these two reads would silently exchange the values, because both are plain strings.
     */
    protected QrDataModelResponse(Parcel in) {
        gData = in.readString();
        sData = in.readString();
    }

    public static final Creator<QrDataModelResponse> CREATOR = new Creator<QrDataModelResponse>() {
        @Override
        public QrDataModelResponse createFromParcel(Parcel in) {
            return new QrDataModelResponse(in);
        }

        @Override
        public QrDataModelResponse[] newArray(int size) {
            return new QrDataModelResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gData);
        parcel.writeString(sData);
    }

    /**
     * Leaves both strings null until the setters or Gson fill them.
     */
    public QrDataModelResponse() {

    }

    public String getGData() {
        return gData;
    }

    public void setGData(String gData) {
        this.gData = gData;
    }

    public String getSData() {
        return sData;
    }

    public void setSData(String sData) {
        this.sData = sData;
    }

    /**
     * Returns 0 because neither field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
