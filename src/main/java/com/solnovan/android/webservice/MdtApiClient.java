/*
 * The default URL comes from BuildConfig, which is generated at build time, not from Constants. A
 * fresh Retrofit is built on every call.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.BuildConfig;

/**
 * Builds the account and pass (MdtApiInterface) services on BuildConfig.MIAMI_DADE_BASE_API_SERVER, unless the system property of that name points elsewhere.
 */
public class MdtApiClient {

    public static <S> S createService(Class<S> serviceClass) {
        return BaseApiClient.buildRetrofit("MIAMI_DADE_BASE_API_SERVER", BuildConfig.MIAMI_DADE_BASE_API_SERVER).create(serviceClass);
    }
}
