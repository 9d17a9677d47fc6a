/*
 * Describes one pass. Gson fills the annotated fields from JSON keys, and three unannotated fields
 * hold per-item state that callers set through setters. writeToParcel and the Parcel constructor
 * copy all fourteen fields in one fixed order. Adding, removing or reordering a field means
 * changing both in step, or every later value is read into the wrong field. The CREATOR lets lists
 * of passes, such as the one in MyPassesListResponseModel, be rebuilt from a Parcel.
 */
package com.solnovan.android.model.mypasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyPassesModelResponse implements Parcelable {
    @SerializedName("pass_id")
    @Expose
    private int passId;
    @SerializedName("barcode_id")
    @Expose
    private String barcodeId;
    /**
     * The expiry stays as the raw JSON string, and nothing in this class parses it.
     */
    @SerializedName("expiration_timestamp")
    @Expose
    private String expirationTimestamp;
    @SerializedName("fare_instrument_id")
    @Expose
    private String fareInstrumentId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("barcode_image_name")
    @Expose
    private String barcodeImageName;
    @SerializedName("text1")
    @Expose
    private String text1;
    @SerializedName("text2")
    @Expose
    private String text2;
    @SerializedName("text3")
    @Expose
    private String text3;
    @SerializedName("qr_data")
    @Expose
    private String qrData;
    private boolean isPageSwipe;
    private boolean isTimeExpired;
    /**
     * Kept as a long and written with writeLong, so values beyond int range survive parceling.
     */
    private long expiredTimeDifference;

    /**
     * Sets only qrData, and every other field keeps its Java default of 0, null or false.
     */
    public MyPassesModelResponse(String qrData) {
        this.qrData = qrData;
    }

    /**
     * Reads follow the write order in writeToParcel exactly: the int id, ten strings, two flag
     * bytes, then the long.
     */
    protected MyPassesModelResponse(Parcel in) {
        passId = in.readInt();
        barcodeId = in.readString();
        expirationTimestamp = in.readString();
        fareInstrumentId = in.readString();
        productName = in.readString();
        imageUrl = in.readString();
        barcodeImageName = in.readString();
        text1 = in.readString();
        text2 = in.readString();
        text3 = in.readString();
        qrData = in.readString();
        // Booleans travel as single bytes, so any non-zero byte reads back as true. writeToParcel
        // only writes 1 or 0.
        isPageSwipe = in.readByte() != 0;
        isTimeExpired = in.readByte() != 0;
        expiredTimeDifference = in.readLong();
    }

    public static final Creator<MyPassesModelResponse> CREATOR = new Creator<MyPassesModelResponse>() {
        @Override
        public MyPassesModelResponse createFromParcel(Parcel in) {
            return new MyPassesModelResponse(in);
        }

        @Override
        public MyPassesModelResponse[] newArray(int size) {
            return new MyPassesModelResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(passId);
        parcel.writeString(barcodeId);
        parcel.writeString(expirationTimestamp);
        parcel.writeString(fareInstrumentId);
        parcel.writeString(productName);
        parcel.writeString(imageUrl);
        parcel.writeString(barcodeImageName);
        parcel.writeString(text1);
        parcel.writeString(text2);
        parcel.writeString(text3);
        parcel.writeString(qrData);
        // The flags must stay written after the eleven strings and before the long, because the
        // constructor reads them at that position.
        parcel.writeByte((byte) (isPageSwipe ? 1 : 0));
        parcel.writeByte((byte) (isTimeExpired ? 1 : 0));
        parcel.writeLong(expiredTimeDifference);
    }

    /**
     * Leaves every field at its default so that values can be filled in afterward through the
     * setters.
     */
    public MyPassesModelResponse() {

    }

    public int getPassId() {
        return passId;
    }

    public void setPassId(int passId) {
        this.passId = passId;
    }

    public String getBarcodeId() {
        return barcodeId;
    }

    public void setBarcodeId(String barcodeId) {
        this.barcodeId = barcodeId;
    }

    public String getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setExpirationTimestamp(String expirationTimestamp) {
        this.expirationTimestamp = expirationTimestamp;
    }

    public String getFareInstrumentId() {
        return fareInstrumentId;
    }

    public void setFareInstrumentId(String fareInstrumentId) {
        this.fareInstrumentId = fareInstrumentId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBarcodeImageName() {
        return barcodeImageName;
    }

    public void setBarcodeImageName(String barcodeImageName) {
        this.barcodeImageName = barcodeImageName;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getQrData() {
        return qrData;
    }

    public void setQrData(String qrData) {
        this.qrData = qrData;
    }

    public boolean getIsPageSwipe() {
        return isPageSwipe;
    }

    public void setIsPageSwipe(boolean isPageSwipe) {
        this.isPageSwipe = isPageSwipe;
    }

    public boolean getIsTimeExpired() {
        return isTimeExpired;
    }

    public void setIsTimeExpired(boolean isTokenExpired) {
        this.isTimeExpired = isTokenExpired;
    }

    public long getExpiredTimeDifference() {
        return expiredTimeDifference;
    }

    public void setExpiredTimeDifference(long expiredTimeDifference) {
        this.expiredTimeDifference = expiredTimeDifference;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
