/*
 * Uses BaseApiClient.buildRetrofit with its own property name and default; each createService call
 * builds a new Retrofit.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.utils.Constants;

/**
 * Builds the weather (WeatherInterface) services on Constants.WEATHER_BASE_API_SERVER, unless the system property of that name points elsewhere.
 */
public class WeatherClient {

    public static <S> S createService(Class<S> serviceClass) {
        return BaseApiClient.buildRetrofit("WEATHER_BASE_API_SERVER", Constants.WEATHER_BASE_API_SERVER).create(serviceClass);
    }
}
