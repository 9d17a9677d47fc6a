// Stand-in for Google Play services base (API client): always connected, since this stand-in provides the services.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Entry point to the APIs it is built with. The stand-in never fails to connect, so no
 * OnConnectionFailedListener is ever called.
 */
public class GoogleApiClient {

    private final Context mContext;

    private GoogleApiClient(Context context) {
        mContext = context;
    }

    /**
     * The context the client was built with; the Places stand-in works through it.
     */
    public Context getContext() {
        return mContext;
    }

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Every API the app asks for is served, so nothing needs to be kept.
         */
        public Builder addApi(Api api) {
            // The API is dropped; the library's client keeps it.
            return this;
        }

        /**
         * Ties the connection to the activity's life; with the services always present the
         * listener has nothing to report.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            // Nothing is kept, unlike the library, which connects the client with the activity's
            // lifecycle and reports failures to the listener.
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mContext);
        }
    }
}
