/*
 * Declares a Retrofit GET whose path puts the caller's url segment between MFL/ and /forecast, so
 * url "ABC" requests MFL/ABC/forecast.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.model.weather.WeatherForecastModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public interface WeatherInterface {
    String BASE = "MFL/";

    @GET(BASE + "{url}/forecast")
    Call<WeatherForecastModel> getWeather(@HeaderMap Map<String, String> header, @Path("url") String url);
}
