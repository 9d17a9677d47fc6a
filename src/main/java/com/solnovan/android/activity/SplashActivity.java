/*
 * Shows a full-screen splash, then decides which screen comes next and whether the cached schedule
 * and stop tables must be refreshed. After a 2.5 second delay a returning user goes straight to
 * proceedToTheNextActivity. A first run instead stores today as both the first and last open
 * dates, then asks for permissions and moves on whatever the answer. proceedToTheNextActivity
 * clears old alerts once a day has passed. When a digest is stored, it sends that digest to the
 * server: an empty reply moves on, and a non-empty one empties both tables and reloads them
 * through callGetStops and callGetScheduleList. The paths that move on end in goToNextScreen,
 * which starts the next activity and finishes this one.
 */
package com.solnovan.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnovan.android.R;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.GetStopResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.utils.runtimepermissionhelper.PermissionResult;
import com.solnovan.android.webservice.ApiInterface;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class Handles the splash
 */
public class SplashActivity extends BaseActivity {

    private final int dayDifference = 0;
    /**
     * Days between today and the first-open date, computed in onCreate; the shown code only logs
     * it.
     */
    private int totalDifference;
    private static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the window setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        DisplayMetrics metrics = new DisplayMetrics();
        SplashActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Keeps the display density in a static field of Constants, so it can be read without a
        // Context.
        Constants.SCREEN_SCALE = metrics.density;

