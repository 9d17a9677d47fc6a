/*
 * Gson-mapped result of an authentication call, holding a token, an auth code, a customer id and a
 * username error string, each read and written through plain accessors.
 */
package com.solnovan.android.model.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticationResponseModel {

    /**
     * The JSON key is the capitalised "Token", unlike the other keys; renaming it would leave
     * token null after parsing.
     */
    @Expose
    @SerializedName("Token")
    private String token;

    @Expose
    @SerializedName("authCode")
    private String authCode;

    /**
     * The key is all lower case, so it must not be changed to match the field's camel case.
     */
    @Expose
    @SerializedName("customeruniqueid")
    private String customerUniqueId;

    @Expose
    @SerializedName("usernameErrors")
    private String usernameErrors;


    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCustomerUniqueId() {
        return customerUniqueId;
    }

    public void setCustomerUniqueId(String customerUniqueId) {
        this.customerUniqueId = customerUniqueId;
    }

    public String getUsernameErrors() {
        return usernameErrors;
    }

    public void setUsernameErrors(String usernameErrors) {
        this.usernameErrors = usernameErrors;
    }

    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }
}
