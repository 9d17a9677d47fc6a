/*
 * Shows service alerts in a list, fetched from the alerts web call. It falls back to the stored
 * alerts table when the call fails, returns a non-2xx code, returns no alerts along with errors,
 * or the device is offline. Each alert shown is marked read (status 1) in the table, and the main
 * activity's badge is cleared. Once an online fetch has built the refresh handler, onResume starts
 * a self-reposting fetch every Constants.TIME_30SEC, which onPause, onStop and onDestroy cancel.
 * Connectivity changes arrive through the application listener set in onAttach and either refetch
 * or reload from the table.
 */
package com.solnovan.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.AlertAdapter;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.components.DividerItemDecoration;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;
import com.solnovan.android.model.vipalerts.VipAlertsResponseData;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlertsFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {
    private static final String TAG = "AlertsFragment";

    private RecyclerView rv_alerts;
    private CustomTextView tv_no_alert;
    private Handler handler = null;

    /**
     * Registered in onStart and unregistered in both onStop and onDestroy; a second unregister of
     * the same receiver throws IllegalArgumentException, hence the try blocks.
     */
    private BroadcastReceiver broadcastReceiver;
    private Runnable runnable;
    /**
     * Periodic refresh task that reposts itself, keeping a single pending post while the cycle
     * runs.
     */
    private Runnable ralertRunnable;

    /**
     * Stays null until the first online fetch; onResume and the cancel calls check it to know
     * whether the refresh pair exists.
     */
    private Handler alertHandler = null;
    private int cnt = 0;

    /**
     * Listens for CONNECTIVITY_ACTION while started; when mActivity is null nothing is registered,
     * and the later unregister throws and is caught.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alerts, container, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.AlertsFragment);
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Override
    public void initComponents(View v) {
        rv_alerts = v.findViewById(R.id.rv_alerts);
        tv_no_alert = v.findViewById(R.id.tv_no_alert);
        broadcastReceiver = new ConnectivityReceiver();

    }

    @Override
    public void setListener() {
        ivSchedulesIcon.setOnClickListener(this);
    }

    /**
     * The ticket icon set here replaces the shared header icon and is put back in onDestroyView.
     */
    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, false, true, getResources().getString(R.string.alerts), R.color.colorWhite, false, true, false, 0, 0, false);
        ivSchedulesIcon.setImageResource(R.drawable.ic_ticket);
        realTimeData(false);
        if (HelperMethods.checkNetwork(mContext)) {
            updateLiveIcon(true);
        } else {
            updateLiveIcon(false);
        }

        rv_alerts.setHasFixedSize(true);
        rv_alerts.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rv_alerts.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        callGetServiceAnnouncements();

    }

    /**
     * Null or empty input only shows the empty label, and any adapter set earlier stays attached.
     * A non-empty list gets a new adapter, and every listed alert is marked read.
     */
    private void updateAlert(List<VipAlertResponseList> alertResponseLists) {
        if (alertResponseLists == null || alertResponseLists.isEmpty()) {
            tv_no_alert.setVisibility(View.VISIBLE);
        } else {

            tv_no_alert.setVisibility(View.GONE);

            AlertAdapter adapter = new AlertAdapter(mContext, "Alerts", alertResponseLists);
            rv_alerts.setAdapter(adapter);

            updateWatchAlert(alertResponseLists);

        }
    }

    private void updateWatchAlert(List<VipAlertResponseList> alertResponseLists) {
        for (VipAlertResponseList list : alertResponseLists) {
            // Returns the updated row count: 1 when this id is stored, 0 when the table has no row
            // with that id.
            if (dbHelper.dataItemDao().markAsReadAlert(list.getId()) == 1)
                HelperLog.i(TAG, "updateWatchAlert: ");
        }
        // getActivity may be null or not a MainActivity once detached; the failing cast or call is
        // only logged.
        try {
            ((MainActivity) getActivity()).removeBadgeCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        scheduleCall();
    }

    /**
     * Outcomes: 2xx with alerts shows the list; 2xx with no alerts and no errors shows the empty
     * label; 2xx with no alerts but errors, a non-2xx code, or a transport failure shows the
     * indicator plus stored alerts; a null body changes nothing but the dialog and indicator.
     */
    private void callGetServiceAnnouncements() {
        if (HelperMethods.checkNetwork(mContext)) {
            // Both callbacks dismiss the dialog, so every finished call removes it.
            showDialog();
            HelperMethods.getAppClassInstance(mContext).getFareInterFace().getAlerts(getHeaderValue(0)).enqueue(new Callback<VipAlertsResponseData>() {
                @Override
                public void onResponse(@NonNull Call<VipAlertsResponseData> call, @NonNull Response<VipAlertsResponseData> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        VipAlertsResponseData data = response.body();
                        if (data != null) {
                            if (data.getVipAlerts() == null || data.getVipAlerts().isEmpty()) {
                                if (data.getErrors() == null || data.getErrors().isEmpty()) {
                                    tv_no_alert.setVisibility(View.VISIBLE);
                                } else {
                                    realTimeData(true);
                                    displayAlertsFromDB();

                                }
                            } else {
                                updateAlert(data.getVipAlerts());
                            }
                        }
                    } else {
                        // Non-2xx status takes the same fallback as a transport failure, without
                        // the toast.
                        displayAlertsFromDB();
                        realTimeData(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VipAlertsResponseData> call, @NonNull Throwable t) {
                    realTimeData(true);
                    displayAlertsFromDB();
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
            // Only builds the handler and runnable, the first time; nothing is posted here. The
            // first post happens in onResume, and the runnable then reposts itself.
            scheduleCallForAlert();
        } else {
            // Offline, no call is made and the refresh pair is not built.
            displayAlertsFromDB();
            HelperMethods.showGeneralNICToast(mContext);

        }
    }

    /**
     * A logged-in user goes to Buy Passes; otherwise login starts with REQ_HOME_SCREEN_LOGIN, and
     * onActivityResult opens Buy Passes once login returns RESULT_OK.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSchedulesIcon) {
            if (isUserLoggedIn()) {
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            } else {
                startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
            }
        }
    }

    /**
     * Counts rows before fetching: with 0 rows the empty label shows; with, say, 3 rows they are
     * listed newest effectiveFrom first and all 3 are marked read.
     */
    private void displayAlertsFromDB() {
        if (dbHelper.dataItemDao().getAlertCount() > 0) {
            updateAlert(dbHelper.dataItemDao().fetchAllAlerts());
        } else {
            tv_no_alert.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reconnecting refetches and shows the loading dialog; disconnecting reloads the stored table.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        updateLiveIcon(isConnected);
        if (isConnected) {
            callGetServiceAnnouncements();
        } else {
            displayAlertsFromDB();
        }
    }

    /**
     * The application holds one listener, so attaching this screen replaces whichever screen
     * registered before.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // register connection status listener
        SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Cancels the pending refresh so no fetch runs while stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mActivity.unregisterReceiver(broadcastReceiver);
            if (alertHandler != null)
                alertHandler.removeCallbacks(ralertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The application keeps one connectivity listener; a destroyed screen gives its place up.
        if (ConnectivityReceiver.connectivityReceiverListener == this)
            SolnoVanApplication.getInstance().setConnectivityListener(null);
        // onStop has normally unregistered the receiver already, so this usually throws and the
        // removeCallbacks in the same try is skipped; onPause and onStop have already removed that
        // post.
        try {
            mActivity.unregisterReceiver(broadcastReceiver);
            if (alertHandler != null)
                alertHandler.removeCallbacks(ralertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (alertHandler != null)
            alertHandler.removeCallbacks(ralertRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();


        if (getActivity() != null)
            ((MainActivity) getActivity()).showBottomMenu();


        // Nothing is posted until an online fetch has built the pair, and scheduleCallForAlert
        // returns at once here. Because onPause removed any earlier post, this starts one fresh
        // cycle after a full Constants.TIME_30SEC.
        if (alertHandler != null) {
            scheduleCallForAlert();
            alertHandler.postDelayed(ralertRunnable, Constants.TIME_30SEC);
        }
    }


    /**
     * Each call makes a new Handler on the calling thread's looper and posts one badge clear 300
     * ms later; the fields keep only the latest pair.
     */
    private void scheduleCall() {
        handler = new Handler();
        runnable = () -> {
            try {
                ((MainActivity) getActivity()).removeBadgeCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HelperLog.i(TAG, "Alert CallAuto run");

        };
        handler.postDelayed(runnable, 300);
    }

    private void scheduleCallForAlert() {
        // The pair is built once and kept, so onPause, onStop and onDestroy remove whichever post
        // is pending, whether onResume or the runnable itself made it.
        if (alertHandler != null)
            return;
        alertHandler = new Handler();
        // The fetch is asynchronous, so the next run is timed from this one, not from the
        // response.
        ralertRunnable = () -> {
            try {
                callGetServiceAnnouncements();
                ((MainActivity) getActivity()).removeBadgeCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            HelperLog.i(TAG, "Alert log timmer");
            // Reposting outside the try keeps the cycle going even when the fetch or badge call
            // throws.
            alertHandler.postDelayed(ralertRunnable, Constants.TIME_30SEC);
        };
    }


    /**
     * true shows MainActivity's no-real-time-data state and false clears it; the call is skipped
     * when not attached to a MainActivity.
     */
    private void realTimeData(boolean flag) {
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login started from the ticket icon is handled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQ_HOME_SCREEN_LOGIN: // Forward to Buy Pass After Calling login from Buy Pass Icon Click
                    addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                    break;
            }
        }
    }

    /**
     * Reads the auth-failure alert preference (default false); when it is set and the fragment is
     * attached, selects navigation_more in MainActivity's bottom navigation.
     */
    public void checkForSignInAlert() {

        boolean isSigInAlert = ApplicationSharedPreferences.getBooleanValue(mContext.getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext);

        if (isSigInAlert) {
            if (getActivity() != null)
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_more);
        }

    }
}
