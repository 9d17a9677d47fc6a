/*
 * Shows a screen with two tabs, "Next to Arrive" and " Live Tracker", filled from two chained
 * network calls. prepareViews creates the tab adapter and calls callGetStopEta, whose callbacks
 * call callGetVehicle, whose callbacks call settingFragments to build both tabs from the fetched
 * stop ETAs and vehicles. Each failure, error body or offline state still reaches
 * settingFragments, passing either null or the list kept in the field. A connectivity receiver is
 * registered in onStart and unregistered in onDestroyView. Connectivity changes from the
 * application update the live icon.
 */
package com.solnovan.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.TabLayoutAdapter;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomViewPager;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.fragment.tablayout.LiveTrackerFragment;
import com.solnovan.android.fragment.tablayout.NextToArrivedTabFragment;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtasResponseModel;
import com.solnovan.android.model.getVehicle.GetVehicleListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parcelable only carries the two fetched lists; the views and adapter are rebuilt through the
 * normal fragment lifecycle.
 */
public class NextToArriveFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener, Parcelable {
    private ImageButton ivSchedulesIcon;
    private BadgedTabLayout tl_next_to_arrive;
    private CustomViewPager vp_next_to_arrive;
    private BroadcastReceiver broadcastReceiver;
    public TabLayoutAdapter tabLayoutAdapter;
    /**
     * Starts empty and is replaced only when a vehicle response has a non-empty list, so a later
     * empty or failed response keeps the last good list.
     */
    private List<GetVehicleListResponse> vehicleList = new ArrayList<>();
    /**
     * Replaced only by a non-empty ETA response, which is also written to the local database.
     */
    private List<GetStopEtaListResponse> getStopEtas = new ArrayList<>();
    private static final String TAG = NextToArriveFragment.class.getSimpleName();

    public NextToArriveFragment() {
    }

    /**
     * Reads the lists in the same order writeToParcel writes them, vehicles first and then ETAs;
     * changing one order without the other mixes up the two lists.
     */
    public NextToArriveFragment(Parcel in) {
        vehicleList = in.createTypedArrayList(GetVehicleListResponse.CREATOR);
        getStopEtas = in.createTypedArrayList(GetStopEtaListResponse.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(vehicleList);
        dest.writeTypedList(getStopEtas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NextToArriveFragment> CREATOR = new Creator<NextToArriveFragment>() {
        @Override
        public NextToArriveFragment createFromParcel(Parcel in) {
            return new NextToArriveFragment(in);
        }

        @Override
        public NextToArriveFragment[] newArray(int size) {
            return new NextToArriveFragment[size];
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        // broadcastReceiver was created in onCreate, which the lifecycle runs before onStart, so
        // it is non-null here.
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the header icon that prepareViews switched to the ticket image, so the next
        // screen sees the schedules icon.
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
        // Pairs with the registration in onStart.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.NextToArriveFragment);
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_next_to_arrive, container, false);
    }


    @Override
    public void initComponents(View v) {
        tl_next_to_arrive = v.findViewById(R.id.tl_next_to_arrive);
        vp_next_to_arrive = v.findViewById(R.id.vp_next_to_arrive);
        ivSchedulesIcon = v.findViewById(R.id.ivSchedulesIcon);
    }

    @Override
    public void setListener() {
        // Swiping is turned off, so pages change only through the tab strip and its listener
        // below.
        vp_next_to_arrive.setPagingEnabled(false);
        ivSchedulesIcon.setOnClickListener(this);
        // Clears the no-real-time-data state as the screen opens; the fetch callbacks set it again
        // on errors.
        realTimeData(false);
        tl_next_to_arrive.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 is the Live Tracker tab, the second one added in settingFragments;
                // opening it offline offers a jump to Schedules.
                if (tab.getPosition() == 1) {
                    if (!HelperMethods.checkNetwork(mContext)) {
                        showAlert();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.map_tittle));
        builder.setMessage(getResources().getString(R.string.map_message));

        // Selects the schedules item in the bottom navigation and swaps this screen for
        // SchedulesFragment, keeping the menu and the content in step.
        builder.setPositiveButton(getResources().getString(R.string.btn_Schedule), (dialogInterface, i) -> {
            ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_shedules);
            replaceFragment(mActivity, new SchedulesFragment(), "Schedules", FragmentUtil.ANIMATION_TYPE.NONE);
        });
        // The OK button only dismisses the dialog.
        builder.setNegativeButton(getResources().getString(R.string.btn_ok), (dialogInterface, i) -> {

        });
        builder.show();
    }


    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, false, true, getResources().getString(R.string.next_to_arrived), R.color.colorWhite, false, true, false, 0, 0, false);
        ivSchedulesIcon.setImageResource(R.drawable.ic_ticket);

        //check internet connectivity
        if (HelperMethods.checkNetwork(mContext)) {
            // The live icon reflects connectivity at the moment the screen opens; later changes
            // arrive through onNetworkConnectionChanged.
            updateIcon(true);
        } else {
            updateIcon(false);
        }
        // The adapter must exist before callGetStopEta, because every path through it ends in
        // settingFragments, which adds pages to this adapter.
        tabLayoutAdapter = new TabLayoutAdapter(getChildFragmentManager(), this);
        callGetStopEta();

    }

