/*
 * On every broadcast it receives, asks HelperMethods.checkNetwork for the current state and hands
 * the resulting boolean to the one static listener. When no listener is set, the broadcast is
 * dropped.
 */
package com.solnovan.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnovan.android.utils.HelperMethods;

/**
 * Tells the screen that is listening whether the phone is online, on every connectivity change.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * One listener for the whole app, set through SolnoVanApplication.setConnectivityListener.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The listener is a public static field, so it can be null between screens. This check
        // stops a broadcast that arrives then from failing.
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(HelperMethods.checkNetwork(context));
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
