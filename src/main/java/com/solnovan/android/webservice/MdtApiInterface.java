/*
 * Declares Retrofit calls for token retrieval, customer authentication and pass and purchase
 * lists. getToken posts form fields and returns the token model. Every other call takes an
 * Authorization header string that Retrofit sends unchanged, so the caller supplies the full
 * header value. All POST calls here are form-encoded from a field map.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.model.authentication.AuthenticationResponseModel;
import com.solnovan.android.model.history.HistoryModelResponse;
import com.solnovan.android.model.mypasses.MyPassesListResponseModel;
import com.solnovan.android.model.token.TokenResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MdtApiInterface {


    /**
     * FieldMap needs FormUrlEncoded. The map entries become form fields in the request body, not
     * HTTP headers.
     */
    @FormUrlEncoded
    @POST("token")
    Call<TokenResponseModel> getToken(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("customeragency/credentials/authenticate")
    Call<AuthenticationResponseModel> getAuthentication(@FieldMap Map<String, String> params, @Header("Authorization") String access_token);

    @FormUrlEncoded
    @POST("customeragency/credentials/isauthenticate")
    Call<AuthenticationResponseModel> checkAuthenticatedOrNot(@FieldMap Map<String, String> params, @Header("Authorization") String access_token);

    @FormUrlEncoded
    @POST("easypassagency/activatedlist")
    Call<MyPassesListResponseModel> getActivatedPassesList(@FieldMap Map<String, String> params, @Header("Authorization") String access_token);

    /**
     * Purchased list and purchase history both expect a bare JSON array, parsed into a list of
     * history entries.
     */
    @FormUrlEncoded
    @POST("easypassagency/purchasedlist")
    Call<List<HistoryModelResponse>> getPurchasedList(@FieldMap Map<String, String> params, @Header("Authorization") String access_token);
    @FormUrlEncoded
    @POST("easypassagency/purchasedhistory")
    Call<List<HistoryModelResponse>> getPurchasedHistoryList(@FieldMap Map<String, String> params, @Header("Authorization") String access_token);


    /**
     * A GET with no form body; Call<String> needs the Retrofit instance to have a converter that
     * can produce a String.
     */
    @GET("easypassagency/currenttime")
    Call<String> getCurrentTime(@Header("Authorization") String access_token);
}