    /**
     * Either list may be null, since failure and offline paths pass null; a null list is stored as
     * a null argument. Any exception while building is printed and the rest of the setup is
     * skipped.
     */
    private void settingFragments(List<GetStopEtaListResponse> getStopEtas, List<GetVehicleListResponse> vehicleList) {
        try {
            NextToArrivedTabFragment nextToArrivedTabFragment = new NextToArrivedTabFragment();
            mBundle = new Bundle();
            mBundle.putParcelableArrayList("key_vehicle_eta", (ArrayList<? extends Parcelable>) getStopEtas);
            nextToArrivedTabFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(nextToArrivedTabFragment, "Next to Arrive");

            LiveTrackerFragment liveTrackerFragment = new LiveTrackerFragment();
            mBundle = new Bundle();
            // Both tabs get the ETAs under the same key; only the live tracker also gets the
            // vehicle list.
            mBundle.putParcelableArrayList("key_vehicle_eta", (ArrayList<? extends Parcelable>) getStopEtas);
            mBundle.putParcelableArrayList("key_vehicle_list", (ArrayList<? extends Parcelable>) vehicleList);
            liveTrackerFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(liveTrackerFragment, " Live Tracker");

            // With the two tabs added, getCount() is 2, so the limit becomes 2 - 1 = 1 and the
            // off-screen tab is kept alive instead of being recreated.
            int pageToBeKept = 1;
            if (tabLayoutAdapter.getCount() > 1) {
                pageToBeKept = tabLayoutAdapter.getCount() - 1;
            }
            vp_next_to_arrive.setAdapter(tabLayoutAdapter);
            vp_next_to_arrive.setOffscreenPageLimit(pageToBeKept);
            tl_next_to_arrive.setupWithViewPager(vp_next_to_arrive);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callGetStopEta() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            // The ETA call is always made first; its outcome decides what list callGetVehicle
            // passes on.
            Call<GetStopEtasResponseModel> getStopEtaCall = apiInterface.getStopEta(getHeaderValue(1), "TESTING", "get_stop_etas", "", "", "");
            getStopEtaCall.enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(Call<GetStopEtasResponseModel> call, Response<GetStopEtasResponseModel> response) {
                    dismissDialog();
                    // Even a successful response with an empty list and no errors leaves the field
                    // as it was, so callGetVehicle then gets the previous or initial empty list.
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetStopEtasResponseModel getEtaResponseModel = response.body();
                        if (getEtaResponseModel != null) {
                            if (getEtaResponseModel.getGetStopEtas() != null && !getEtaResponseModel.getGetStopEtas().isEmpty()) {
                                getStopEtas = getEtaResponseModel.getGetStopEtas();
                                dbHelper.dataItemDao().insertAlLETA(getStopEtas);
                            } else if (getEtaResponseModel.getErrors() != null && !getEtaResponseModel.getErrors().isEmpty()) {
                                HelperMethods.showToastError(mContext, getEtaResponseModel.getErrors().get(0));
                                realTimeData(true);
                            }
                        }

                    } else {
                        realTimeData(true);
                    }
                    // Runs for every HTTP response, successful or not, so the vehicle fetch and
                    // tab building always follow.
                    callGetVehicle(getStopEtas);
                }

                @Override
                public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                    dismissDialog();
                    // A failed request passes null rather than the stored list, so the tabs get no
                    // ETA data.
                    callGetVehicle(null);
                    t.printStackTrace();
                    realTimeData(true);
                }
            });
        } else {
            // Offline, the vehicle step is still called with null; it will also find no network
            // and build the tabs directly.
            callGetVehicle(null);
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Passing true shows MainActivity's no-real-time-data state and false hides it. A null or
     * non-MainActivity host throws here, and that exception is printed and ignored.
     */
    private void realTimeData(boolean isTrue) {
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isTrue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This parameter hides the field of the same name, so tabs get the list handed in by
     * callGetStopEta, which may be null.
     */
    private void callGetVehicle(List<GetStopEtaListResponse> getStopEtas) {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            Call<GetVehicleResponseModel> getVehicleCall = apiInterface.getVehicle(getHeaderValue(1), "TESTING", "get_vehicles", "1 ", "", "1");

            getVehicleCall.enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(Call<GetVehicleResponseModel> call, Response<GetVehicleResponseModel> response) {
                    dismissDialog();
                    // The indicator is cleared first and set again only on an error body or an
                    // HTTP failure.
                    realTimeData(false);
                    if (response.isSuccessful()) {
                        GetVehicleResponseModel getVehicleResponseModel = response.body();
                        if (getVehicleResponseModel != null) {
                            if (getVehicleResponseModel.getGetVehicles() != null && !getVehicleResponseModel.getGetVehicles().isEmpty()) {
                                vehicleList = getVehicleResponseModel.getGetVehicles();
                            } else if (getVehicleResponseModel.getErrors() != null && !getVehicleResponseModel.getErrors().isEmpty()) {
                                HelperMethods.showToastError(mContext, getVehicleResponseModel.getErrors().get(0));
                                realTimeData(true);
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        realTimeData(true);
                    }
                    // On an empty or error response vehicleList keeps its previous contents, which
                    // start as an empty list.
                    settingFragments(getStopEtas, vehicleList);

                }

                @Override
                public void onFailure(Call<GetVehicleResponseModel> call, Throwable t) {
                    // Tabs are built before the dialog is dismissed, with no vehicles.
                    settingFragments(getStopEtas, null);
                    dismissDialog();
                    t.printStackTrace();
                    realTimeData(true);
                }
            });
        } else {
            settingFragments(getStopEtas, null);
            HelperMethods.showGeneralNICToast(mContext);
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called through the listener set on the application in onAttach and onResume.
        updateLiveIcon(isConnected);
    }

    public void updateIcon(boolean isConnected) {
        updateLiveIcon(isConnected);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on each resume so this fragment is the listener that receives connectivity
        // changes.
        SolnoVanApplication.getInstance().setConnectivityListener(this);

        if (getActivity() != null) {
            ((MainActivity) getActivity()).showBottomMenu();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // register connection status listener
        SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logged-in users open Buy Passes at once; others go through LoginActivity, and
        // onActivityResult finishes the trip.
        if (v.getId() == R.id.ivSchedulesIcon) {
            if (isUserLoggedIn()) {
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            } else {
                startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login request code opens Buy Passes; cancelled logins
        // leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQ_HOME_SCREEN_LOGIN) {
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            }
        }
    }

    /**
     * When the stored auth-failure flag is true, switches the bottom navigation to the "more"
     * item; when it is false or absent, nothing happens.
     */
    public void checkForSignInAlert() {
        if (ApplicationSharedPreferences.getBooleanValue(mContext.getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext)) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_more);
            }
        }
    }
}
