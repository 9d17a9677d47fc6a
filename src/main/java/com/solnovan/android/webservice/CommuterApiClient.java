/*
 * Passes its own property name and default to BaseApiClient.buildRetrofit, then creates the
 * requested interface from a Retrofit that is built anew on each call.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.utils.Constants;

/**
 * Builds the commuter connector (CommuterInterApiInterface) services on Constants.TRI_RAIL_COMMUTER_CLIENT_BASE_API_SERVER, unless the system property of that name points elsewhere.
 */
public class CommuterApiClient {

    public static <S> S createService(Class<S> serviceClass) {
        return BaseApiClient.buildRetrofit("TRI_RAIL_COMMUTER_CLIENT_BASE_API_SERVER", Constants.TRI_RAIL_COMMUTER_CLIENT_BASE_API_SERVER).create(serviceClass);
    }
}
