/*
 * Declares Retrofit calls for fare data and same-day alerts; the fare call sends no headers, while
 * both alert calls send the caller's headers.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.model.fare.FareResponseModel;
import com.solnovan.android.model.vipalerts.VipAlertsResponseData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public interface FareInterFace {

    @GET("fare-calculator/get-all-fares")
    Call<FareResponseModel> getFareInfo();

    @GET("vip-alert/today")
    Call<VipAlertsResponseData> getAlerts(@HeaderMap Map<String, String> header);

    /**
     * Same path as getAlerts, narrowed by train and station queries; stationId is an int, so it is
     * always sent.
     */
    @GET("vip-alert/today")
    Call<VipAlertsResponseData> getAlertForTrain(@HeaderMap Map<String, String> header,@Query("train_number") String trainNumber,@Query("station_number") int stationId);
}
