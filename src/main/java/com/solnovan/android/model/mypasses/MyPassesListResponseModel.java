/*
 * Holds the list of pass entries that Gson reads from a response's "data" array, and carries that
 * list between Android components as a Parcel. The Parcel constructor rebuilds the list with
 * MyPassesModelResponse.CREATOR, so it must read exactly what writeToParcel writes.
 */
package com.solnovan.android.model.mypasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class MyPassesListResponseModel extends BaseResponse implements Parcelable {
    @SerializedName("data")
    @Expose
    private List<MyPassesModelResponse> activatedPassList = null;

    /**
     * Only the pass list is read here, which matches the single writeTypedList call in
     * writeToParcel.
     */
    protected MyPassesListResponseModel(Parcel in) {
        activatedPassList = in.createTypedArrayList(MyPassesModelResponse.CREATOR);
    }

    public List<MyPassesModelResponse> getActivatedPassList() {
        return activatedPassList;
    }

    public void setActivatedPassList(List<MyPassesModelResponse> activatedPassList) {
        this.activatedPassList = activatedPassList;
    }

    public static final Creator<MyPassesListResponseModel> CREATOR = new Creator<MyPassesListResponseModel>() {
        @Override
        public MyPassesListResponseModel createFromParcel(Parcel in) {
            return new MyPassesListResponseModel(in);
        }

        @Override
        public MyPassesListResponseModel[] newArray(int size) {
            return new MyPassesListResponseModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null list is written as a null marker, and createTypedArrayList turns it back into
        // null rather than an empty list.
        parcel.writeTypedList(activatedPassList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
