/*
 * Gson fills access_token, token_type and userName. The getters return them as received, with null
 * for any missing key.
 */
package com.solnovan.android.model.token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the token request: the access token and its type, sent back as "type token" in the Authorization header.
 */
public class TokenResponseModel {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("token_type")
    @Expose
    private String tokenType;

    /**
     * This key is camelCase, unlike the other two; the SerializedName must match the JSON exactly.
     */
    @SerializedName("userName")
    @Expose
    private String userName;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getUserName() {
        return userName;
    }
}
