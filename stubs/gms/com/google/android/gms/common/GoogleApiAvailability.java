// Stand-in for Google Play services base (availability check): the services are present, since this stand-in provides them.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Answers whether Google Play services can be used on this device.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private int answer = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * {@link ConnectionResult#SUCCESS} unless set otherwise: the stand-in serves every part the app
     * calls.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        // Returns the stored answer without looking at the device, unlike the library, which
        // checks the installed Google Play services.
        return answer;
    }

    /** For a phone whose Play services are missing or out of date: the answer of the check. */
    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public boolean isUserResolvableError(int errorCode) {
        return GoogleApiAvailabilityLight.getInstance().isUserResolvableError(errorCode);
    }

    /**
     * A plain dialog naming the error; there is no services app to install or update.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(GoogleApiAvailabilityLight.getInstance().getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
