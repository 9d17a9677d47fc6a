/*
 * Gson fills the three fields from the snake_case keys. There are no setters; a missing price
 * reads 0.0, and a missing name or time reads null.
 */
package com.solnovan.android.model.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchase of the customer's pass history.
 */
public class HistoryModelResponse {

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("unit_price")
    @Expose
    private double unitPrice;

    /**
     * The time stays as the server's text; nothing here parses it.
     */
    @SerializedName("inserted_dtm")
    @Expose
    private String insertedDtm;

    public String getProductName() {
        return productName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public String getInsertedDtm() {
        return insertedDtm;
    }
}
