/*
 * Each call builds a new Retrofit through BaseApiClient.buildRetrofit. Unlike the other clients,
 * it returns the Retrofit itself, and callers create the service interface from it.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.utils.Constants;

import retrofit2.Retrofit;

/**
 * The Retrofit of the media server (AdvertisementInterface) on
 * Constants.TRI_RAIL_MEDIA_BASE_API_SERVER, unless the system property of that name points
 * elsewhere.
 */
public class AdvertisementClient {

    public static Retrofit getClient() {
        return BaseApiClient.buildRetrofit("TRI_RAIL_MEDIA_BASE_API_SERVER", Constants.TRI_RAIL_MEDIA_BASE_API_SERVER);
    }
}
