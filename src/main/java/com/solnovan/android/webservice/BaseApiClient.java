/*
 * buildRetrofit is where every client's Retrofit is made. The base URL comes from the named system
 * property when that property is set, otherwise from the given default, and each build gets its
 * own OkHttpClient and a Gson converter.
 */
package com.solnovan.android.webservice;

import com.solnovan.android.utils.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the tracker services (ApiInterface). The base URL is Constants.TRI_RAIL_BASE_API_SERVER
 * unless the system property of the same name points elsewhere.
 */
public class BaseApiClient {

    public static <S> S createService(Class<S> serviceClass) {
        return buildRetrofit("TRI_RAIL_BASE_API_SERVER", Constants.TRI_RAIL_BASE_API_SERVER).create(serviceClass);
    }

    /**
     * A Gson Retrofit on the URL held by the system property urlProperty, or on defaultUrl when
     * that property is not set.
     */
    static Retrofit buildRetrofit(String urlProperty, String defaultUrl) {
        // A fresh Retrofit and OkHttpClient are built on every call, so services share no
        // connection pool. Retrofit's baseUrl throws when the URL cannot be parsed or does not end
        // in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(urlProperty, defaultUrl))
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