        checkForDayDifference();

        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SplashActivity);
    }

    private void checkForDayDifference() {
        String todayDate = HelperMethods.getCurrentDate();
        String dateFisrtOpen = ApplicationSharedPreferences.getStringValue(
                getString(R.string.PREFS_FIRST_OPEN_DATE), "", mContext);

        // HelperMethods.dayDifference returns text that Integer.parseInt turns into a number; a
        // non-numeric result would throw NumberFormatException here.
        totalDifference = Integer.parseInt(HelperMethods.dayDifference(todayDate, dateFisrtOpen));

        HelperLog.i(TAG, "onCreate: Current Date :" + todayDate + " Firstly Open Day :" + dateFisrtOpen
                + "Differnce :" + totalDifference);
    }

    @Override
    public void initComponents() {
        HelperMethods.getDeviceID(mContext);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void prepareViews() {
        // The Handler runs the choice after 2500 ms on the looper of the thread that created it,
        // so the splash stays visible for that long.
        new Handler().postDelayed(() -> {
            if (ApplicationSharedPreferences.getBooleanValue(
                    "application_opened_once", false, mContext)) {
                proceedToTheNextActivity();
            } else {
                // On a first run both dates become today, so the later checkForLastOpenDay finds a
                // difference of 0 and deletes nothing.
                ApplicationSharedPreferences.set(getString(R.string.PREFS_FIRST_OPEN_DATE),
                        HelperMethods.getCurrentDate(), mContext);
                ApplicationSharedPreferences.set(getString(R.string.PREFS_LAST_OPEN_DATE),
                        HelperMethods.getCurrentDate(), mContext);

                askMultiplePermission();
            }
        }, 2500);
    }

    /**
     * Example: a last open yesterday gives 1, so the date moves to today and old alerts are
     * deleted. A second start on the same day gives 0 and changes nothing.
     */
    private void checkForLastOpenDay() {
        String todayDate = HelperMethods.getCurrentDate();
        String dateLastOpen = ApplicationSharedPreferences.getStringValue(
                getString(R.string.PREFS_LAST_OPEN_DATE), "", mContext);
        int lastOpenDifference = Integer.parseInt(HelperMethods.dayDifference(todayDate, dateLastOpen));
        if (lastOpenDifference >= 1) {
            ApplicationSharedPreferences.set(getString(R.string.PREFS_LAST_OPEN_DATE),
                    HelperMethods.getCurrentDate(), mContext); // again storing current

            // date in last open
            dbHelper.dataItemDao().deleteOLDAlert();
        }
    }

    private void proceedToTheNextActivity() {
        checkForLastOpenDay();
        String digestValue = ApplicationSharedPreferences.getStringValue(
                getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
        // A stored digest leads to the refresh request; without one the app moves on without
        // sending any request.
        if (!digestValue.isEmpty()) {
            callGetScheduleListEveryTime();
        } else {
            goToNextScreen();
        }
    }

    private void goToNextScreen() {
        // A first run passes through LetsSetActivity, which leads on to the ride screen or, on
        // skip, to MainActivity.
        startDesireIntent(ApplicationSharedPreferences.getBooleanValue("application_opened_once", false, mContext)
                ? MainActivity.class : LetsSetActivity.class, mContext, false, 0, null);
        // Finishing keeps the splash off the back stack once the next screen starts.
        finish();
    }

    /**
     * All three outcomes call proceedToTheNextActivity, so going on never depends on which
     * permissions were granted.
     */
    private void askMultiplePermission() {
        askCompactPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.CALL_PHONE",
                        "android.permission.ACCESS_COARSE_LOCATION"
                        , "android.permission.READ_PHONE_STATE"},
                new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        proceedToTheNextActivity();
                    }

                    @Override
                    public void permissionDenied() {
                        proceedToTheNextActivity();
                    }

                    @Override
                    public void permissionForeverDenied() {
                        proceedToTheNextActivity();
                    }
                });
    }

    /**
     * In this class it is reached only from the refresh path after both tables were dropped, so
     * the empty-table check below lets the new stops in.
     */
    private void callGetStops() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();

            HelperMethods.getAppClassInstance(mContext).getApiInterface()
                    .getStops(getHeaderValue(1),
                    "TESTING",
                    "get_stops").enqueue(new Callback<GetStopResponseModel>() {
                @Override
                public void onResponse(Call<GetStopResponseModel> call,
                                       Response<GetStopResponseModel> response) {
                    dismissDialog();

                    if (response.isSuccessful()) {
                        GetStopResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            List<GetStopListResponse> stopList = responseModel.getGetStops();
                            if (stopList != null && !stopList.isEmpty()) {
                                // Stops are inserted only into an empty table, so a repeated call
                                // does not add duplicate rows.
                                if (dbHelper.dataItemDao().stopCount() == 0) {
                                    // insert into the db
                                    dbHelper.dataItemDao().insertAllStops(stopList);
                                }
                            } else if (responseModel.getErrors() != null
                                    && !responseModel.getErrors().isEmpty()) {
                                HelperMethods.showToast(mContext, responseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(Call<GetStopResponseModel> call, Throwable t) {
                    HelperMethods.showGeneralSWWToast(mContext);
                    dismissDialog();
                }
            });

            // The schedule download starts right after the stops request is queued, without
            // waiting for it. The two run at the same time, either may finish first, and only the
            // schedule callback moves on to the next screen.
            callGetScheduleList();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Refresh request carrying the stored digest. An empty schedule list means nothing changed,
     * and the app moves on with its local data. A non-empty list clears the schedule and stop
     * tables and reloads both through callGetStops. Offline, or when the request fails, it goes on
     * to the main screen with the cached tables.
     */
    private void callGetScheduleListEveryTime() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext)
                    .getApiInterface();
            String prefsDigestValue = ApplicationSharedPreferences.getStringValue(
                    getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
            Call<GetSchedulesResponseModel> getSchedulesResponseModelCall;
            // Callers in this class reach this method only with a stored digest, so the first
            // branch is the one normally taken.
            if (!prefsDigestValue.isEmpty()) {
                getSchedulesResponseModelCall = apiInterface.getSchedules(getHeaderValue(1),
                        "TESTING",
                        "get_schedules",
                        null,
                        "1",
                        prefsDigestValue);
            } else {
                getSchedulesResponseModelCall = apiInterface.getSchedules(getHeaderValue(1),
                        "TESTING",
                        "get_schedules", null, "1", null);
            }

            getSchedulesResponseModelCall.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(Call<GetSchedulesResponseModel> call,
                                       Response<GetSchedulesResponseModel> response) {
                    dismissDialog();

                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getGetSchedules() == null
                                    || responseModel.getGetSchedules().isEmpty()) {
                                goToNextScreen();
                            } else {
                                // Both tables are dropped before the reload, so the empty-table
                                // checks in the two download callbacks let the new data in.
                                dbHelper.dataItemDao().dropScheduleList();
                                dbHelper.dataItemDao().dropStopsTable();
                                callGetStops();
                            }

                            // Server errors are shown as a toast after the branch above, so they
                            // can appear while the next screen is already opening.
                            if (responseModel.getErrors() != null
                                    && !responseModel.getErrors().isEmpty()) {
                                HelperMethods.showToast(mContext, responseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                            goToNextScreen();
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                        goToNextScreen();
                    }
                }

                // A network failure shows a toast and goes on with the cached tables.
                @Override
                public void onFailure(Call<GetSchedulesResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                    goToNextScreen();
                }
            });
        } else {
            goToNextScreen();
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Full schedule download. Rows are inserted only when the table is empty. After the insert the
     * first-open date is reset to today and the digest is saved if non-empty. The app moves to
     * the main screen on every outcome; a failed download leaves the stored digest as it was, so
     * the next start asks for the schedules again.
     */
    private void callGetScheduleList() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext)
                    .getApiInterface();
            Call<GetSchedulesResponseModel> getSchedulesResponseModelCall;
            String prefsDigestValue = ApplicationSharedPreferences.getStringValue(
                    getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);

            if (!prefsDigestValue.isEmpty()) {
                getSchedulesResponseModelCall = apiInterface.getSchedules(getHeaderValue(1),
                        "TESTING",
                        "get_schedules",
                        null,
                        "1",
                        prefsDigestValue);
            } else {
                getSchedulesResponseModelCall = apiInterface.getSchedules(getHeaderValue(1),
                        "TESTING",
                        "get_schedules", null, "1", null);
            }

            getSchedulesResponseModelCall.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(Call<GetSchedulesResponseModel> call,
                                       Response<GetSchedulesResponseModel> response) {
                    dismissDialog();

                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getGetSchedules() != null
                                    && !responseModel.getGetSchedules().isEmpty()) {
                                List<GetScheduleListResponse> scheduleResponseModel =
                                        responseModel.getGetSchedules();

                                // After the drop in callGetScheduleListEveryTime the count is 0,
                                // so the new rows go in. A table that already holds rows is left
                                // unchanged, and the digest is then not updated.
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    // insert new record
                                    dbHelper.dataItemDao().insertAllSchedule(scheduleResponseModel);
                                    // Resetting the first-open date restarts the day count that
                                    // checkForDayDifference logs.
                                    ApplicationSharedPreferences.set(getString(R.string.PREFS_FIRST_OPEN_DATE),
                                            HelperMethods.getCurrentDate(), mContext);
                                    // A missing or empty digest leaves the stored one as it was,
                                    // so the next start sends the old digest again.
                                    if (responseModel.getDigest() != null && !responseModel.getDigest().isEmpty())
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE),
                                                responseModel.getDigest(), mContext);
                                }
                            } else if (responseModel.getErrors() != null
                                    && !responseModel.getErrors().isEmpty()) {
                                HelperMethods.showToast(mContext, responseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                    // Runs for every response, successful or not, so any error toast above is
                    // shown while the app moves on.
                    goToNextScreen();
                }

                @Override
                public void onFailure(Call<GetSchedulesResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                    goToNextScreen();
                }
            });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }
}
