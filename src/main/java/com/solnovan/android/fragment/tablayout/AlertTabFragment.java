/*
 * Shows the service alerts that apply to one saved ride in a tab, refreshing them on a timer and
 * falling back to alerts stored in the local database when the device is offline or the request
 * fails. Each refresh first uses the clock to decide whether the ride's outbound or return leg is
 * current. It then requests all alerts, keeps those whose train numbers include the leg's schedule
 * number or whose stations touch the leg's departure or arrival station, and lists them. The kept
 * alerts and a badge count go to the parent train screen. Each refresh with a ride queues the next
 * one through a shared Handler and Runnable, which the pause, stop, detach and destroy callbacks
 * cancel and onResume or a regained connection restart.
 */
package com.solnovan.android.fragment.tablayout;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.AlertAdapter;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.components.DividerItemDecoration;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.MyTrainFragment;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.vipalerts.StationList;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;
import com.solnovan.android.model.vipalerts.VipAlertsResponseData;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertTabFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    private RecyclerView rv_tab_alerts;
    private CustomTextView tv_no_alert;
    /**
     * The ride whose alerts are shown, read from the arguments under "MY_RIDE"; while it is null
     * every refresh returns at once.
     */
    private MyRideResponseModel myRideResponseModel;
    private static final String TAG = AlertTabFragment.class.getSimpleName();
    /**
     * Parent train screen from the arguments; it receives the filtered alerts, the badge count and
     * the connection icon state.
     */
    private MyTrainFragment myTrainFragment = null;
    /**
     * Makes filterAlerts and getLastVehicleMins use the ride's rr_ fields instead of the outbound
     * ones; setForwardOrBackwardTrip resets and sets it at the start of every refresh.
     */
    private boolean isReturnTrip = false;
    /**
     * Together with runnable, holds the one queued refresh; scheduleCall cancels the old pair
     * before replacing it, so at most one refresh is queued at a time.
     */
    private Handler handler = null;
    private Runnable runnable;

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the queued refresh so no request or view update runs while the fragment is not
        // in front; onResume starts the cycle again.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // The listener is cleared only if this fragment still holds it, so a screen that
        // registered later keeps getting connectivity changes.
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            SolnoVanApplication.getInstance().setConnectivityListener(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false shows the progress dialog; this also restarts the timer that onPause
        // cancelled.
        runDefaultMethods(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_train_alert, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.AlertTabFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Connectivity changes reach this fragment through onNetworkConnectionChanged from this
        // point on, until another screen takes them or this fragment is destroyed.
        if (context != null)
            SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void initComponents(View v) {
        rv_tab_alerts = v.findViewById(R.id.rv_tab_alerts);
        tv_no_alert = v.findViewById(R.id.tv_no_alert);

        if (mBundle != null) {
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            myTrainFragment = mBundle.containsKey("key_my_ride_fragment") ? mBundle.getParcelable("key_my_ride_fragment") : null;

            // onResume refreshes as well, but scheduleCall cancels the earlier timer, so the two
            // calls leave only one refresh queued.
            if(myRideResponseModel != null) {
                runDefaultMethods(false);
            }
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void prepareViews() {
        // Sets up a vertical list with dividers drawn with the base class's dividerDrawable.
        rv_tab_alerts.setHasFixedSize(true);
        rv_tab_alerts.setLayoutManager( new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_tab_alerts.addItemDecoration(new DividerItemDecoration(dividerDrawable));
    }

    /**
     * Does nothing without a ride, because setForwardOrBackwardTrip dereferences it.
     * The leg is worked out before the request so the request and the filter use the same schedule
     * and station IDs.
     */
    private void runDefaultMethods(boolean isAutoRun) {
        if (myRideResponseModel == null) {
            return;
        }
        try {
            setForwardOrBackwardTrip(myRideResponseModel);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        callGetAlertForTrain(isAutoRun);
        scheduleCall();
    }

    private void callGetAlertForTrain(boolean isAutoRun) {
        if(mContext == null || mActivity == null) {
            return;
        }
        // Offline, no request is made and the stored alerts are shown instead.
        if(!HelperMethods.checkNetwork(mContext)) {
            displayAlertsFromDB();
            return;
        }

        // Only refreshes not started by the timer show the progress dialog, so the screen is not
        // blocked every cycle; dismissDialog is still called in both callbacks either way.
        if (!isAutoRun) showDialog();
        HelperMethods.getAppClassInstance(mContext).getFareInterFace().getAlerts(getHeaderValue(0)).enqueue(new Callback<VipAlertsResponseData>() {
            @Override
            public void onResponse(Call<VipAlertsResponseData> call, Response<VipAlertsResponseData> response) {
                dismissDialog();
                if(response.isSuccessful()) {
                    // A successful status clears the no-real-time-data notice on the main screen
                    // before the body is read.
                    realTimeData(false);
                    VipAlertsResponseData vipAlertsResponseData = response.body();
                    if(vipAlertsResponseData != null) {
                        if (vipAlertsResponseData.getVipAlerts() != null && !vipAlertsResponseData.getVipAlerts().isEmpty()) {
                            filterAlerts(vipAlertsResponseData.getVipAlerts());
                        }  else if(vipAlertsResponseData.getErrors() != null && !vipAlertsResponseData.getErrors().isEmpty()) {
                            HelperMethods.showToastError(mContext, vipAlertsResponseData.getErrors().get(0));
                            realTimeData(true);
                            displayAlertsFromDB();
                            tv_no_alert.setVisibility(View.VISIBLE);
                        } else {
                            rv_tab_alerts.setVisibility(View.GONE);
                            tv_no_alert.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rv_tab_alerts.setVisibility(View.GONE);
                        tv_no_alert.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-success HTTP status is handled like a failed call: the notice is
                    // raised and stored alerts replace live ones.
                    realTimeData(true);
                    displayAlertsFromDB();
                }
            }

            @Override
            public void onFailure(Call<VipAlertsResponseData> call, Throwable t) {
                dismissDialog();
                t.printStackTrace();
                displayAlertsFromDB();
                realTimeData(true);
            }
        });
    }

    private void displayAlertsFromDB() {
        // The count is checked first so the full table is read only when it holds alerts; stored
        // alerts pass through the same ride filter as live ones.
        int count = dbHelper.dataItemDao().getAlertCount();
        if(count > 0) {
            filterAlerts(dbHelper.dataItemDao().fetchAllAlerts());
        } else {
            tv_no_alert.setVisibility(View.VISIBLE);
        }
    }

    private void filterAlerts(List<VipAlertResponseList> responseData) {

        // For example, with the current leg's schedule number "123", an alert listing trains
        // ["123","456"] is kept at once, one listing ["789"] is dropped, one with an empty list
        // goes to the station check, and one whose list is null is dropped.
        String scheduleNumber = isReturnTrip ? myRideResponseModel.getRr_scheduleNumber() : myRideResponseModel.getScheduleNumber();
        int departureStationID = isReturnTrip ? myRideResponseModel.getRr_departureStationID() : myRideResponseModel.getDepartureStationID();
        int arrivalStationID = isReturnTrip ? myRideResponseModel.getRr_arrivalStationID() : myRideResponseModel.getArrivalStationID();

        List<VipAlertResponseList> vipAlertResponseLists = responseData.stream().filter(vipAlert -> {

            if(vipAlert.getTrainNumbers() != null && vipAlert.getTrainNumbers().contains(scheduleNumber)) {
                return true;
            }

            // Alerts without train numbers are matched by station
            if(vipAlert.getTrainNumbers() != null && vipAlert.getTrainNumbers().isEmpty()) {
                return checkForNumber(vipAlert, departureStationID, arrivalStationID);
            }


            return false;
        } ).collect(Collectors.toList());

        updateAlert(vipAlertResponseLists);
    }

    /**
     * An alert with no stations is kept. With departure 10 and arrival 20, stations [5, 20] match
     * at the second entry and the loop stops; stations [5, 7] leave the result false.
     */
    private boolean checkForNumber(VipAlertResponseList vipAlert, int departureStationID, int arrivalStationID) {
        boolean checkNumber = true;

        if(vipAlert.getStations() == null || vipAlert.getStations().isEmpty()) {
            return true;
        }

        // The alert matches when any of its stations is the ride's departure or arrival
        for(StationList list : vipAlert.getStations()) {
            checkNumber = list.getStationNumber() == departureStationID || list.getStationNumber() == arrivalStationID;
            if (checkNumber) break;
        }
        return checkNumber;
    }

    private void updateAlert(List<VipAlertResponseList> vipAlertResponseLists) {
        // Each update builds a new adapter; only a non-empty result reaches the parent screen, so
        // an empty one leaves the parent's alert list and badge as they were.
        if (vipAlertResponseLists != null && !vipAlertResponseLists.isEmpty()) {
            rv_tab_alerts.setVisibility(View.VISIBLE);
            tv_no_alert.setVisibility(View.GONE);
            AlertAdapter alertAdapter = new AlertAdapter(mContext, "Alerts", vipAlertResponseLists);
            rv_tab_alerts.setAdapter(alertAdapter);
            updateWatchAlert(vipAlertResponseLists);
        } else {
            rv_tab_alerts.setVisibility(View.GONE);
            tv_no_alert.setVisibility(View.VISIBLE);
        }
    }

    private void updateWatchAlert(List<VipAlertResponseList> responseDataList) {
        // The parent screen gets the same filtered list shown here.
        myTrainFragment.vipAlertResponseLists = responseDataList;
        int badgeCount = 0;

        // Counts alerts for which badgeCountInternal returns a positive value; with three alerts
        // of which two have such entries, the badge reads "2".
        for (VipAlertResponseList vipAlert : responseDataList) {
            if (dbHelper.dataItemDao().badgeCountInternal(vipAlert.getId()) > 0)
                badgeCount++;
        }

        // A zero count sets nothing, so the badge keeps its last value.
        if(badgeCount > 0) {
            try {
                myTrainFragment.setBadgeCount("" + badgeCount);
            }catch (Exception ex){
                HelperLog.printExceptionStack(ex);
            }
        }
    }

    private void setForwardOrBackwardTrip(MyRideResponseModel myRideModel) throws ParseException {
        isReturnTrip = false;
        int lastVehicleMin = 0;
        // If the first reading fails it counts as 0 minutes, which never passes the threshold, so
        // the outbound leg stays chosen.
        try {
            lastVehicleMin = getLastVehicleMins();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Switch to the return leg once the outbound train is more than 30 minutes past
        if (myRideModel.isRoundTrip()) {
            if (lastVehicleMin < -30) {
                // The flag is set first so the second getLastVehicleMins reads the return leg's
                // times; if that leg is also past the threshold, both legs are over and the
                // outbound leg is chosen again. A parse error here leaves the return leg chosen
                // and reaches runDefaultMethods, which prints it.
                isReturnTrip = true;
                dbHelper.dataItemDao().startRoundTrip(1, myRideModel.getId());

                if (getLastVehicleMins() < -30) {
                    isReturnTrip = false;
                    dbHelper.dataItemDao().startRoundTrip(0, myRideModel.getId());
                }
            }
        } else {
            if (lastVehicleMin < -30) {
                // startRoundTrip stores 1 with the return choice and 0 otherwise, keyed by the
                // ride ID; a one-way ride stores 0 once its train is past.
                dbHelper.dataItemDao().startRoundTrip(0, myRideModel.getId());
            }
        }
    }

    private int getLastVehicleMins() throws ParseException {
        // Both the current time and the scheduled times are parsed with this one pattern, so only
        // the clock time is compared. For example, "08:15AM" and "09:00AM" are 45 minutes apart.
        // The scheduled times are the server's, in English; the current time is in the default
        // locale, as HelperMethods writes it.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa", Locale.US);
        Date lastVehicleTime;
        try {
            String estTime = HelperMethods.currentDateFormatted();
            lastVehicleTime = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(estTime, Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            // If the current time cannot be read, 0 is returned; a scheduled time that fails to
            // parse throws to the caller instead.
            return 0;
        }
        int minusTime = 0;
        if (isReturnTrip) {
            // On commute-connector rides that have a connector arrival time, that time is measured
            // instead of the leg's departure time.
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime()))
                minusTime = (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime()).getTime(), lastVehicleTime.getTime());
            else
                minusTime = (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getRr_departureTime()).getTime(), lastVehicleTime.getTime());
        } else {
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getCc_arrival_scheduleNumberTime()))
                minusTime = (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getCc_arrival_scheduleNumberTime()).getTime(), lastVehicleTime.getTime());
            else
                minusTime = (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getDepartureTime()).getTime(), lastVehicleTime.getTime());
        }
        return minusTime;
    }

    // Reloads the alerts every 30 seconds
    private void scheduleCall() {
        if (handler != null) {
            // The old runnable is removed through the old handler before both are replaced,
            // because the new handler could not remove a message queued on the old one.
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = () -> {
            // Runs with isAutoRun true, and runDefaultMethods calls scheduleCall again, so the
            // refresh repeats until a lifecycle callback or a lost connection cancels it.
            runDefaultMethods(true);
            HelperLog.i(TAG, "SheduleCall for Alert : Auto run");
        };
        handler.postDelayed(runnable, Constants.TIME_30SEC);

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // The parent's connection icon follows every change; losing the connection stops the
        // timer, and regaining it refreshes at once with the dialog and restarts the timer.
        if (myTrainFragment != null) {
            myTrainFragment.updateIcon(isConnected);
        }

        if (!isConnected) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else {
            runDefaultMethods(false);
        }

    }

    private void realTimeData(boolean isFailed) {
        try{
            ((MainActivity) getActivity()).displayNoRealTimeData(isFailed);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
