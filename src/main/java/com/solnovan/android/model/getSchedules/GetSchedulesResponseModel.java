/*
 * Response model wrapping a list of GetScheduleListResponse entries plus a digest string on top of
 * BaseResponse, and able to travel as a Parcelable.
 */
package com.solnovan.android.model.getSchedules;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.model.BaseResponse;

import java.util.List;

public class GetSchedulesResponseModel extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("get_schedules")
    private List<GetScheduleListResponse> getSchedules = null;

    /**
     * Starts as empty text and is not written to the parcel, so an unparceled copy always has this
     * initial value instead of the received digest.
     */
    @Expose
    @SerializedName("digest")
    private String digest = "";

    /**
     * Restores only the schedule list; a list written as null comes back null.
     */
    protected GetSchedulesResponseModel(Parcel in) {
        getSchedules = in.createTypedArrayList(GetScheduleListResponse.CREATOR);
    }

    public static final Creator<GetSchedulesResponseModel> CREATOR = new Creator<GetSchedulesResponseModel>() {
        @Override
        public GetSchedulesResponseModel createFromParcel(Parcel in) {
            return new GetSchedulesResponseModel(in);
        }

        @Override
        public GetSchedulesResponseModel[] newArray(int size) {
            return new GetSchedulesResponseModel[size];
        }
    };

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public List<GetScheduleListResponse> getGetSchedules() {
        return getSchedules;
    }

    public void setGetSchedules(List<GetScheduleListResponse> getSchedules) {
        this.getSchedules = getSchedules;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes just the list, each entry through its own writeToParcel; nothing from
        // BaseResponse or digest is included.
        parcel.writeTypedList(getSchedules);
    }
}
