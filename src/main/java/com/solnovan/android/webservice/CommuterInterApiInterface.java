/*
 * Declares one Retrofit GET to get-connections that returns a list of commuter connections for the
 * train number sent as a query.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.model.commuterconnector.CommuteConnectorList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface CommuterInterApiInterface {

    @GET("get-connections")
    Call<List<CommuteConnectorList>> getCommuteConnector(@HeaderMap Map<String,String> header, @Query("train_number") String trainNumber);
}
