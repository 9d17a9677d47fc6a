/*
 * Goes through the shared BaseApiClient.buildRetrofit with its own property and default, so every
 * createService call makes a fresh Retrofit for the interface.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.utils.Constants;

/**
 * Builds the fare and alert (FareInterFace) services on Constants.TRI_RAIL_FAIR_CLIENT_BASE_API_SERVER, unless the system property of that name points elsewhere.
 */
public class FareClient {

    public static <S> S createService(Class<S> serviceClass) {
        return BaseApiClient.buildRetrofit("TRI_RAIL_FAIR_CLIENT_BASE_API_SERVER", Constants.TRI_RAIL_FAIR_CLIENT_BASE_API_SERVER).create(serviceClass);
    }
}
