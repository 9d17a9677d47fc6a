/*
 * Shows a saved ride on a Google map and keeps it current. The ride arrives in the fragment
 * bundle. onMapReady applies the map settings, centres the camera on a fixed point, draws the
 * train route from the local database (or fetches and stores the routes first), and starts a
 * vehicle fetch. Each vehicle response that arrives clears the map, redraws the ride's stations,
 * the vehicles on the current leg's schedules and the route lines, then schedules the next fetch
 * 30 seconds later on a Handler. setForwardOrBackwardTrip compares the clock with the leg's time
 * to choose the outbound or return leg. Lifecycle callbacks and connectivity changes stop the
 * polling, and resume or reconnect restarts it.
 */
package com.solnovan.android.fragment.tablayout;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.googlemapAdapter.MarkerInfoWindowAdapter;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.MyTrainFragment;
import com.solnovan.android.model.getRoutes.GetRouteListResponse;
import com.solnovan.android.model.getRoutes.GetRouteResponseModel;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleListResponse;
import com.solnovan.android.model.getVehicle.GetVehicleResponseModel;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback for getMapAsync, OnMarkerClickListener for the listener set in
 * onMapReady, and ConnectivityReceiverListener so the application's receiver can report network
 * changes.
 */
public class LiveTrackerTabFragment extends BaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "LiveTrackerTabFragment";
    /**
     * Most recently added marker, overwritten by every addMarkerToMap iteration; addStopMarker
     * hides its info window when adding stop markers throws.
     */
    Marker marker = null;
    /**
     * Null until onMapReady runs; the vehicle response only redraws markers once it is set.
     */
    public GoogleMap mMap;
    /**
     * Handler and runnable of the pending poll; both stay null until the first scheduleCall, so
     * every cancel checks handler for null first.
     */
    private Handler handler = null;
    private Runnable runnable;
    private MyRideResponseModel myRideResponseModel;
    /**
     * Last non-empty vehicle list from the server; a response with no vehicles leaves it
     * unchanged, so the previous vehicles are redrawn after the map is cleared.
     */
    private List<GetVehicleListResponse> getVehicleList = new ArrayList<>();
    private List<GetStopEtaListResponse> getStopList = new ArrayList<>();
    /**
     * isTrain starts true and isBus becomes true in onMapReady for a commute-connector ride;
     * together they pick the vehicle-type filter and which route lines addVehicleMarker draws.
     */
    private boolean isTrain = true;
    private boolean isBus = false;
    private ToggleButton tb_commuter_connector;
    private ToggleButton tb_train;
    private GetRouteListResponse getRouteListResponse;
    /**
     * Built only in onMapReady for commute-connector rides, at the same point isBus is set, so the
     * both-types branch of addVehicleMarker finds it non-null.
     */
    public List<Integer> ccRouteIDList;
    /**
     * Points of the train route; drawPolyLineOnMap builds its camera bounds from this field, so it
     * has to be set before any call to that method.
     */
    private List<LatLng> latLngList;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Selects the return-leg (rr_) fields wherever a schedule number or time is read; reset to
     * false at the start of each setForwardOrBackwardTrip.
     */
    private boolean isReturnTrip = false;
    /**
     * Taken from the bundle; receives the connectivity state in onNetworkConnectionChanged.
     */
    private MyTrainFragment myTrainFragment = null;

    public LiveTrackerTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the pending poll stops the 30-second refresh while the screen is not in the
        // foreground; the next fetch's response starts the chain again.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null)
            handler.removeCallbacks(runnable);
        // Clears the application listener only if it still points at this fragment, so a screen
        // that registered after this one keeps its callbacks.
        if (ConnectivityReceiver.connectivityReceiverListener == this)
            SolnoVanApplication.getInstance().setConnectivityListener(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The application delivers connectivity changes to this fragment through
            // onNetworkConnectionChanged, until another screen takes them or it is destroyed.
            SolnoVanApplication.getInstance().setConnectivityListener(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null)
            handler.removeCallbacks(runnable);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the empty catch lets the view be torn down in that case.
        try {
            mActivity.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    private int resumeCount = 0;

    /**
     * resumeCount is post-incremented, so the first resume sees 1 and skips the refresh, because
     * initComponents and onMapReady perform the first load. From the second resume on (resumeCount 2, 3,
     * and so on), the vehicles and the trip leg are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();
        HelperLog.i(TAG, "onResume:  " + resumeCount++);
        if (resumeCount > 1) {
            // The response to this fetch calls scheduleCall, which restarts the polling chain that
            // onPause or onStop cancelled.
            callGetVehicle("", false);
            try {
                setForwardOrBackwardTrip(myRideResponseModel, false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActivity != null) {
            // Registers for connectivity broadcasts on the same receiver instance that
            // onDestroyView unregisters.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.LiveTrackerTabFragment);
        // Created here so that onStart and onDestroyView work with a single receiver instance.
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_tracker, container, false);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initComponents(View v) {
        if (mBundle != null) {
            // A missing key leaves the field null instead of reading an absent parcelable.
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            myTrainFragment = mBundle.containsKey("key_next_arrived_fragment") ? mBundle.getParcelable("key_next_arrived_fragment") : null;
            try {
                // Deciding the leg here, before the map is ready, means the first vehicle fetch in
                // onMapReady already filters by the right leg's schedule numbers.
                setForwardOrBackwardTrip(myRideResponseModel, false);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tb_commuter_connector = v.findViewById(R.id.tb_commuter_connector);
        tb_train = v.findViewById(R.id.tb_train);

    }

    @Override
    public void prepareViews() {
        // Both toggles stay hidden; the vehicle types shown come from the ride in onMapReady, not
        // from user input.
        tb_commuter_connector.setVisibility(View.GONE);
        tb_train.setVisibility(View.GONE);
        // Without Play services the map is never requested, so onMapReady never runs and no
        // fetching or polling starts.
        if (isServiceOk()) {
            initializeMap();
        } else {
            HelperMethods.showToast(mContext, "Can't connect to mapping service");
        }
    }


    private void initializeMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (supportMapFragment != null) {
            // getMapAsync calls onMapReady on the main thread once the map is usable.
            supportMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mMap = googleMap;
            getGoogleMapSetting(mMap);
            // Places the camera on a fixed point first; the route drawn with isFirst true then
            // animates it to fit the line.
            moveToDefaultLocation(mMap);
            if (myRideResponseModel != null) {
                if (myRideResponseModel.isCommuteConnector()) {
                    isBus = true;
                    ccRouteIDList = new ArrayList<>();
                    // For a commute connector the list gets the ride's connector stop IDs plus the
                    // literal 1, and addVehicleMarker later matches these values against route
                    // IDs.
                    ccRouteIDList.add(myRideResponseModel.getCc_arrivalStopID());
                    ccRouteIDList.add(1);
                    ccRouteIDList.add(myRideResponseModel.getCc_departureStopID());
                    ccRouteIDList.add(myRideResponseModel.getRr_cc_arrivalStopID());
                    ccRouteIDList.add(myRideResponseModel.getRr_cc_departureStopID());
                    HelperLog.i(TAG, "Commute Connector Route List " + ccRouteIDList);
                }
                // Vehicles are fetched only when a ride was passed in, because the schedule filter
                // in addVehicleMarker reads the ride.
                callGetVehicle("", false);
            }
            // A cached route is drawn at once with isFirst true so the camera fits it; with an
            // empty table the routes are fetched, stored, and then drawn.
            if (dbHelper.dataItemDao().routeCount() != 0) {
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", true);
            } else {
                callGetRoute();
            }
            // addMarkerToMap later installs its own listener, which replaces this one, so
            // onMarkerClick runs only until the first markers are added.
            googleMap.setOnMarkerClickListener(this);
        } else {
            HelperMethods.showGeneralSWWToast(mContext);
        }
    }


    private void callGetRoute() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            // Fixed header and query values go to the route endpoint; the progress dialog shown
            // just before is dismissed in both callbacks.
            HelperMethods.getAppClassInstance(mContext).getApiInterface().getRoute(getHeaderValue(1), "TESTING", "get_routes", "").enqueue(new Callback<GetRouteResponseModel>() {
                @Override
                public void onResponse(Call<GetRouteResponseModel> call, Response<GetRouteResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        // Clears the no-real-time-data state in MainActivity as soon as any
                        // successful HTTP response arrives.
                        realTimeData(false);
                        GetRouteResponseModel routeResponseModel = response.body();
                        // If the fragment lost its activity while the request ran, nothing is
                        // stored or drawn.
                        if (mActivity == null) {
                            return;
                        }
                        if (routeResponseModel != null) {
                            if (routeResponseModel.getGetRoutes() != null && !routeResponseModel.getGetRoutes().isEmpty()) {
                                // The routes are stored first and then read back through
                                // getRouteFromRouteID, so the line drawn is the same one
                                // onMapReady draws from the cache next time.
                                dbHelper.dataItemDao().insertAllRoute(routeResponseModel.getGetRoutes());
                                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                                latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                                drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", true);
                            } else {
                                // An empty route list is reported as missing real-time data only
                                // when the body carries errors; an empty list without errors
                                // changes nothing.
                                if (routeResponseModel.getErrors() != null && !routeResponseModel.getErrors().isEmpty()) {
                                    realTimeData(true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRouteResponseModel> call, Throwable t) {
                    dismissDialog();
                    // A network or parsing failure marks real-time data as unavailable; the route
                    // is not requested again from here.
                    realTimeData(true);
                    t.printStackTrace();
                }
            });
        }
    }


    private void moveToDefaultLocation(GoogleMap googleMap) {
        LatLng origin = new LatLng(26.758743286133, -80.076934814453);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
    }

    private void getGoogleMapSetting(GoogleMap googleMap) {
        // If neither location permission is granted, the method returns before any setting is
        // applied, so the map keeps its defaults, including the zoom limits.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setMyLocationEnabled(false);
        // Zoom is limited to the range 8 to 15; tilt, rotation, zoom buttons, toolbar, buildings
        // and indoor maps are turned off.
        googleMap.setMinZoomPreference(8.00f);
        googleMap.setMaxZoomPreference(15.00f);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);/*tilted map mode is disabled*/
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setBuildingsEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);/*Disable Rotate gestures*/

    }

    private boolean isServiceOk() {
        int errorCode;
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        errorCode = googleApiAvailability.isGooglePlayServicesAvailable(this.mContext);
        // Only SUCCESS returns true; a resolvable error shows the Play services dialog and still
        // returns false, so the map is not initialized on this pass.
        if (errorCode == ConnectionResult.SUCCESS) {
            return true;
        } else if (googleApiAvailability.isUserResolvableError(errorCode)) {
            Dialog dialog = googleApiAvailability.getErrorDialog(this.mActivity, errorCode, Constants.ERROR_DIALOG_REQUEST);
            dialog.show();
        } else {
            return false;
        }
        return false;
    }

    private void moveCamera(LatLng latLng) {
        // The animation runs 100 ms later on a Handler for the calling thread's looper, centring
        // on the position at zoom 13; mMap is read when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));

            }
        }, 100);

    }

    private void addStopMarker() {
        List<GetStopListResponse> getStopListResponseList = dbHelper.dataItemDao().getAlLStops();
        // Because && binds tighter than ||, each side is a full check: a stop is kept when its
        // non-zero id equals the arrival or the departure station id. For arrival 5 and departure
        // 12, stops 5 and 12 are kept; an id of 0 on the ride matches nothing.
        List<GetStopListResponse> filterdList = getStopListResponseList.stream().
                        filter(response -> response.getId() != 0 && response.getId() == (myRideResponseModel.getArrivalStationID()) ||
                        response.getId() != 0 && response.getId() == (myRideResponseModel.getDepartureStationID()))
                .collect(Collectors.toList());
        try {
            // Any exception while building stop markers is logged and swallowed, so the vehicle
            // markers and route lines are still drawn after it.
            addMarkerToMap(false, true, filterdList, null, false, isTrain);
        } catch (Exception e) {
            HelperLog.i(TAG, "Fatal Exception Live Tracker Marker ---->");
            if (marker != null) {
                marker.hideInfoWindow();
            }
            e.printStackTrace();
        }
    }

    private void addVehicleMarker(List<GetVehicleListResponse> getVehicleListResponseList) {
        List<GetVehicleListResponse> filterdList = new ArrayList<>();
        List<GetVehicleListResponse> finalList = new ArrayList<>();
        if (getVehicleListResponseList != null && !getVehicleListResponseList.isEmpty()) {

            // Vehicle types are matched case-insensitively by substring after trimming: " Express
            // Train" becomes "express train", which contains "train". Entries with a null type are
            // dropped in all three branches.
            if (isBus && isTrain) {
                filterdList = getVehicleListResponseList.stream()
                        .filter(response -> response.getVehicleType() != null && response.getVehicleType().toLowerCase().trim().contains("Train".toLowerCase()) ||
                                response.getVehicleType() != null && response.getVehicleType().toLowerCase().trim().contains("Bus".toLowerCase()))
                        .collect(Collectors.toList());
            } else {
                if (isBus) {
                    filterdList = getVehicleListResponseList.stream()
                            .filter(response -> response.getVehicleType() != null && response.getVehicleType().toLowerCase().trim().contains("Bus".toLowerCase()))
                            .collect(Collectors.toList());
                } else {
                    // With isBus false only train vehicles remain.
                    filterdList = getVehicleListResponseList.stream()
                            .filter(response -> response.getVehicleType() != null && response.getVehicleType().toLowerCase().trim().contains("Train".toLowerCase()) && response.getVehicleType() != null)
                            .collect(Collectors.toList());
                }
            }

            // Keep only the vehicles serving the schedules of the current leg of the ride
            for (GetVehicleListResponse listResponse : filterdList) {
                // A vehicle is kept when its schedule number equals, ignoring case, any of the
                // leg's three schedule numbers: the main one, the connector departure one or the
                // connector arrival one, each taken from the rr_ fields when isReturnTrip is set.
                if (listResponse.getScheduleNumber().equalsIgnoreCase(isReturnTrip ? myRideResponseModel.getRr_scheduleNumber() : myRideResponseModel.getScheduleNumber()) ||
                        listResponse.getScheduleNumber().equalsIgnoreCase(isReturnTrip ? myRideResponseModel.getRr_cc_departure_scheduleNumber() : myRideResponseModel.getCc_departure_scheduleNumber()) ||
                        listResponse.getScheduleNumber().equalsIgnoreCase(isReturnTrip ? myRideResponseModel.getRr_cc_arrival_scheduleNumber() : myRideResponseModel.getCc_arrival_scheduleNumber())) {
                    finalList.add(listResponse);
                }
            }
            // Markers are added even when no vehicle matched; the loop then adds none, but the
            // click listener is still replaced.
            addMarkerToMap(true, false, null, finalList, isBus, isTrain);
        }
        // mMap.clear in the vehicle response also removed the polylines, so the route lines are
        // drawn again here, with isFirst false so the camera stays where the user left it.
        if (dbHelper.dataItemDao().routeCount() != 0) {
            if (isBus && isTrain) {
                List<GetRouteListResponse> getRouteListResponseList = dbHelper.dataItemDao().getRouteList();
                getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                // Draws every cached route whose id equals an entry of ccRouteIDList, nested so
                // that a value listed twice draws its route twice.
                for (Integer routeId : ccRouteIDList) {
                    for (GetRouteListResponse listResponse : getRouteListResponseList) {
                        if (routeId == listResponse.getId()) {
                            drawPolyLineOnMap(PolyUtil.decode(listResponse.getEncLine()), listResponse.getColor(), listResponse.getVType(), false);
                        }

                    }
                }

            } else {
                if (isTrain) {
                    getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                    latLngList = PolyUtil.decode(getRouteListResponse.getEncLine());
                    // Train-only rides redraw just the route returned by getRouteFromRouteID.
                    drawPolyLineOnMap(latLngList, getRouteListResponse.getColor(), "Train", false);
                } else if (isBus) {
                    // Bus-only rides redraw every cached route, each coloured by its vehicle type
                    // tag.
                    List<GetRouteListResponse> getRouteListResponseList = dbHelper.dataItemDao().getRouteList();
                    getRouteListResponse = dbHelper.dataItemDao().getRouteFromRouteID();
                    for (GetRouteListResponse routeResponse : getRouteListResponseList) {
                        drawPolyLineOnMap(PolyUtil.decode(routeResponse.getEncLine()), routeResponse.getColor(), routeResponse.getVType(), false);
                    }
                }
            }
        }

    }

    private void addMarkerToMap(boolean isVehilce, boolean isStop, List<GetStopListResponse> getStopListResponseList, List<GetVehicleListResponse> getVehicleListResponseList, boolean isBus, boolean isTrain) {
        // A single MarkerOptions is reused for every marker, so each loop sets the position, icon
        // and, for vehicles, title and snippet again before adding.
        MarkerOptions markerOptions = new MarkerOptions();

        MarkerInfoWindowAdapter infoWindowAdapter = new MarkerInfoWindowAdapter(mContext, true);
        if (isStop) {
            for (GetStopListResponse getStopListResponse : getStopListResponseList) {
                markerOptions.position(new LatLng(getStopListResponse.getLat(), getStopListResponse.getLng()));
                try {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createStopMarker(getStopListResponse.getShortName(), getStopListResponse.getId())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                marker = mMap.addMarker(markerOptions);
                // Stations get z-index 1 and vehicles z-index 2, so a vehicle stays drawn above a
                // station it is passing.
                marker.setZIndex(1);
                // The tag is read by the click listener below; any tag other than "Train" makes
                // the click consumed.
                marker.setTag("staion");
            }
            mMap.setInfoWindowAdapter(infoWindowAdapter);
        }

        if (isVehilce) {
            for (GetVehicleListResponse getVehicleListResponse : getVehicleListResponseList) {
                markerOptions.position(new LatLng(getVehicleListResponse.getLat(), getVehicleListResponse.getLng()));
                // The snippet carries the whole vehicle as Gson JSON and the title carries its
                // schedule number, for the info-window adapter installed after the loop.
                markerOptions.snippet(jsonString(null, getVehicleListResponse, true));
                markerOptions.title(getVehicleListResponse.getScheduleNumber());
                // The pin resource is chosen by HelperMethods.getPin from the vehicle type and
                // direction.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(HelperMethods.getPin(getVehicleListResponse.getVehicleType(), getVehicleListResponse.getDirection())));
                marker = mMap.addMarker(markerOptions);
                marker.setZIndex(2);
                marker.setTag("Train");
            }
            mMap.setInfoWindowAdapter(infoWindowAdapter);
        }
        // Returning true for non-"Train" tags consumes clicks on station markers, so no info
        // window or camera move happens; returning false for vehicles lets the map show the info
        // window and centre on the marker.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                if (marker.getTag() != null)
                    return !marker.getTag().toString().equalsIgnoreCase("Train");
                return false;
            }
        });

    }

    private String jsonString(GetStopListResponse getStopListResponse, GetVehicleListResponse getVehicleListResponse, boolean isVehicle) {
        // Serializes whichever object the flag selects; the other argument is ignored and may be
        // null.
        return new Gson().toJson(isVehicle ? getVehicleListResponse : getStopListResponse);
    }

    /**
     * For a round trip, a value below -30 for the outbound leg switches to the return leg and
     * records 1; since getLastVehicleMins reads isReturnTrip, the second call measures the return
     * leg, and if that is also below -30 the outbound leg is restored and 0 is recorded. Example:
     * outbound -45 and return -10 keep the return leg; -45 and -40 go back to outbound. Exactly
     * -30 never switches.
     */
    private void setForwardOrBackwardTrip(MyRideResponseModel myRideResponseModel, boolean isFrmSchedule) throws ParseException {
        HelperLog.i(TAG, "setForwardOrBackwardTrip: ");
        isReturnTrip = false;
        int minuteBetween = 0;
        try {
            // A parse failure here leaves 0, which never passes the -30 test, so the leg is not
            // changed.
            minuteBetween = getLastVehicleMins();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A leg counts as finished once it is more than 30 minutes in the past
        if (myRideResponseModel.isRoundTrip()) {
            if (minuteBetween < -30) {
                isReturnTrip = true;
                dbHelper.dataItemDao().startRoundTrip(1, myRideResponseModel.getId());
                // This second call is outside the try, so a return-leg time that fails to parse
                // propagates as ParseException to the callers, which catch it.
                if (getLastVehicleMins() < -30) {
                    isReturnTrip = false;
                    dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
                }
            }
        } else {
            // A one-way ride never switches leg; past the threshold it only records 0 through the
            // DAO.
            if (minuteBetween < -30)
                dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
        }
    }

    private int getLastVehicleMins() throws ParseException {
        int minuteBetween = 0;
        // "aa" is matched against the default locale's AM/PM symbols.
        // Ride times are written by the server in English; the current time in the phone's
        // language, as HelperMethods writes it.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mmaa", Locale.US);
        Date sdate = null;
        try {
            // The current time is formatted by HelperMethods and parsed back to hours and minutes;
            // any failure logs and returns 0, which leaves the leg unchanged.
            sdate = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(HelperMethods.currentDateFormatted(), Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            return 0;
        }
        // The connector arrival time is used when the ride is a commute connector and that time is
        // a valid string; otherwise the departure time is used. Both come from the rr_ fields on
        // the return leg.
        if (isReturnTrip) {
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime())) {
                // Both times are parsed from hh:mm with AM/PM only, so they fall on the same epoch
                // day and the difference stays under one day; "09:15AM" and "10:00AM" are 45
                // minutes apart.
                minuteBetween = (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime()).getTime(), sdate.getTime());
            } else {
                minuteBetween = (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getRr_departureTime()).getTime(), sdate.getTime());
            }
        } else {
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getCc_arrival_scheduleNumberTime())) {
                minuteBetween = (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getCc_arrival_scheduleNumberTime()).getTime(), sdate.getTime());
            } else {
                minuteBetween = (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getDepartureTime()).getTime(), sdate.getTime());
            }
        }
        return minuteBetween;
    }

    private Bitmap createStopMarker(String shortName, int stopId) {
        // The stop label is drawn off-screen: the layout is inflated without a parent, measured
        // with unspecified specs and laid out at its measured size.
        View customMarkerView = getLayoutInflater().inflate(R.layout.stop_marker, null);
        customMarkerView.setLayoutParams(new ViewGroup.LayoutParams(115, 115));
        CustomTextView tv_marker = customMarkerView.findViewById(R.id.tv_marker);
        tv_marker.setText(shortName);
        tv_marker.setPadding(3, 3, 3, 3);
        tv_marker.setTextSize(8);
        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        // The bitmap takes the measured size; a measured width or height of 0 makes createBitmap
        // throw IllegalArgumentException, which addMarkerToMap catches for that stop.
        final Bitmap returnedBitmap = Bitmap.createBitmap(customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        customMarkerView.draw(canvas);
        return returnedBitmap;
    }

    public void drawPolyLineOnMap(List<LatLng> list, String color, String tag, boolean isFirst) {
        String color_string = "";
        // The line colour depends only on the tag: "Train", in any case, gets one fixed colour and
        // every other tag gets a second fixed colour.
        if (tag.equalsIgnoreCase("Train")) {
            color_string = "#29708A";
        } else {
            color_string = "#F5821F";
        }
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(Color.parseColor(color_string));
        polyOptions.width(8);
        polyOptions.addAll(list);
        polyOptions.geodesic(true);
        // The polyline tag is the vehicle type, which tells the train and bus lines apart on the
        // map.
        Polyline polyline = mMap.addPolyline(polyOptions);
        polyline.setTag(tag);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        // build throws IllegalStateException when latLngList holds no points, and this happens
        // before the try below.
        final LatLngBounds bounds = builder.build();
        // Only a first draw moves the camera, with 100 px padding; newLatLngBounds throws while
        // the map view has no size yet, which is caught and logged as "Map size 0".
        if (mMap != null && isFirst) {
            try {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                mMap.animateCamera(cu);
            } catch (Exception e) {
                e.printStackTrace();
                HelperLog.i(TAG, "Map size 0");
            }
        }
    }

    public void drawPolyLineOnMapBus(List<LatLng> list, String color, String tag) {
        PolylineOptions polyOptions = new PolylineOptions();
        // Uses the route's own colour string; Color.parseColor throws IllegalArgumentException on
        // a string it cannot parse.
        polyOptions.color(Color.parseColor(color));
        polyOptions.width(20);
        polyOptions.addAll(list);
        polyOptions.geodesic(true);
        Polyline polyline = mMap.addPolyline(polyOptions);
        polyline.setTag(tag);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // Returning false keeps the map's default behaviour, and moveCamera then zooms to 13 on
        // the marker 100 ms later.
        moveCamera(marker.getPosition());
        return false;
    }

    /**
     * Each successful vehicle response calls this again, so the chain is fetch, then a 30 s wait,
     * then fetch. A failed request does not reschedule, so polling stops until a resume or a
     * network-change callback starts it again. The pending poll is cancelled before a new Handler
     * replaces the old one, so only one chain runs and the lifecycle callbacks can cancel it.
     */
    private void scheduleCall() {
        if (handler != null)
            handler.removeCallbacks(runnable);
        handler = new Handler();
        // The runnable passes true for the scheduled flag so error toasts are suppressed during
        // polling, then recomputes the leg, which can switch the schedules used in the next fetch.
        runnable = () -> {
            dismissDialog();
            callGetVehicle("", true);
            try {
                setForwardOrBackwardTrip(myRideResponseModel, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            HelperLog.i(TAG, "run:Live TrackerAuto run");

        };
        // Constants.TIME_30SEC sets the delay between the end of one response and the next fetch.
        handler.postDelayed(runnable, Constants.TIME_30SEC);
    }

    private void callGetVehicle(String scheduleNumber, boolean isFrmShedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            // The request sends fixed query values, so the server returns its whole vehicle list
            // and the filtering is done on the device in addVehicleMarker.
            HelperMethods.getAppClassInstance(mContext).getApiInterface().getVehicleFromscheduleNumber(getHeaderValue(1), "TESTING", "get_vehicles", "1", "", "1", "").enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(Call<GetVehicleResponseModel> call, Response<GetVehicleResponseModel> response) {
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetVehicleResponseModel vehicleResponseModel = response.body();
                        // If the fragment lost its activity, nothing is drawn and no next poll is
                        // scheduled.
                        if (mActivity == null) {
                            showAlert();
                            return;
                        }
                        if (vehicleResponseModel == null) {
                            HelperMethods.showGeneralSWWToast(mContext);
                        } else {
                            // A non-empty list replaces the stored one; an empty list keeps the
                            // previous vehicles.
                            if (vehicleResponseModel.getGetVehicles() != null && !vehicleResponseModel.getGetVehicles().isEmpty()) {
                                getVehicleList = vehicleResponseModel.getGetVehicles();
                            } else {
                                if (vehicleResponseModel.getErrors() != null && !vehicleResponseModel.getErrors().isEmpty()) {
                                    // The first server error is shown as a toast only for fetches
                                    // started by the screen, not for scheduled polls.
                                    if (!isFrmShedule)
                                        HelperMethods.showToastError(mContext, vehicleResponseModel.getErrors().get(0));
                                    realTimeData(true);
                                }
                            }

                        }
                    } else {
                        realTimeData(true);
                    }
                    if (mMap != null) {
                        // clear removes every marker and polyline, so stations, vehicles and
                        // routes are all added again in this order.
                        mMap.clear();
                        addStopMarker();
                        addVehicleMarker(getVehicleList);
                    }
                    // Runs after any HTTP response, successful or not, so polling continues
                    // through server errors.
                    scheduleCall();
                }

                @Override
                public void onFailure(Call<GetVehicleResponseModel> call, Throwable t) {
                    // A transport failure marks real-time data as unavailable and does not
                    // reschedule, so polling stops here.
                    t.printStackTrace();
                    dismissDialog();
                    realTimeData(true);
                }
            });
        } else {
            // While offline, the pending poll is cancelled and the alert is built only if polling
            // had already started.
            if (handler != null) {
                handler.removeCallbacks(runnable);
                showAlert();
            }
        }
    }

    private void showAlert() {
        // Builds an alert about missing real-time data whose OK handler does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Unable to Show Result");
        builder.setMessage("This may be due to a poor network connection or the real time data is temporarily unavailable , please try again later.");
        builder.setPositiveButton("OK", (di, i) -> {

        });
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The connectivity state is forwarded to myTrainFragment's icon before polling is changed.
        myTrainFragment.updateIcon(isConnected);
        if (isConnected) {
            // Reconnecting starts a fresh chain whose first fetch comes after the 30-second delay,
            // not at once; losing the connection cancels the pending poll.
            scheduleCall();
        } else {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    private void realTimeData(boolean isFailed) {
        // Any exception, such as a host that is not a MainActivity or a missing activity, is
        // caught and printed, so the flag is simply not shown.
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
