/*
 * Shows a live transit map with stop markers, vehicle markers and route lines, and keeps it
 * current by polling. After the views are prepared, callGetStopEta fetches stop ETAs; only a
 * non-empty result leads on to callGetVehicle, whose response clears and redraws the map and arms
 * the timed poll that calls callGetStopEta again. Markers and lines always come from the shared
 * fields getStopList, getVehicleList, isBus and isTrain, plus the stops and routes kept in the
 * local database. Lifecycle callbacks and connectivity changes start or cancel the timer held in
 * handler and runnable, and a separate request fills the advertisement image.
 */
package com.solnovan.android.fragment.tablayout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.googlemapAdapter.MarkerInfoWindowAdapter;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.NextToArriveFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.model.AdvertisementModel;
import com.solnovan.android.model.getRoutes.GetRouteListResponse;
import com.solnovan.android.model.getRoutes.GetRouteResponseModel;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtasResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.AdvertisementClient;
import com.solnovan.android.webservice.AdvertisementInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTrackerFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleMap.OnMarkerClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Holds the most recently added marker, stop or vehicle; addStopMarker hides its info window
     * when adding stop markers throws.
     */
    Marker marker = null;
    /**
     * Counts onResume calls so that the first resume, which follows prepareViews' own fetch, does
     * not fetch a second time.
     */
    int resumeCount = 0;

    private ImageButton ivSchedulesIcon;
    private ToggleButton tb_commuter_connector, tb_train;
    private static final String TAG = "LiveTrackerFragment";
    /**
     * Stays null until onMapReady, so every drawing path either checks it or runs only after the
     * map exists.
     */
    public GoogleMap mMap;
    private BroadcastReceiver broadcastReceiver = null;
    private ImageView add_image;

    // Cancels the pending auto-refresh, if any.
    private void removeScheduledCall() {
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * runnable and handler are replaced on each scheduleCall and are null until the first one,
     * which removeScheduledCall allows for.
     */
    private Runnable runnable = null;
    private Handler handler = null;
    private boolean isMyTrainTab;
    /**
     * Seeded from the arguments bundle and then replaced wholesale by each non-empty vehicle or
     * ETA response.
     */
    private List<GetVehicleListResponse> getVehicleList = new ArrayList<>();
    private List<GetStopEtaListResponse> getStopList = new ArrayList<>();
    /**
     * Both filters start true. With both toggles hidden in prepareViews, the map shows trains and
     * buses unless a toggle changes them.
     */
    private boolean isTrain = true;
    private boolean isBus = true;
    private NextToArriveFragment nextToArriveFragment = null;
    /**
     * Route last read from the local database; each read overwrites it.
     */
    private GetRouteListResponse getRouteListResponse;

    @Override
    public void onResume() {
        super.onResume();
        HelperLog.i(TAG, "onResume:  " + resumeCount++);
        // resumeCount is post-incremented, so the first resume logs 0 and leaves resumeCount at 1. Only later
        // resumes, such as returning to this tab, refresh here, and they do so without the loader.
        if (resumeCount > 1) {
            callGetStopEta(false);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Every teardown callback (pause, stop, destroy view, destroy, detach, low memory) cancels
        // the pending poll, so no request is sent while the fragment is off screen.
        removeScheduledCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeScheduledCall();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeScheduledCall();
    }

    @Override
    public void onStop() {
        super.onStop();
        removeScheduledCall();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered only when an activity is attached. onDestroyView unregisters
        // it inside a try, because unregisterReceiver throws IllegalArgumentException for a
        // receiver that was never registered.
        if (mActivity != null) {
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (broadcastReceiver != null) {
                mActivity.unregisterReceiver(broadcastReceiver);
            }
            removeScheduledCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context != null) {
            // Routes the application's connectivity callbacks to this fragment's
            // onNetworkConnectionChanged, which restarts or cancels polling.
            SolnoVanApplication.getInstance().setConnectivityListener(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        removeScheduledCall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.LiveTrackerFragment);
        // Created here and not in onStart, so onStart and onDestroyView register and unregister
        // the same instance.
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_tracker, container, false);
    }

    @Override
    public void initComponents(View view) {
        // A missing key gives an empty list or a null fragment. A missing bundle leaves the
        // initial empty lists in place.
        if (mBundle != null) {
            getVehicleList = mBundle.containsKey("key_vehicle_list") ? mBundle.getParcelableArrayList("key_vehicle_list") : new ArrayList<>();
            getStopList = mBundle.containsKey("key_vehicle_eta") ? mBundle.getParcelableArrayList("key_vehicle_eta") : new ArrayList<>();
            isMyTrainTab = mBundle.getBoolean("isMyTrainTab");
            nextToArriveFragment = mBundle.containsKey("key_next_arrived_fragment") ? mBundle.getParcelable("key_next_arrived_fragment") : null;
        }

        tb_commuter_connector = view.findViewById(R.id.tb_commuter_connector);
        tb_train = view.findViewById(R.id.tb_train);
        add_image = view.findViewById(R.id.add_image);
        ivWalletIcon = view.findViewById(R.id.ivWalletIcon);

    }

    @Override
    public void setListener() {
        tb_commuter_connector.setOnCheckedChangeListener(this);
        tb_train.setOnCheckedChangeListener(this);
        ivWalletIcon.setOnClickListener(this);

    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, false, true,
                getResources().getString(R.string.str_menu_live_tracker), R.color.colorWhite, false, false,
                false, 0, 0,true);


        // These two lines depend on isMyTrainTab, but the next two set both toggles to GONE in
        // every case, so the toggles always end hidden.
        tb_commuter_connector.setVisibility(isMyTrainTab ? View.GONE : View.VISIBLE);
        tb_train.setVisibility(isMyTrainTab ? View.GONE : View.VISIBLE);

        tb_commuter_connector.setVisibility(View.GONE);
        tb_train.setVisibility(View.GONE);
        // The ETA fetch starts before the map is requested. Whichever finishes first, the map
        // shows the data: onMapReady draws whatever the lists hold, and the vehicle response
        // redraws once mMap is set.
        callGetStopEta(true);
        // Without usable Play services the map is never initialised and mMap stays null, so the
        // drawing code in the network responses is skipped.
        if (isServiceOk()) {
            initializeMap();
        } else {
            HelperMethods.showToast(mContext, "Can't connect to mapping service");
        }

        callGetAdvertisement();

    }

    private void initializeMap() {
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (fragment != null) {
            fragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Applies settings and the default camera first, then stops and vehicles. The route is
        // drawn with isFirstTime true so the camera fits it; it comes from the database when
        // routes are cached and from the network otherwise.
        if (googleMap != null) {
            mMap = googleMap;
            getGoogleMapSetting(googleMap);
            moveToDefaultLocation(googleMap);

            addStopMarker(getStopList);
            if (getVehicleList != null && !getVehicleList.isEmpty()) {
                addVehicleMarker(getVehicleList, false, true);
            }

            if (dbHelper.dataItemDao().routeCount() != 0) {
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", true);
            } else {
                callGetRoute();
            }

            googleMap.setOnMarkerClickListener(this);
        } else {
            HelperMethods.showGeneralSWWToast(mContext);
        }
    }


    /**
     * Fetches routes, stores them in the local database, then reads back the route that
     * getRouteFromRouteID selects and draws it with a camera fit. An empty list with errors shows
     * the first error and flags real-time data as failed.
     */
    private void callGetRoute() {


        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();

            Call<GetRouteResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface().getRoute(getHeaderValue(1), "TESTING", "get_routes", "");
            call.enqueue(new Callback<GetRouteResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetRouteResponseModel> call, @NonNull Response<GetRouteResponseModel>
                        response) {
                    dismissDialog();
                    if (response.isSuccessful()) {

                        GetRouteResponseModel getRouteResponseModel = response.body();
                        // Real-time data is flagged as available before the activity check, so the
                        // flag changes even if the fragment has been detached.
                        realTimeData(false);
                        if (mActivity == null) {
                            return;
                        }
                        if (getRouteResponseModel != null) {

                            if (getRouteResponseModel.getGetRoutes() != null && !getRouteResponseModel.getGetRoutes().isEmpty()) {
                                dbHelper.dataItemDao().insertAllRoute(getRouteResponseModel.getGetRoutes());
                                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                                latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                                drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", true);

                            } else if (getRouteResponseModel.getErrors() != null && !getRouteResponseModel.getErrors().isEmpty()) {
                                HelperMethods.showToastError(mContext, getRouteResponseModel.getErrors().get(0));
                                realTimeData(true);
                            }
                        }

                    } else {
                        realTimeData(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetRouteResponseModel> call, @NonNull Throwable t) {
                    dismissDialog();
                    realTimeData(true);
                    t.printStackTrace();

                }
            });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    private void moveToDefaultLocation(GoogleMap googleMap) {
        // Only centres on a fixed coordinate and leaves the zoom as it is; when routes exist, the
        // route fit in onMapReady or callGetRoute moves the camera on from here.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(26.758743286133, -80.076934814453)));
    }

    @SuppressLint("MissingPermission")
    private void getGoogleMapSetting(GoogleMap googleMap) {
        // If neither location permission is granted the method returns before applying any
        // settings, so zoom limits and gesture settings stay at the map's defaults.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(false);
        // Zoom is held between levels 8 and 15, which also limits the zoom 13 that moveCamera
        // uses.
        googleMap.setMinZoomPreference(8);
        googleMap.setMaxZoomPreference(15);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setBuildingsEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Logged-in users get the wallet as a new fragment; others are sent to login with the
        // home-screen request code.
        if (id == R.id.ivWalletIcon) {
            if (isUserLoggedIn()) {
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction);
                addNewFragment(mActivity, new WalletFragment(), "Wallet", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            } else {
                startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
            }
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        // Each toggle updates only its own filter flag, then displayingMarker redraws everything
        // from the current lists.
        switch (buttonView.getId()) {

            case R.id.tb_commuter_connector:
                isBus = isChecked;
                displayingMarker();
                break;


            case R.id.tb_train:
                isTrain = isChecked;

                displayingMarker();

                break;

        }


    }

    /**
     * Clears the map and redraws stops and filtered vehicles. When both flags are false nothing is
     * redrawn and the map stays empty.
     */
    private void displayingMarker() {
        if (mMap != null) {
            mMap.clear();
        }

        if (isBus && isTrain) {
            addStopMarker(getStopList);
            addVehicleMarker(getVehicleList, isBus, isTrain);
        } else if (isTrain) {
            addStopMarker(getStopList);
            addVehicleMarker(getVehicleList, isBus, isTrain);
        } else if (isBus) {
            addStopMarker(getStopList);
            addVehicleMarker(getVehicleList, isBus, false);
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error also shows Play
     * services' own dialog with Constants.ERROR_DIALOG_REQUEST, but the method still returns
     * false.
     */
    private boolean isServiceOk() {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();

        int result = googleAPI.isGooglePlayServicesAvailable(mContext);


        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(mActivity, result, Constants.ERROR_DIALOG_REQUEST).show();
            }

            return false;
        }

        return true;
    }

    private void moveCamera(LatLng latLng) {
        if (mMap != null) {
            // The animation runs 100 ms after the marker click, after the default click handling
            // that onMarkerClick's false return allows.
            new Handler().postDelayed(() -> mMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(latLng, 13)), 100);
        }
    }

    /**
     * Takes every stop from the local database and gives each one the ETAs whose id matches its
     * numeric id. For example, an ETA id " 12 " is lowercased and trimmed to "12" and matches stop
     * 12. With an empty ETA list, stops are drawn with the ETAs they already hold.
     */
    private void addStopMarker(List<GetStopEtaListResponse> getStopList) {

        List<GetStopListResponse> getAllStops = dbHelper.dataItemDao().getAlLStops();

        if (getStopList != null && !getStopList.isEmpty()) {
            for (GetStopListResponse getStopListResponse : getAllStops) {
                List<GetStopEtaListResponse> getEtaList = getStopList.stream()
                        .filter(p -> p.getId() != null
                                && p.getId().toLowerCase().trim().equalsIgnoreCase
                                (String.valueOf(getStopListResponse.getId()))).collect(Collectors.toList());

                getStopListResponse.setGetStopEtaListResponses(getEtaList);


            }
        }

        // Any exception while adding stop markers is logged and swallowed, so a bad stop does not
        // stop the vehicle markers that callers add next.
        try {
            addMarkerToMap(false, true, getAllStops, null, false, isTrain);
        } catch (Exception e) {
            HelperLog.i(TAG, "Fatal Exception Live Tracker Marker ---->");
            if (marker != null) {

                marker.hideInfoWindow();
            }

            e.printStackTrace();
        }
    }

    /**
     * Keeps vehicles whose lowercased type contains "train" and/or "bus", according to the flags,
     * and draws them. It then draws cached routes without moving the camera.
     */
    private void addVehicleMarker(List<GetVehicleListResponse> getVehicleList, boolean isBus, boolean isTrain) {
        List<GetVehicleListResponse> respFilterList = new ArrayList<>();
        if (getVehicleList != null && !getVehicleList.isEmpty()) {

            // When both flags are false this chain falls through to the train-only filter.
            // displayingMarker and callGetVehicle never call it that way.
            if (isBus && isTrain) {

                respFilterList = getVehicleList.stream()
                        .filter(p -> (p.getVehicleType() != null && p.getVehicleType().toLowerCase().trim().contains("Train".toLowerCase()) ||
                                p.getVehicleType() != null && p.getVehicleType().toLowerCase().trim().contains("Bus".toLowerCase()))).collect(Collectors.toList());
            } else if (isBus) {
                respFilterList = getVehicleList.stream()
                        .filter(p -> p.getVehicleType() != null && p.getVehicleType().toLowerCase().trim().contains("Bus".toLowerCase()))
                        .collect(Collectors.toList());
            } else {
                respFilterList = getVehicleList.stream().filter(p -> (p.getVehicleType() != null && p.getVehicleType().toLowerCase().trim()
                        .contains("Train".toLowerCase()) && p.getVehicleType() != null)).collect(Collectors.toList());

            }

            addMarkerToMap(true, false, null, respFilterList, isBus, isTrain);

        }

        // Route lines are drawn even when there are no vehicles, but only if routes are already
        // cached. Bus or combined views draw every route tagged with its own vehicle type;
        // train-only draws the one route from getRouteFromRouteID, tagged "Train".
        if (dbHelper.dataItemDao().routeCount() != 0) {

            if (isBus && isTrain) {
                List<GetRouteListResponse> getRouteAllListResponses =
                        dbHelper.dataItemDao().getRouteList();
                // The loop variable below shadows this field, so the field keeps the selected
                // route while each listed route is drawn.
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                for (GetRouteListResponse getRouteListResponse : getRouteAllListResponses) {


                    List<LatLng> latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                    drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), getRouteListResponse.getVType(), false);

                }
            } else if (isTrain) {
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", false);
            } else if (isBus) {

                List<GetRouteListResponse> getRouteAllListResponses =
                        dbHelper.dataItemDao().getRouteList();
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                for (GetRouteListResponse getRouteListResponse : getRouteAllListResponses) {

                    List<LatLng> latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                    drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), getRouteListResponse.getVType(), false);
                }


            }
        }
    }

    /**
     * One MarkerOptions object is reused for every marker, so each loop iteration must reset
     * position, title, snippet and icon before adding.
     */
    private void addMarkerToMap(boolean isVehicle, boolean isStop, List<GetStopListResponse> getStopListResponse, List<GetVehicleListResponse> respFilterList, boolean isBus, boolean isTrain) {

        MarkerOptions markerOptions = new MarkerOptions();

        MarkerInfoWindowAdapter markerInfoWindowAdapter = new MarkerInfoWindowAdapter(mContext, false);
        // The stop branch calls mMap without a null check, so callers must only reach it after
        // onMapReady has set mMap.
        if (isStop) {

            for (GetStopListResponse listResponse : getStopListResponse) {
                LatLng latLng = new LatLng(listResponse.getLat(), listResponse.getLng());
                markerOptions.position(latLng);
                markerOptions.title(listResponse.getName());
                // The snippet carries the whole stop or vehicle model as Gson JSON, so the info
                // window adapter set below has the full record for each marker.
                markerOptions.snippet(jsonString(listResponse, null, false));
                markerOptions.icon(BitmapDescriptorFactory
                        .fromBitmap(createStopMarker(listResponse.getShortName(), listResponse.getId())));


                Marker marker1 = mMap.addMarker(markerOptions);
                // Stops use z-index 1 and vehicles use 2, so vehicle pins draw above overlapping
                // stop icons.
                marker1.setZIndex(1.0f);
                marker1.setTag("staion");
                marker = marker1;
            }
            // The same adapter instance is set again after the vehicle loop; the last call
            // replaces the earlier one.
            mMap.setInfoWindowAdapter(markerInfoWindowAdapter);
        }

        if (isVehicle && mMap != null) {

            for (GetVehicleListResponse response : respFilterList) {

                LatLng latLng = new LatLng(response.getLat(), response.getLng());
                markerOptions.position(latLng);
                markerOptions.snippet(jsonString(null, response, true));
                markerOptions.title(response.getScheduleNumber());
                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(HelperMethods.getPin(response.getVehicleType(), response.getDirection())));

                Marker marker1 = mMap.addMarker(markerOptions);
                marker1.setZIndex(2.0f);
                marker1.setTag("Train");

                marker = marker1;
            }
            mMap.setInfoWindowAdapter(markerInfoWindowAdapter);

        }
    }


    private String jsonString(GetStopListResponse getStopParcelable, GetVehicleListResponse getVehicleParcelable, boolean isVehicle) {

        // Serialises only the model that matches isVehicle; the other argument is ignored.
        return new Gson().toJson(isVehicle ? getVehicleParcelable : getStopParcelable);
    }

    /**
     * Renders the stop_marker layout, with the short name in its text view, into a bitmap for use
     * as a marker icon. The view is measured with UNSPECIFIED specs so it takes its content size,
     * laid out at that size, and drawn onto an ARGB_8888 canvas of the same size.
     */
    private Bitmap createStopMarker(String stopShortName, int stop_id) {
        View markerLayout = getLayoutInflater().inflate(R.layout.stop_marker, null);
        markerLayout.setLayoutParams(new ViewGroup.LayoutParams(115, 115));

        CustomTextView markerTextView = markerLayout.findViewById(R.id.tv_marker);
        markerTextView.setText(stopShortName);
        markerTextView.setPadding(3, 3, 3, 3);
        markerTextView.setTextSize(8);

        markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(markerLayout.getMeasuredWidth(), markerLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        markerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Last decoded route points, written by onMapReady, callGetRoute and the train-only branch of
     * addVehicleMarker. drawPolyLineOnMap computes its camera bounds from this field.
     */
    private List<LatLng> latLngList;

    public void drawPolyLineOnMap(List<LatLng> pointsList, String colorCode, String tag, boolean isFirstTime) {
        tag.equalsIgnoreCase("Train");

        // Each call adds a geodesic polyline 13 px wide in the parsed route colour, tagged with
        // the given vehicle type.
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(Color.parseColor(colorCode));
        lineOptions.width(13);
        lineOptions.addAll(pointsList);
        lineOptions.geodesic(true);
        mMap.addPolyline(lineOptions).setTag(tag);

        // The bounds come from the latLngList field, not pointsList. In the multi-route loops they
        // therefore cover the last route decoded into the field, but they are only used when
        // isFirstTime is true.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();

        // newLatLngBounds with padding throws IllegalStateException if the map view has not been
        // laid out yet; that case is logged as a zero map size and the camera stays where it is.
        try {
            if (isFirstTime) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                mMap.animateCamera(cu);

            }
        } catch (Exception e) {
            e.printStackTrace();
            HelperLog.i(TAG, "Map size 0");
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (mMap != null) {
            mMap.getUiSettings().setMapToolbarEnabled(false);
        }
        moveCamera(marker.getPosition());

        return false;
    }


    // Polls stop ETAs again after 30 seconds.
    private void scheduleCall() {

        // The pending poll is cancelled first, so a second caller (a network change while a poll
        // chain runs) does not start a second chain that removeScheduledCall() could no longer cancel.
        removeScheduledCall();
        handler = new Handler();

        runnable = () -> {
            callGetStopEta(false);

            HelperLog.i(TAG, "run:Live TrackerAuto run");
        };
        handler.postDelayed(runnable, Constants.TIME_30SEC);
    }

    /**
     * Start of the poll chain. Without a context or activity it only reschedules; without a
     * network it cancels the timer. Only a non-empty ETA list continues to callGetVehicle. An
     * empty, error, unsuccessful or failed response schedules nothing, so polling then resumes
     * only after a network change or a later resume.
     */
    private void callGetStopEta(boolean loader) {
        if (mContext == null || mActivity == null) {
            scheduleCall();
            return;
        }
        if (HelperMethods.checkNetwork(mContext)) {

            // The loader shown here is dismissed in callGetVehicle's response when ETAs arrive,
            // otherwise in this call's response or onFailure.
            if (loader)
                showDialog();

            Call<GetStopEtasResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface().getStopEta(getHeaderValue(1), "TESTING", "get_stop_etas", "", "", "");
            call.enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetStopEtasResponseModel> call, @NonNull Response<GetStopEtasResponseModel>
                        response) {

                    if (response.isSuccessful()) {
                        realTimeData(false);

                        GetStopEtasResponseModel getStopEtasResponseModel = response.body();

                        if (mActivity == null) {
                            scheduleCall();
                            return;
                        }

                        if (getStopEtasResponseModel != null) {

                            if (getStopEtasResponseModel.getGetStopEtas() != null && !getStopEtasResponseModel.getGetStopEtas().isEmpty()) {
                                // The loader stays up while callGetVehicle runs, because that
                                // call's response dismisses it; the return skips the dismissal
                                // below.
                                getStopList = getStopEtasResponseModel.getGetStopEtas();

                                callGetVehicle(loader);
                                return;

                            } else if (getStopEtasResponseModel.getErrors() != null && !getStopEtasResponseModel.getErrors().isEmpty()) {
                                HelperMethods.showToastError(mContext, getStopEtasResponseModel.getErrors().get(0));
                                realTimeData(true);
                            }

                        }

                    } else {
                        realTimeData(true);
                    }
                    if (loader)
                        dismissDialog();

                }

                @Override
                public void onFailure(@NonNull Call<GetStopEtasResponseModel> call, @NonNull Throwable t) {
                    if (loader)
                        dismissDialog();
                    t.printStackTrace();
                    realTimeData(true);

                }
            });
        } else {
            removeScheduledCall();
        }


    }

    /**
     * Second step of the poll. Its response replaces getVehicleList only when the list is
     * non-empty, redraws the map from the current lists and filters, and arms the next poll.
     * onFailure dismisses the dialog even when showLoader is false and does not reschedule.
     */
    private void callGetVehicle(boolean showLoader) {

        if (HelperMethods.checkNetwork(mContext)) {

            Call<GetVehicleResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface().getVehicle(getHeaderValue(1), "TESTING", "get_vehicles", "1 ", "", "1");
            call.enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetVehicleResponseModel> call, @NonNull Response<GetVehicleResponseModel>
                        response) {

                    if (showLoader)
                        dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetVehicleResponseModel getVehicleResponseModel = response.body();
                        if (mActivity == null) {
                            return;
                        }
                        if (getVehicleResponseModel != null) {
                            if (getVehicleResponseModel.getGetVehicles() != null && !getVehicleResponseModel.getGetVehicles().isEmpty()) {

                                getVehicleList = getVehicleResponseModel.getGetVehicles();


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


                    // The map is cleared and redrawn even when this response failed, using the
                    // vehicles from the last good response, so stop ETAs refresh every poll.
                    if (mMap != null) {
                        mMap.clear();

                        if (isBus && isTrain) {
                            addStopMarker(getStopList);
                            addVehicleMarker(getVehicleList, isBus, isTrain);
                        } else if (isTrain) {
                            addStopMarker(getStopList);
                            addVehicleMarker(getVehicleList, isBus, isTrain);
                        } else if (isBus) {
                            addStopMarker(getStopList);
                            addVehicleMarker(getVehicleList, true, false);
                        } else {
                            mMap.clear();
                        }

                    }


                    // Each poll ends by scheduling the next one, which keeps polling going at the
                    // Constants.TIME_30SEC interval while responses succeed.
                    scheduleCall();
                }

                @Override
                public void onFailure(@NonNull Call<GetVehicleResponseModel> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    realTimeData(true);
                    dismissDialog();
                }
            });
        } else {
            removeScheduledCall();
        }
    }

    /**
     * On reconnect the next poll starts after the full delay, not at once.
     */
    private void updateScheduledCall(boolean isConnected) {
        if (isConnected) {
            scheduleCall();
        } else {
            removeScheduledCall();
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The live icon is updated on every change, and the advertisement is reloaded only when
        // the connection comes back.
        updateIcon(isConnected);
        updateScheduledCall(isConnected);
        if (isConnected) {
            callGetAdvertisement();
        }

    }

    public void updateIcon(boolean isConnected) {
        updateLiveIcon(isConnected);

    }

    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unable to Show Result");
        builder.setMessage("This may be due to a poor network connection or the real time data is temporarily unavailable" + " , please try again later.");
        builder.setPositiveButton("OK", (dialog, which) -> {

        });
        builder.show();
    }

    /**
     * Casts the host to MainActivity to show or hide the no-real-time-data notice. A detached
     * fragment or another host type throws, and the exception is only logged.
     */
    private void realTimeData(boolean isFailed) {
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the live icon connected, then requests the advertisement. A null body hides the image;
     * an unsuccessful response or a failure leaves the image as it was.
     */
    private void callGetAdvertisement() {
        if (HelperMethods.checkNetwork(mContext)) {
            updateLiveIcon(true);
            AdvertisementInterface service = AdvertisementClient.getClient().create(AdvertisementInterface.class);
            Call<AdvertisementModel> call = service.getAdvertisement(getHeaderValue(1));
            call.enqueue(new Callback<AdvertisementModel>() {
                @Override
                public void onResponse(Call<AdvertisementModel> call, Response<AdvertisementModel> response) {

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
        add_image.setVisibility(View.VISIBLE);

        // A null image URL is passed through checkNullForString before loading, and Glide falls
        // back to the ic_ad drawable on error, so the view always shows some image.
        String urlImage = HelperMethods.checkNullForString(advertisementModel.getImageUrl());

       Glide.with(mContext).load(urlImage)
               .placeholder(R.drawable.ic_ad)
               .error(R.drawable.ic_ad)
               .into(add_image);

        if (advertisementModel.getLink() != null) {
            Uri uri = Uri.parse(advertisementModel.getLink());
            // The click handler is attached only when the link passes URLUtil.isValidUrl; the Uri
            // parsed above is what the ACTION_VIEW intent opens.
            if (URLUtil.isValidUrl(HelperMethods.checkNullForString(advertisementModel.getLink()))) {
                add_image.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                });
            }


        }
    }
}
