/*
 * Plain holder that Gson fills from the "imageUrl" and "link" keys. There are no setters, and a
 * missing key leaves its field null.
 */
package com.solnovan.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ad banner: the image to show and the page it opens.
 */
public class AdvertisementModel {

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("link")
    @Expose
    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
