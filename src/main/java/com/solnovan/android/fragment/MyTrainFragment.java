/*
 * Shows the user's saved train ride as four tabs: General, Alerts, Live Tracker and Station Info.
 * With no saved ride it shows a "let's start" panel instead. prepareViews loads rides from the
 * database through checkForMyRide and builds the tabs in settingFragments, then requests an
 * advertisement image. Results from the schedule and ride-picking screens come back through
 * onActivityResult and rebuild the tabs. A connectivity broadcast receiver and an
 * application-level listener keep the live icon and the advertisement in step with the network.
 * The ride list, the selected ride and alertCount are written to and read from a Parcel.
 */
package com.solnovan.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.activity.MyRideActivity;
import com.solnovan.android.activity.MyTrainRideActivity;
import com.solnovan.android.activity.MyTrainTripActivity;
import com.solnovan.android.adapter.MyRideTabLayoutAdapter;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomViewPager;
import com.solnovan.android.fragment.tablayout.AlertTabFragment;
import com.solnovan.android.fragment.tablayout.GeneralFragment;
import com.solnovan.android.fragment.tablayout.LiveTrackerTabFragment;
import com.solnovan.android.fragment.tablayout.StationInfoFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.model.AdvertisementModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.vipalerts.VipAlertResponseList;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.AdvertisementClient;
import com.solnovan.android.webservice.AdvertisementInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tab positions are fixed by the order in settingFragments: 0 General, 1 Alerts, 2 Live Tracker, 3
 * Station Info. setBadgeCount and the tab listener depend on those positions.
 */
public class MyTrainFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener, Parcelable {
    private static final String TAG = MyTrainFragment.class.getSimpleName();
    /**
     * Alerts waiting to be marked as read. Other classes fill this list. It is consumed only when
     * the Alerts tab is selected, and it is reset whenever tab 2 or any other non-Alerts tab is
     * selected.
     */
    public List<VipAlertResponseList> vipAlertResponseLists = new ArrayList<>();
    public MyRideTabLayoutAdapter tabLayoutAdapter;
    private BadgedTabLayout tl_my_train;
    private CustomViewPager vp_my_train;
    private ImageButton ivMyTrip, ivSchedulesIcon;
    private BroadcastReceiver broadcastReceiver;
    /**
     * All rides the tabs are built from. An empty list means the "let's start" panel is shown
     * instead of tabs.
     */
    private List<MyRideResponseModel> myRideResponseModels = new ArrayList<>();
    private ConstraintLayout cl_lets_start;
    private CustomButton btn_skip;
    private ImageView add_image;
    /**
     * The ride passed to every tab under the "MY_RIDE" key and to MyTrainRideActivity.
     */
    private MyRideResponseModel rideResponseModel;
    /**
     * Carried only through the Parcel round trip in this class.
     */
    private int alertCount;
    private CustomButton btn_let_go;

    public MyTrainFragment() {
    }

