/*
 * Hosts the app's bottom-navigation screens in main_container and keeps their local data stocked.
 * On first preparation it seeds the station table, then fires a chain of stop, schedule, fare and
 * station-asset loads, and requests routes, whose callback picks the first tab from launch flags
 * read in initComponents. An alert poll runs every 35 seconds through callGetServiceAnnouncements
 * and scheduleCall, stores new alerts and updates the Alerts badge; the lifecycle callbacks cancel
 * it and onResume restarts it. Each resume also checks Play for an immediate update, and each back
 * stack change tells the visible fragment to re-check its sign-in prompt.
 */
package com.solnovan.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.ActivityResult;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.solnovan.android.R;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.AlertsFragment;
import com.solnovan.android.fragment.MoreFragment;
import com.solnovan.android.fragment.MyTrainFragment;
import com.solnovan.android.fragment.NextToArriveFragment;
import com.solnovan.android.fragment.SchedulesFragment;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.fragment.profile.ProfileFragment;
import com.solnovan.android.fragment.tablayout.LiveTrackerFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.fare.FareResponseModel;
import com.solnovan.android.model.getRoutes.GetRouteResponseModel;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.model.getStops.GetStopResponseModel;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.model.stationinfo.StationInfoResponseModel;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;
import com.solnovan.android.model.vipalerts.VipAlertsResponseData;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.BottomMenuHelper;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    /**
     * Public so that hosted fragments can reach the tab bar; showBottomMenu and hideBottomMenu
     * toggle it together with its divider view.
     */
    public BottomNavigationView navigation;
    private View mViewNavigationDivider;
    /**
     * Banner whose visibility displayNoRealTimeData switches between VISIBLE and GONE.
     */
    public CustomTextView tv_real_time;
    private AppUpdateManager appUpdateManager;

    /**
     * These three launch flags are filled from mBundle in initComponents and read by startFragment
     * to choose the first screen; isFromAutoLogout is cleared once it has been used.
     */
    public boolean skipPressed = false;
    public boolean isFromAutoLogout = false;
    public boolean myRide;
    /**
     * Handler and runnable for the 35-second alert poll; scheduleCall replaces both on every call,
     * so they always refer to the most recently scheduled run.
     */
    private Handler handler = null;
    private Runnable runnable, runnableIsAuthenticate;
    /**
     * onPause cancels the runnable posted on this handler when the handler exists.
     */
    private Handler handlerIsAuthenticate = null;

    /**
     * Leaving the foreground cancels any pending alert poll, so alerts are not fetched while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isMainActivityOpen = false;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerIsAuthenticate != null) {
            handlerIsAuthenticate.removeCallbacks(runnableIsAuthenticate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll is cancelled here as well, so a run that was scheduled after onPause cannot
        // fire on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Each resume fetches alerts, which also restarts the 35-second poll cancelled in onPause, and
     * checks for an app update.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isMainActivityOpen = true;
        callGetServiceAnnouncements();
        checkUpdate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.MainActivity);
        // Must be created here, before onResume runs, because checkUpdate uses it on every resume.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The listener from getListener runs on every back stack change, so the fragment brought
        // back to the top can refresh its sign-in state.
        getSupportFragmentManager().addOnBackStackChangedListener(getListener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // APP_UPDATE_REQUEST is the request code passed to startUpdateFlowForResult in
        // checkUpdate; all other results go to the fragment in main_container.
        if (requestCode == Constants.APP_UPDATE_REQUEST) {
            // Only these three result codes show a toast; any other result code for the update
            // request is ignored.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    HelperMethods.showToast(this, getString(R.string.update_success_message));
                    break;
                case Activity.RESULT_CANCELED:
                    HelperMethods.showToast(this,getString(R.string.update_cancelled_message));
                    break;
                case ActivityResult.RESULT_IN_APP_UPDATE_FAILED:
                    HelperMethods.showToast(this, getString(R.string.update_failed_message));
                    break;
            }
        } else {
            // Results with other request codes are passed by hand to whichever fragment is in
            // main_container; nothing happens when the container is empty.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment != null)
                fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void initComponents() {
        if (mBundle != null) {
            // A key that is missing, or a bundle that is null, leaves the matching flag false.
            skipPressed = mBundle.containsKey("key_btn_skip") && mBundle.getBoolean("key_btn_skip");
            myRide = mBundle.containsKey("key_from_my_ride") && mBundle.getBoolean("key_from_my_ride");
            isFromAutoLogout = mBundle.containsKey("is_from_auto_logout") && mBundle.getBoolean("is_from_auto_logout");
        }
        navigation = findViewById(R.id.navigation);
        mViewNavigationDivider = findViewById(R.id.vi_divider);
        tv_real_time = findViewById(R.id.tv_real_time);
    }

    @Override
    public void setListener() {
        navigation.setOnNavigationItemSelectedListener(this);
    }

    /**
     * Runs the first-time data loads and starts the alert poll; the first fragment is opened
     * later, from callGetRoute's callback.
     */
    @Override
    public void prepareViews() {
        // The station table is seeded from the in-code StationDataProvider list only while it is
        // empty, so repeated preparations never add duplicate stations.
        if (dbHelper.dataItemDao().stationCount() == 0) {
            dbHelper.dataItemDao().insertStationInfo(StationDataProvider.stationInfoList);
        }
        // An empty stop table starts the stops → schedules → fares → station asset chain; when
        // stops are already stored, none of those loads run.
        if (dbHelper.dataItemDao().stopCount() == 0)
            callGetStops();

        // The route request always runs, because its callback (or the offline branch) is what
        // opens the first tab.
        callGetRoute();

        callGetServiceAnnouncements();
    }

    /**
     * Chooses the opening tab. A ride launch wins; after that the persisted flag
     * application_opened_once separates later launches (auto-logout opens More) from the first
     * launch (skip opens More); every other case opens LiveTrackerFragment on the My Trains item.
     */
    private void startFragment() {
        try {
            if (myRide) {
                ApplicationSharedPreferences.set("application_opened_once", true, mContext);
                replaceFragment(mActivity, new LiveTrackerFragment(), "Next to Arrive", FragmentUtil.ANIMATION_TYPE.NONE);
                navigation.setSelectedItemId(R.id.navigation_my_trains);
            } else if (ApplicationSharedPreferences.getBooleanValue("application_opened_once", false, mContext)) {
                ApplicationSharedPreferences.set("application_opened_once", true, mContext);
                // Cleared at once so that a later call does not send the user back to More.
                if (isFromAutoLogout) {
                    isFromAutoLogout = false;
                    replaceFragment(mActivity, new MoreFragment(), "More", FragmentUtil.ANIMATION_TYPE.NONE);
                    navigation.setSelectedItemId(R.id.navigation_more);

                } else {
                    replaceFragment(mActivity, new LiveTrackerFragment(), "Next to Arrive", FragmentUtil.ANIMATION_TYPE.NONE);
                    navigation.setSelectedItemId(R.id.navigation_my_trains);

                }
            } else {
                // First launch: the flag is stored before the fragment is chosen, so even a failed
                // replace will not repeat this branch.
                ApplicationSharedPreferences.set("application_opened_once", true, mContext);

                if (skipPressed) {
                    replaceFragment(mActivity, new MoreFragment(), "More", FragmentUtil.ANIMATION_TYPE.NONE);
                    navigation.setSelectedItemId(R.id.navigation_more);
                } else {
                    replaceFragment(mActivity, new LiveTrackerFragment(), "Next to Arrive", FragmentUtil.ANIMATION_TYPE.NONE);
                    navigation.setSelectedItemId(R.id.navigation_my_trains);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tap replaces main_container with a new fragment instance, so no tab keeps its earlier
     * view state; an unknown item id changes nothing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_my_trains:
                replaceFragment(mActivity, new LiveTrackerFragment(), "My Train", FragmentUtil.ANIMATION_TYPE.NONE);
                break;
            case R.id.navigation_next_to_arrived:
                replaceFragment(mActivity, new NextToArriveFragment(), "Next to Arrive", FragmentUtil.ANIMATION_TYPE.NONE);
                break;
            case R.id.navigation_shedules:
                replaceFragment(mActivity, new SchedulesFragment(), "Schedules", FragmentUtil.ANIMATION_TYPE.NONE);
                break;
            case R.id.navigation_alert:
                replaceFragment(mActivity, new AlertsFragment(), "Alerts", FragmentUtil.ANIMATION_TYPE.NONE);
                // Opening Alerts clears the badge right away; updateAlertCount can show it again
                // on the next poll if the DAO still reports a non-zero count.
                removeBadgeCount();
                break;
            case R.id.navigation_more:
                replaceFragment(mActivity, new MoreFragment(), "More", FragmentUtil.ANIMATION_TYPE.NONE);
                break;

        }
        // Returning true for every id, including unmatched ones, has the bar show the tapped item
        // as selected.
        return true;
    }

    //method to update Badge count
    public void updateBadgeCount(String count) {
        BottomMenuHelper.showBadge(mContext, navigation, R.id.navigation_alert, count);
    }

    public void removeBadgeCount() {
        BottomMenuHelper.removeBadge(navigation, R.id.navigation_alert);
    }

    public void displayNoRealTimeData(boolean display) {
        tv_real_time.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * Places the count on the tab at index 1 of the given layout, not on this activity's bottom
     * bar.
     */
    public void setBadgeCount(BadgedTabLayout tabLayout, String count) {
        tabLayout.setBadgeText(1, count);
    }

    /**
     * Each call schedules the next one 35 seconds later, so the call from prepareViews and each
     * call from onResume (re)start the one repeating poll. onPause and onStop cancel the runnable
     * held in the field.
     */
    private void callGetServiceAnnouncements() {

        // With a network the alerts come from the fare service; without one, the stored alerts are
        // run through alertInsert again so that the badge still reflects the database.
        if (HelperMethods.checkNetwork(mContext)) {
            HelperMethods.getAppClassInstance(mContext).getFareInterFace().getAlerts(getHeaderValue(0)).enqueue(new Callback<VipAlertsResponseData>() {
                @Override
                public void onResponse(@NonNull Call<VipAlertsResponseData> call, @NonNull Response<VipAlertsResponseData> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        VipAlertsResponseData vipAlertsResponseData = response.body();
                        // A null body, a null list or an empty list leaves the stored alerts and
                        // the badge as they are.
                        if (vipAlertsResponseData != null && vipAlertsResponseData.getVipAlerts() != null && !vipAlertsResponseData.getVipAlerts().isEmpty())
                            alertInsert(vipAlertsResponseData.getVipAlerts());
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VipAlertsResponseData> call, @NonNull Throwable t) {
                    // A failed request is only logged; the badge keeps its last value until a
                    // later poll succeeds.
                    HelperLog.i(TAG, t.getMessage() + "----> Alert API");
                }
            });
        } else {
            // The stored alerts are already in the table, so alertInsert inserts nothing here and
            // only recalculates the badge.
            if (dbHelper.dataItemDao().getAlertCount() > 0) {
                alertInsert(dbHelper.dataItemDao().fetchAllAlerts());
            } else
                removeBadgeCount();
        }
        // Runs on every path, before the asynchronous response arrives, so the poll continues
        // whether the request succeeds, fails or is skipped offline.
        scheduleCall();
    }

    /**
     * Stores only alerts whose id is not already in the table, then refreshes the badge from the
     * DAO. For example, a poll that returns three alerts, two of them already stored, inserts one
     * row.
     */
    private void alertInsert(List<VipAlertResponseList> vipAlertResponseListList) {
        for (VipAlertResponseList vipAlertResponseList : vipAlertResponseListList) {
            if (dbHelper.dataItemDao().checkInsertedAlert(vipAlertResponseList.getId()) == 0) {
                dbHelper.dataItemDao().insertAlert(vipAlertResponseList);
            }
        }
        updateAlertCount();
    }

    /**
     * The badge shows the DAO's badge count as text, for example 4 becomes "4"; a count of zero or
     * less removes the badge.
     */
    public void updateAlertCount() {
        int badgeCount = dbHelper.dataItemDao().getAlertBadgeCount();
        if (badgeCount > 0)
            updateBadgeCount(String.valueOf(badgeCount));
        else
            removeBadgeCount();
    }

    /**
     * First link of the data chain. Each link enqueues its own request and then calls the next
     * link at once, without waiting, so stops, schedules and fares are requested in parallel.
     */
    private void callGetStops() {

        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            HelperMethods.getAppClassInstance(mContext).getApiInterface().getStops(getHeaderValue(1), "TESTING", "get_stops").enqueue(new Callback<GetStopResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetStopResponseModel> call, @NonNull Response<GetStopResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetStopResponseModel getStopResponseModel = response.body();
                        if (getStopResponseModel != null) {
                            if (getStopResponseModel.getGetStops() != null && !getStopResponseModel.getGetStops().isEmpty()) {
                                // Stops are written only when the list is non-empty; an empty list
                                // with errors shows only the first error message.
                                dbHelper.dataItemDao().insertAllStops(getStopResponseModel.getGetStops());
                            } else {
                                if (getStopResponseModel.getErrors() != null && !getStopResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToastError(mContext, getStopResponseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }

                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<GetStopResponseModel> call, @NonNull Throwable t) {
                    dismissDialog();
                }
            });
            // Started outside the callback, so the schedules request does not depend on the stops
            // response succeeding.
            callGetScheduleList();
        } else {
            // Offline, the whole chain is skipped, including the station asset load, and
            // prepareViews will start it again on its next run if the stop table is still empty.
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * The stored digest, when present, is sent with the request; an empty stored value is sent as
     * null instead.
     */
    private void callGetScheduleList() {
        if (HelperMethods.checkNetwork(mContext)) {

            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();

            // The default of "" when nothing is stored is what selects the null-digest request
            // below.
            String digestValue = ApplicationSharedPreferences.getStringValue(getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
            Call<GetSchedulesResponseModel> callGetScheduleListResponse;
            if (!digestValue.isEmpty())
                callGetScheduleListResponse = apiInterface.getSchedules(getHeaderValue(1), "TESTING",
                        "get_schedules", null, "1", digestValue);
            else
                callGetScheduleListResponse = apiInterface.getSchedules(getHeaderValue(1), "TESTING",
                        "get_schedules", null, "1", null);


            callGetScheduleListResponse.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetSchedulesResponseModel> call, @NonNull Response<GetSchedulesResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel getSchedulesResponseModel = response.body();
                        if (getSchedulesResponseModel != null) {
                            if (getSchedulesResponseModel.getGetSchedules() != null && !getSchedulesResponseModel.getGetSchedules().isEmpty()) {
                                List<GetScheduleListResponse> getScheduleListResponseList = getSchedulesResponseModel.getGetSchedules();

                                // Schedules are written only into an empty table, so later
                                // responses do not replace stored rows, and the digest goes with
                                // them.
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    // Insert and digest are written together, so a stored digest
                                    // always belongs to stored schedules.
                                    dbHelper.dataItemDao().insertAllSchedule(getScheduleListResponseList);
                                    if (getSchedulesResponseModel.getDigest() != null && !getSchedulesResponseModel.getDigest().isEmpty())
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE), getSchedulesResponseModel.getDigest(), mContext);
                                }
                            } else {
                                if (getSchedulesResponseModel.getErrors() != null && !getSchedulesResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToast(mContext, getSchedulesResponseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }

                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetSchedulesResponseModel> call, @NonNull Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
            // Fares are requested right after schedules are enqueued, not after they arrive.
            callFareInfo();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Fares come from the fare service and, like schedules, are written only into an empty table.
     */
    private void callFareInfo() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            HelperMethods.getAppClassInstance(mContext).getFareInterFace().getFareInfo().enqueue(new Callback<FareResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<FareResponseModel> call, @NonNull Response<FareResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        FareResponseModel fareResponseModel = response.body();
                        if (fareResponseModel != null) {
                            if (fareResponseModel.getFares() != null && !fareResponseModel.getFares().isEmpty()) {
                                List<FareInfoModel> fareInfoModelList = fareResponseModel.getFares();
                                // A non-empty fare table is left as it is, so this response is
                                // dropped.
                                if (dbHelper.dataItemDao().fareCount() == 0)
                                    dbHelper.dataItemDao().insertFareInfo(fareInfoModelList);
                            } else {
                                if (fareResponseModel.getErrors() != null && !fareResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToast(mContext, fareResponseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }

                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<FareResponseModel> call, @NonNull Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
            // The station asset load runs at the end of the chain, whatever the fare response
            // turns out to be.
            insertStationInfo();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Loads station_info.json from assets with Gson and writes it only when the station table was
     * empty when this method started; a read failure falls back to StationDataProvider under the
     * same condition.
     */
    private void insertStationInfo() {
        // The count is read before the asset is opened, so both the parse path and the IOException
        // path test the same value.
        int stationCount = dbHelper.dataItemDao().stationCount();
        try (InputStream is = mContext.getAssets().open("station_info.json")) {
            StationInfoResponseModel stationInfoResponseModel = new Gson().fromJson(new InputStreamReader(is), StationInfoResponseModel.class);
            if (stationCount == 0) {
                dbHelper.dataItemDao().insertStationInfo(stationInfoResponseModel.getStationInfo());
            }
        } catch (IOException e) {
            // fall back to the bundled station list when the asset can't be read
            if (stationCount == 0) {
                dbHelper.dataItemDao().insertStationInfo(StationDataProvider.stationInfoList);
            }

        }
        // Shows the progress dialog and dismisses it after Constants.TIME_30SEC on a new Handler,
        // whatever the other requests are doing.
        showDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        }, Constants.TIME_30SEC);
    }

    /**
     * Routes are stored when the response is non-empty; whatever the outcome, startFragment then
     * runs, so the app opens its first screen even after an error or while offline.
     */
    private void callGetRoute() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            HelperMethods.getAppClassInstance(mContext).getApiInterface().getRoute(getHeaderValue(1), "TESTING",
                    "get_routes", "").enqueue(new Callback<GetRouteResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetRouteResponseModel> call, @NonNull Response<GetRouteResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetRouteResponseModel getRouteResponseModel = response.body();
                        if (getRouteResponseModel != null) {
                            if (getRouteResponseModel.getGetRoutes() != null && !getRouteResponseModel.getGetRoutes().isEmpty())
                                dbHelper.dataItemDao().insertAllRoute(getRouteResponseModel.getGetRoutes());
                            else {
                                if (getRouteResponseModel.getErrors() != null && !getRouteResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToastError(mContext, getRouteResponseModel.getErrors().get(0));
                            }
                        }
                    }
                    // Runs on both successful and unsuccessful HTTP responses; a non-success code
                    // shows no toast here.
                    startFragment();

                }

                @Override
                public void onFailure(@NonNull Call<GetRouteResponseModel> call, @NonNull Throwable t) {
                    dismissDialog();
                    startFragment();
                    t.printStackTrace();
                }
            });
        } else {
            // Offline, the first screen opens at once with whatever routes are already stored.
            startFragment();
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * A pending run is cancelled before a new Handler replaces the field, so only one poll is
     * ever waiting; it repeats only because callGetServiceAnnouncements calls back into this
     * method.
     */
    private void scheduleCall() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // A new Handler is created on each call; it is bound to the looper of the calling thread,
        // which is the main thread for both lifecycle calls and Retrofit callbacks on Android.
        handler = new Handler();
        runnable = () -> {
            callGetServiceAnnouncements();
            HelperLog.i(TAG, "Alert CallAuto run");
        };
        // Delay in milliseconds, so the next alert fetch happens 35 seconds after this call.
        handler.postDelayed(runnable, 35000);
    }

    /**
     * Runs on every resume. The outcome arrives in onActivityResult with request code
     * APP_UPDATE_REQUEST.
     */
    private void checkUpdate() {
        // Checks whether an update is available and starts an immediate update flow.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS lets an immediate update that was
            // interrupted, for example by the user leaving the app, start again on the next
            // resume.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            // The update info returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            // The type of update to perform.
                            AppUpdateType.IMMEDIATE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            Constants.APP_UPDATE_REQUEST);

                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    // When the flow cannot be started, the user only sees a toast and the next
                    // resume tries again.
                    HelperMethods.showToast(MainActivity.this,getString(R.string.update_resume_failed_message));
                }

            }
        });
    }

    public void showBottomMenu() {
        navigation.setVisibility(View.VISIBLE);
        mViewNavigationDivider.setVisibility(View.VISIBLE);
    }

    public void hideBottomMenu() {
        navigation.setVisibility(View.GONE);
        mViewNavigationDivider.setVisibility(View.GONE);
    }

    /**
     * super.onBackPressed pops the fragment back stack first, so the fragment found afterwards is
     * the one now showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The bar shows only for the five tab fragments; any other fragment, or an empty
        // container, hides it.
        if (fragment instanceof NextToArriveFragment ||
                fragment instanceof SchedulesFragment ||
                fragment instanceof LiveTrackerFragment ||
                fragment instanceof AlertsFragment ||
                fragment instanceof MoreFragment) {
            showBottomMenu();
        } else {
            hideBottomMenu();
        }
    }


    /**
     * Refreshes the fragment that is on top after each back stack change; BuyPassesFragment
     * reloads its web view with false, and fragments of other types get no call.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {
        return () -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment instanceof WalletFragment) {
                ((WalletFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof BuyPassesFragment) {
                ((BuyPassesFragment) fragment).loadWebView(false);
            } else if (fragment instanceof ProfileFragment) {
                ((ProfileFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof MoreFragment) {
                ((MoreFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof MyTrainFragment) {
                ((MyTrainFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof NextToArriveFragment) {
                ((NextToArriveFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof SchedulesFragment) {
                ((SchedulesFragment) fragment).checkForSignInAlert();
            } else if (fragment instanceof AlertsFragment) {
                ((AlertsFragment) fragment).checkForSignInAlert();
            }
        };
    }

}
