/*
 * Groups the en-route rows for one id. Gson maps it from "id" and "enRoute", and it is passed
 * between Android components as a Parcelable. Parceling writes the id and then the list, with each
 * row handled by EnRouteListResponse's own Parcel code.
 */
package com.solnovan.android.model.getStopEtas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStopEtaListResponse implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;


    @SerializedName("enRoute")
    @Expose
    private List<EnRouteListResponse> enRoute = null;

    /**
     * Gson uses this constructor, so enRoute stays null when the JSON has no "enRoute" key.
     */
    public GetStopEtaListResponse() {
    }

    /**
     * Reads the id and then the list, the same order writeToParcel uses. createTypedArrayList
     * builds each row through EnRouteListResponse.CREATOR.
     */
    protected GetStopEtaListResponse(Parcel in) {
        id = in.readString();
        enRoute = in.createTypedArrayList(EnRouteListResponse.CREATOR);
    }

    public static final Creator<GetStopEtaListResponse> CREATOR = new Creator<GetStopEtaListResponse>() {
        @Override
        public GetStopEtaListResponse createFromParcel(Parcel in) {
            return new GetStopEtaListResponse(in);
        }

        @Override
        public GetStopEtaListResponse[] newArray(int size) {
            return new GetStopEtaListResponse[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<EnRouteListResponse> getEnRoute() {
        return enRoute;
    }

    public void setEnRoute(List<EnRouteListResponse> enRoute) {
        this.enRoute = enRoute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        // A null list is written as -1, which createTypedArrayList reads back as null.
        parcel.writeTypedList(enRoute);
    }

}