    public static final Parcelable.Creator<MyTrainFragment> CREATOR = new Parcelable.Creator<MyTrainFragment>() {
        @Override
        public MyTrainFragment createFromParcel(Parcel in) {
            return new MyTrainFragment(in);
        }

        @Override
        public MyTrainFragment[] newArray(int size) {
            return new MyTrainFragment[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: ride list, then alertCount, then the selected
     * ride. Both methods must change together.
     */
    protected MyTrainFragment(Parcel in) {
        myRideResponseModels = in.createTypedArrayList(MyRideResponseModel.CREATOR);
        alertCount = in.readInt();
        rideResponseModel = in.readParcelable(MyRideResponseModel.class.getClassLoader());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.MyTrainFragment);
        // One receiver instance is created per fragment. onStart registers this same object, and
        // onDestroyView unregisters it.
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_train, container, false);
    }

    @Override
    public void initComponents(View view) {
        // Picks up a ride handed in through the fragment arguments. checkForMyRide replaces it
        // whenever the database holds rides.
        if (mBundle != null) {
            rideResponseModel = mBundle.containsKey("my_ride_list") ? mBundle.getParcelable("my_ride_list") : null;
        }
        tl_my_train = view.findViewById(R.id.tl_my_train);
        vp_my_train = view.findViewById(R.id.vp_my_train);
        ivMyTrip = view.findViewById(R.id.ivMyTrip);
        ivSchedulesIcon = view.findViewById(R.id.ivSchedulesIcon);
        cl_lets_start = view.findViewById(R.id.cl_lets_start);
        btn_skip = view.findViewById(R.id.btn_skip);
        add_image = view.findViewById(R.id.add_image);
        btn_let_go = view.findViewById(R.id.btn_let_go);
    }

    @Override
    public void setListener() {
        // Swiping between pages is turned off, so pages change only through the tab strip.
        vp_my_train.setPagingEnabled(false);
        ivMyTrip.setOnClickListener(this);
        ivSchedulesIcon.setOnClickListener(this);
        btn_let_go.setOnClickListener(this);
        ivWalletIcon.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, true, true, getResources().getString(R.string.my_train_ride), R.color.colorWhite, false, true, false, R.drawable.ic_schedules, R.drawable.ic_settings, true);
        btn_skip.setVisibility(View.GONE);
        // The tabs are built before the advertisement request starts, so the ride UI does not wait
        // on the network call.
        checkForMyRide();
        callGetAdvertisement();
    }

    private void checkForMyRide() {
        // Rides are loaded only when the database has some. If selectedRideCount() is 0, the first stored
        // ride is shown; otherwise the ride from getMyRide() is shown. With no stored rides, the
        // fields keep their previous values, for example those set from onActivityResult.
        if (dbHelper.dataItemDao().myRideCount() != 0) {
            myRideResponseModels = dbHelper.dataItemDao().fetchAllMyRide();
            if (dbHelper.dataItemDao().selectedRideCount() == 0) {
                rideResponseModel = myRideResponseModels.get(0);
            } else {
                rideResponseModel = dbHelper.dataItemDao().getMyRide();
            }
        }
        settingFragments(myRideResponseModels, rideResponseModel);
    }

