/*
 * Holds the errors list that Gson reads under ApiInterface.ERRORS. Subclasses inherit both the
 * field and its key.
 */
package com.solnovan.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solnovan.android.webservice.ApiInterface;

import java.util.List;

/**
 * Common part of the service responses: the error messages the server sends instead of data.
 */
public class BaseResponse {

    @SerializedName(ApiInterface.ERRORS)
    @Expose
    private List<String> errors = null;

    public List<String> getErrors() {
        return errors;
    }
}