    /**
     * Every tab gets its own new Bundle carrying the selected ride. General also receives the full
     * list under "my_ride_list". Each Bundle is also stored in mBundle, so that field ends up
     * holding the last one built.
     */
    private void settingFragments(List<MyRideResponseModel> myRideResponseModels, MyRideResponseModel rideResponseModel) {
        if (myRideResponseModels != null && !myRideResponseModels.isEmpty()) {
            cl_lets_start.setVisibility(View.GONE);
            tl_my_train.setVisibility(View.VISIBLE);
            tabLayoutAdapter = new MyRideTabLayoutAdapter(getChildFragmentManager(), this);

            Fragment generalFragment = new GeneralFragment();
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", rideResponseModel);
            mBundle.putParcelableArrayList("my_ride_list", (ArrayList<? extends Parcelable>) myRideResponseModels);
            generalFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(generalFragment, "General");

            Fragment alertFragment = new AlertTabFragment();
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", rideResponseModel);
            alertFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(alertFragment, "Alerts");

            Fragment trackerFragment = new LiveTrackerTabFragment();
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", rideResponseModel);
            mBundle.putBoolean("isMyTrainTab", true);
            trackerFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(trackerFragment, " Live Tracker");


            // No new Bundle is created here. Station Info receives the Live Tracker bundle,
            // isMyTrainTab flag included.
            Fragment stationInfoFragment = new StationInfoFragment();
            mBundle.putParcelable("MY_RIDE", rideResponseModel);
            stationInfoFragment.setArguments(mBundle);
            tabLayoutAdapter.addFragment(stationInfoFragment, " Station Info");

            // With the four tabs added above, getCount() is 4 and the limit is 3. The ViewPager
            // then keeps every tab page alive. A one-tab adapter would give a limit of 1.
            int limit = (tabLayoutAdapter.getCount() > 1 ? tabLayoutAdapter.getCount() - 1 : 1);
            vp_my_train.setAdapter(tabLayoutAdapter);
            vp_my_train.setOffscreenPageLimit(limit);
            tl_my_train.setupWithViewPager(vp_my_train);
            tl_my_train.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 1:
                            // Alerts tab: clear the badge and mark the pending alerts as read
                            try {
                                // An empty string clears the badge on tab 1. Any exception is
                                // logged, so marking alerts as read still runs.
                                setBadgeCount("");
                            } catch (Exception e) {
                                HelperLog.printExceptionStack(e);
                            }
                            if (vipAlertResponseLists != null && !vipAlertResponseLists.isEmpty()) {
                                updateWatchAlertInDB(vipAlertResponseLists);
                            }
                            break;
                        // Live Tracker needs real-time data. Without a network, a dialog explains
                        // why results may be missing, but the tab still opens.
                        case 2:
                            if (!HelperMethods.checkNetwork(mContext)) {
                                showAlert();
                            }
                            vipAlertResponseLists = new ArrayList<>();
                            break;
                        default:
                            vipAlertResponseLists = new ArrayList<>();
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            // The null-or-empty case: the tab strip is hidden and the onboarding panel with the
            // "let's go" button is shown.
            tl_my_train.setVisibility(View.GONE);
            cl_lets_start.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Index 1 is the Alerts tab. Callers pass the text to display, and "" clears the badge.
     */
    public void setBadgeCount(String alerts) {
        tl_my_train.setBadgeText(1, alerts);
    }

    /**
     * The dialog is informational only. Its button just dismisses it.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unable to Show Result");
        builder.setMessage("This may be due to a poor network connection or the real time data is temporarily unavailable , please try again later.");

        builder.setPositiveButton("ok", (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Marks each alert as read by its id, one database call per alert. MainActivity then recounts
     * alerts so the bottom-menu count matches. The cast assumes the host activity is MainActivity.
     */
    private void updateWatchAlertInDB(List<VipAlertResponseList> vipAlertResponseLists) {
        for (VipAlertResponseList vipAlertResponseList : vipAlertResponseLists) {
            dbHelper.dataItemDao().markAsReadAlert(vipAlertResponseList.getId());
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).updateAlertCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMyTrip:
                // Opening the ride details needs at least one ride. An empty or null list shows
                // the "no ride" toast instead.
                if (myRideResponseModels != null && !myRideResponseModels.isEmpty()) {
                    mBundle = new Bundle();
                    mBundle.putParcelable("MY_RIDE", rideResponseModel);
                    startDesireIntent(MyTrainRideActivity.class, mContext, false, 0, mBundle);
                } else {
                    HelperMethods.showToast(mContext, getResources().getString(R.string.err_no_ride));
                }
                break;
            case R.id.ivSchedulesIcon:
                // This uses the request code REQ_HOME_SCREEN_MY_TRAIN, so the chosen ride comes
                // back through onActivityResult. The "let's go" button below uses the same code.
                startDesireIntent(MyTrainTripActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_MY_TRAIN, null);
                break;
            case R.id.btn_let_go:
                mBundle = new Bundle();
                // The "fromLetsGo" flag is passed to MyRideActivity along with the same request
                // code.
                mBundle.putBoolean("fromLetsGo", true);
                startDesireIntent(MyRideActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_MY_TRAIN, mBundle);
                break;
            // ivWalletIcon is not looked up in initComponents. A logged-in user opens Wallet on
            // its first tab and an analytics event is recorded. Otherwise login is started with
            // REQ_HOME_SCREEN_LOGIN, and onActivityResult opens Wallet after a successful login.
            case R.id.ivWalletIcon:
                if (isUserLoggedIn()) {
                    Constants.currentWalletSelectedTab = 0;
                    setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction);
                    addNewFragment(mActivity, new WalletFragment(), "Wallet", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                } else {
                    startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current tabs stay as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constants.REQ_HOME_SCREEN_MY_TRAIN:
                    if (data != null && data.getExtras() != null) {
                        // The returned list and ride are stored first, and then checkForMyRide
                        // runs. If the database holds any ride, the database values win. For
                        // example, with 2 rides stored and none selected, the first stored ride is
                        // shown. If the database holds no rides, the returned values are used.
                        myRideResponseModels = data.getParcelableArrayListExtra("my_ride_list");
                        rideResponseModel = data.getParcelableExtra("MY_RIDE");
                        checkForMyRide();
                        HelperLog.i(TAG, "onActivityResult: " + myRideResponseModels.size());
                    }
                    break;
                case Constants.REQ_HOME_SCREEN_LOGIN:
                    // Reached only after a successful login. Wallet opens on tab 0 as in the
                    // logged-in click path, but no button analytics event is recorded.
                    Constants.currentWalletSelectedTab = 0;
                    addNewFragment(mActivity, new WalletFragment(), "Wallet", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The live icon always reflects the new state. Regaining the connection retries the
        // advertisement request, and losing it shows the no-connection toast.
        updateLiveIcon(isConnected);
        if (isConnected) {
            callGetAdvertisement();
        }
        if (!isConnected) {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering here and again in onResume sets this fragment as the application's
        // connectivity listener each time it attaches or returns to the foreground.
        SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showBottomMenu();
        }

    }

    /**
     * Public entry point so other classes can update the live icon without a connectivity event.
     */
    public void updateIcon(boolean isConnected) {
        updateLiveIcon(isConnected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: list, int, ride.
        dest.writeTypedList(myRideResponseModels);
        dest.writeInt(alertCount);
        dest.writeParcelable(rideResponseModel, flags);
    }

    private void callGetAdvertisement() {
        // Without a network, no request is made and only the live icon is set to offline.
        if (HelperMethods.checkNetwork(mContext)) {
            updateLiveIcon(true);
            // Retrofit enqueue runs the call asynchronously and delivers the callback later. The
            // fragment's views may be in a different state by the time it arrives.
            Call<AdvertisementModel> call = AdvertisementClient.getClient().create(AdvertisementInterface.class).getAdvertisement(getHeaderValue(1));
            call.enqueue(new Callback<AdvertisementModel>() {
                @Override
                public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {
                    // An unsuccessful HTTP response changes nothing. A success with an empty body
                    // hides the ad image. Network failures are ignored, so the image keeps its
                    // current state.
                    if (response.isSuccessful()) {
                        AdvertisementModel advertisementModel = response.body();
                        if (advertisementModel != null) {
                            setAdvertisementModel(advertisementModel);
                            HelperLog.i(TAG, "onResponse: " + advertisementModel);
                        } else {
                            add_image.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AdvertisementModel> call, Throwable t) {

                }
            });
        } else {
            updateLiveIcon(false);
        }
    }

    private void setAdvertisementModel(AdvertisementModel advertisementModel) {
        // Glide shows the ic_ad drawable while the image loads and again if loading fails. The ad
        // slot is therefore visible even when the image URL cannot be loaded.
        add_image.setVisibility(View.VISIBLE);
        String imagePath = HelperMethods.checkNullForString(advertisementModel.getImageUrl());
        Glide.with(mContext).load(imagePath).placeholder(R.drawable.ic_ad).error(R.drawable.ic_ad).into(add_image);
        if (advertisementModel.getLink() != null) {
            Uri uri = Uri.parse(advertisementModel.getLink());
            // A click handler is attached only when URLUtil accepts the link as a valid URL.
            // Otherwise this call sets no listener on the image. A valid link opens in any app
            // that handles ACTION_VIEW for that Uri.
            if (URLUtil.isValidUrl(HelperMethods.checkNullForString(advertisementModel.getLink()))) {
                add_image.setOnClickListener(view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                });
            }
        }
    }

    public void checkForSignInAlert() {
        // The preference defaults to false when unset. When it is true, the main bottom navigation
        // is switched to the "more" item, which assumes the host is MainActivity.
        if (ApplicationSharedPreferences.getBooleanValue(mContext.getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext)) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_more);
            }
        }
    }
}
