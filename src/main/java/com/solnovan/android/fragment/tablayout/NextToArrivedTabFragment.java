/*
 * Shows upcoming trains for a station picked from a spinner, with stop ETAs from the API or from
 * the local database when offline. Stops come from the database, or are downloaded first when the
 * table is empty. The device's last known location labels each station with whole miles. Picking a
 * station fetches its ETAs and splits them into northbound and southbound lists, each headed by
 * two fixed rows. These are shown with the date, time and the station's weather forecast. After a
 * successful fetch a Handler reposts a 30-second refresh, which lifecycle callbacks and
 * connectivity changes cancel or restart; enRouteListResponses keeps the last list so failures
 * redraw it.
 */
package com.solnovan.android.fragment.tablayout;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.NextToArrivedAdapter;
import com.solnovan.android.adapter.spinneradapter.NextToArrivedSpinnerAdapter;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.NextToArriveFragment;
import com.solnovan.android.model.getStopEtas.EnRouteListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtasResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.GetStopResponseModel;
import com.solnovan.android.model.weather.PeriodForecast;
import com.solnovan.android.model.weather.WeatherForecastModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets connectivity changes two ways: from the application-level listener set in onAttach, and
 * from a ConnectivityReceiver registered in onStart. The GoogleApiClient callbacks have empty
 * bodies.
 */
public class NextToArrivedTabFragment extends BaseFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Request code sent with the permission request and checked in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 201;
    private RecyclerView rv_next_to_arrived;
    private Spinner sp_train_search;
    private CustomTextView tv_station_name, tv_day, tv_time, tv_temp;
    private LinearLayout ll_data;

    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last known coordinates; 0 in either one means unknown, and getStationInfoWithMiles then
     * gives each station an empty distance label.
     */
    private double fromLatitude, fromLongitude;
    /**
     * Set true by a granted self-check or permission result; only onRequestPermissionsResult sets
     * it back to false.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Most recent ETA list for the selected stop; error and failure paths redraw it, so the screen
     * keeps the previous data.
     */
    private List<EnRouteListResponse> enRouteListResponses = new ArrayList<>();
    private List<GetStopEtaListResponse> getStopEtas = new ArrayList<>();
    /**
     * Rebuilt from a stream on every processOfflineData call, so it never carries rows over from
     * an earlier response.
     */
    private List<EnRouteListResponse> enRouteListNorth = new ArrayList<>();
    private List<EnRouteListResponse> enRouteListSouth = new ArrayList<>();
    private List<EnRouteListResponse> enCommuterConnector = new ArrayList<>();
    /**
     * Stations in database order; spinner position n maps to index n - 1 because of the
     * placeholder row.
     */
    private List<GetStopListResponse> getStationList = new ArrayList<>();

    /**
     * Id of the selected station; the scheduled runnable reads this field when it runs, not when
     * it is posted.
     */
    String stopID;
    /**
     * Stays null until the first scheduleCall, which is why every removeCallbacks call checks for
     * null first.
     */
    private Handler handler = null;
    private Runnable runnable;

    /**
     * Parent fragment passed in the arguments bundle; onNetworkConnectionChanged updates its
     * connectivity icon.
     */
    private NextToArriveFragment nextToArriveFragment = null;
    private static final String TAG = "NextToArrivedTabFragment";
    /**
     * Registered in onStart and unregistered in onDestroyView.
     */
    private BroadcastReceiver broadcastReceiver;
    private int resumeCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.NextToArriveTabFragment);
        // Created once per fragment instance and reused on every onStart registration.
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_next_to_arrive_detail, container, false);

    }

    @Override
    public void initComponents(View v) {
        if (mBundle != null) {
            // Stays null when the bundle lacks the key.
            nextToArriveFragment = mBundle.containsKey("key_next_arrived_fragment") ? mBundle.getParcelable("key_next_arrived_fragment") : null;
        }
        // Client whose last-location task fills fromLatitude and fromLongitude.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity);
        sp_train_search = v.findViewById(R.id.sp_train_search);
        ll_data = v.findViewById(R.id.ll_data);
        rv_next_to_arrived = v.findViewById(R.id.rv_next_to_arrived);
        tv_station_name = v.findViewById(R.id.tv_station_name);
        tv_day = v.findViewById(R.id.tv_day);
        tv_time = v.findViewById(R.id.tv_time);
        tv_temp = v.findViewById(R.id.tv_temp);
        // An empty stop table triggers a download. callGetStops then loads getStationList from the
        // database, reads the location itself and builds the spinner again.
        if (dbHelper.dataItemDao().stopCount() == 0) {
            callGetStops();
        } else {
            getStationList = dbHelper.dataItemDao().getAlLStops();
        }

        // Passing false reads the location without rebuilding the spinner from here.
        getCurrentLocation(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending 30-second refresh so no ETA request starts while the fragment is not
        // in the foreground; onResume starts it again. onDetach, onDestroy and onLowMemory cancel
        // it too.
        if (handler != null) {
            handler.removeCallbacks(runnable);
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
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onStart; both go through mActivity.
        if (broadcastReceiver != null) {
            mActivity.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mActivity != null) {
            // Filters on the legacy connectivity-change broadcast that ConnectivityReceiver
            // listens for.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeCount only counts resumes for this log line.
        HelperLog.i(TAG, "onResume:  " + resumeCount++);
        // The refresh that onPause cancelled starts again while a station is chosen.
        if (handler != null && sp_train_search.getSelectedItemPosition() > 0) {
            scheduleCall();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Makes the application deliver connectivity changes to onNetworkConnectionChanged.
        SolnoVanApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void setListener() {
        sp_train_search.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder hides the results and stops any pending refresh.
                if (position == 0) {
                    ll_data.setVisibility(View.GONE);
                    if (handler != null) {
                        handler.removeCallbacks(runnable);
                    }
                } else {
                    // position 0 is the "Select a Train Station" placeholder
                    stopID = String.valueOf(getStationList.get(position - 1).getId());
                    tv_station_name.setText(getStationList.get(position - 1).getName());

                    // checkConnectivity and isCalledFirstTime are true, so a progress dialog shows
                    // and a successful reply loads the weather and starts the 30-second refresh.
                    callGetStopEta(stopID, "", true, true, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void showTrackList(List<EnRouteListResponse> enRouteList, boolean isOffline) {
        // Closes the dialog that processOfflineData opened just before.
        dismissDialog();
        tv_day.setText(HelperMethods.currentDateFormatted(Constants.DATEFORMAT.DDMMYY));
        tv_time.setText(HelperMethods.currentDateFormatted(Constants.DATEFORMAT.T));

        tv_day.setContentDescription("Current Date is " + HelperMethods.currentDateFormatted(Constants.DATEFORMAT.DDMMYYT12Hours));
        tv_time.setContentDescription("Current Time is " + HelperMethods.currentDateFormatted(Constants.DATEFORMAT.T));
        ll_data.setVisibility(View.VISIBLE);
        // A new adapter on every redraw; the cast holds because processOfflineData passes an
        // ArrayList.
        NextToArrivedAdapter adapter = new NextToArrivedAdapter(mContext, (ArrayList<EnRouteListResponse>) enRouteList, isOffline);
        rv_next_to_arrived.setAdapter(adapter);
    }

    @Override
    public void prepareViews() {
        // Builds the station spinner one second later, so the distances use whatever coordinates
        // the location callback has stored by then.
        spinnerValueSet();

        ll_data.setVisibility(View.GONE);
        rv_next_to_arrived.setHasFixedSize(true);
        rv_next_to_arrived.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

    }

    private void spinnerValueSet() {
        // The delayed task reads getStationList and the coordinates only when it runs, one second
        // after posting.
        new Handler().postDelayed(() -> {
            NextToArrivedSpinnerAdapter nextAdapter = new NextToArrivedSpinnerAdapter(mContext, getStationInfoWithMiles());
            sp_train_search.setAdapter(nextAdapter);
        },1000);
    }

    private void callGetStopEta(String stopID, String routeId, boolean checkConnectivity, boolean isCalledFirstTime,
                                boolean schedule) {
        String imei = "TESTING";
        // With no network, the request is skipped and the cached ETAs path below runs instead.
        if (HelperMethods.checkNetwork(mContext)){
            // Only the call from the spinner shows a dialog; the onResponse and onFailure
            // callbacks close it under the same condition.
            if (isCalledFirstTime) {
            showDialog();
        }

        // An empty routeId asks for ETAs on every route at this stop.
        Call<GetStopEtasResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface().getStopEta(getHeaderValue(1), imei, "get_stop_etas", routeId, stopID, "");
        call.enqueue(new Callback<GetStopEtasResponseModel>() {
            @Override
            public void onResponse(Call<GetStopEtasResponseModel> call, Response<GetStopEtasResponseModel> response) {
                if (isCalledFirstTime) {
                    dismissDialog();
                }
                if (response.isSuccessful()) {
                    // Tells MainActivity the data is live; the error branches below set it back to
                    // failed.
                    realTimeData(false);
                    GetStopEtasResponseModel stopEtasResponse = response.body();

                    if (stopEtasResponse != null) {
                        if (stopEtasResponse.getGetStopEtas() != null && !stopEtasResponse.getGetStopEtas().isEmpty()) {
                            getStopEtas = stopEtasResponse.getGetStopEtas();
                            // Only the first element's en-route list is used.
                            enRouteListResponses = getStopEtas.get(0).getEnRoute();
                            // When checkConnectivity is false the fields are updated but nothing
                            // is redrawn, no weather is loaded and no refresh is scheduled.
                            if (checkConnectivity) {
                                processOfflineData(enRouteListResponses, false);
                                // The stop id is parsed as an int to look up the station's
                                // forecast URL in the database.
                                String url = dbHelper.dataItemDao().forecastURL(Integer.parseInt(stopID));
                                callGetWeatherForecast(url);
                                // Starts the refresh loop that callGetStopSchedule keeps going.
                                scheduleCall();
                            }
                        } else if ((stopEtasResponse.getErrors() != null && !stopEtasResponse.getErrors().isEmpty())) {
                            HelperMethods.showToastError(mContext, stopEtasResponse.getErrors().get(0));
                            realTimeData(true);
                            processOfflineData(enRouteListResponses, false);
                        } else {
                            realTimeData(true);
                            processOfflineData(enRouteListResponses, false);
                        }
                    }
                } else {
                    // A non-2xx reply redraws the previous list and marks the data as not
                    // real-time; a successful reply with a null body changes nothing on screen.
                    realTimeData(true);
                    processOfflineData(enRouteListResponses, false);
                }
            }

            @Override
            public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                if (isCalledFirstTime) {
                    dismissDialog();
                }
                t.printStackTrace();
                realTimeData(true);
                processOfflineData(enRouteListResponses, false);
            }

        });
        } else {
            // Offline, cached ETAs are shown only for stops whose id is among those getStopEtaID
            // returns.
            if (checkConnectivity) {
                if (getStopEtaID().contains(stopID)) {
                    getStopEtas = new ArrayList<>();
                    enRouteListResponses = new ArrayList<>();
                    // Loads the cached ETAs for this stop; only the first element's en-route list
                    // is shown.
                    getStopEtas = dbHelper.dataItemDao().getStopEtaFromID(stopID);
                    enRouteListResponses = getStopEtas.get(0).getEnRoute();
                    // isOffline true is passed through to the adapter.
                    processOfflineData(enRouteListResponses, true);
                }  else {
                    if (isCalledFirstTime) {
                        // The no-connection toast is shown only for the first call.
                        HelperMethods.showGeneralNICToast(mContext);
                    }
                }
            } else {
                if (isCalledFirstTime) {
                    HelperMethods.showGeneralNICToast(mContext);
                }
            }
        }

    }

    private void processOfflineData(List<EnRouteListResponse> enRouteLists, boolean isOffline) {
        // Opens a dialog that showTrackList closes once the list is set.
        showDialog();
        // Call order does not matter; the final list always puts the northbound block before the
        // southbound block.
        enRouteListSouthList(enRouteLists);
        enRouteListNorthList(enRouteLists);
        List<EnRouteListResponse> enRoutesFinal = new ArrayList<>();
        // Example: 3 northbound and 2 southbound entries give 2 + 3 + 2 + 2 = 9 rows, headers
        // included.
        enRoutesFinal.addAll(enRouteListNorth);
        enRoutesFinal.addAll(enRouteListSouth);
        showTrackList(enRoutesFinal, isOffline);
    }

    /**
     * Keeps entries whose route id is neither 1 nor 2, then puts two fixed COMMUTER CONNECTOR rows
     * in front.
     */
    private void enRouteListCommuterConnectorList(List<EnRouteListResponse> enRouteListResponses) {
        enCommuterConnector.clear();
        // The stream collects a new list that replaces the field, so the clear only empties the
        // old one.
        enCommuterConnector = enRouteListResponses.stream().filter(e -> e.getRouteID() != 1 && e.getRouteID() != 2).collect(Collectors.toList());
        // Two constant rows go at index 0 and 1 ahead of the filtered entries, the first with
        // flags true,false and the second false,true.
        enCommuterConnector.add(0, new EnRouteListResponse(true, false, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "COMMUTER CONNECTOR",
                "#39b139", 2, "", ".", "515", 1L));
        enCommuterConnector.add(1, new EnRouteListResponse(false, true, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "COMMUTER CONNECTOR",
                "#39b139", 2, "", ".", "515", 1L));
    }

    private void enRouteListNorthList(List<EnRouteListResponse> enRouteListResponses) {
        enRouteListNorth.clear();
        // The match is case-sensitive; an entry whose direction contains neither North nor South
        // lands in neither list and is not shown.
        enRouteListNorth = enRouteListResponses.stream().filter(e -> e.getDirection().contains("North")).collect(Collectors.toList());
        enRouteListNorth.add(0, new EnRouteListResponse(true, false, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "NORTHBOUND",
                "#009DBA", 2, "North", "N.", "TRAIN TO MANGONIA PARK", 1L));
        enRouteListNorth.add(1, new EnRouteListResponse(false, true, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "NORTHBOUND",
                "#009DBA", 2, "North", "N.", "TRAIN TO MANGONIA PARK", 1L));
    }

    private void enRouteListSouthList(List<EnRouteListResponse> enRouteListResponses) {
        enRouteListSouth.clear();
        // Same filter as the northbound list, with the two SOUTHBOUND constant rows inserted at
        // index 0 and 1.
        enRouteListSouth = enRouteListResponses.stream().filter(e -> e.getDirection().contains("South")).collect(Collectors.toList());
        enRouteListSouth.add(0, new EnRouteListResponse(true, false, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "SOUTHBOUND",
                "#39b139", 2, "South", "N.", "TRAIN TO MIAMI", 1L));
        enRouteListSouth.add(1, new EnRouteListResponse(false, true, 0L,
                "5", "14", 50L, "6:04AM",
                "6:04AM", "On Time", "SOUTHBOUND",
                "#39b139", 2, "South", "N.", "TRAIN TO MIAMI", 1L));

    }

    /**
     * isRecall true also rebuilds the spinner; onRequestPermissionsResult uses that to relabel the
     * distances.
     */
    private void getCurrentLocation(boolean isRecall) {

        // Check if the location permission is granted.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;

        }
        if (mLocationPermissionGranted) {
            // Asynchronous: the coordinates are stored later, in the listeners, not before this
            // method returns.
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(mActivity, location -> {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            fromLatitude = location.getLatitude();
                            fromLongitude = location.getLongitude();
                        }
                    }).addOnFailureListener(mActivity, e -> {
                // A failed lookup resets to the unknown value, so the stations show no distances.
                fromLatitude = 0;
                fromLongitude = 0;
            });
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls this method again with
            // isRecall true.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
        // The rebuild is posted one second later and does not wait for the location task.
        if (isRecall) {
            spinnerValueSet();
        }
    }

    /**
     * Empty bodies: nothing here reacts to GoogleApiClient connection events.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts from false, so a denied or cancelled request leaves permission off.
        mLocationPermissionGranted = false;

        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
            }
        }
        // Runs for any request code and rebuilds the spinner with whatever coordinates are known.
        getCurrentLocation(true);
    }

    private List<GetStopListResponse> getStationInfoWithMiles() {
        List<GetStopListResponse> spinnerStation = new ArrayList<>();
        // Placeholder at index 0, which shifts every station by one; setListener subtracts that
        // one.
        spinnerStation.add(0, new GetStopListResponse(0, 101, "Select a Train Station", 0.0, 0.0,
                "101", "MAN", null, 0));
        // Either coordinate exactly 0.0 counts as unknown, and every station then gets an empty
        // distance label.
        if (fromLatitude== 0.0 || fromLongitude == 0.0) {
            for (GetStopListResponse station: getStationList) {
                GetStopListResponse model = new GetStopListResponse(station.getRid(), station.getId(),
                        station.getName(), station.getLat(), station.getLng(), station.getExtID(),
                        station.getShortName(), "", 0);
                spinnerStation.add(model);
            }
        } else {
            for (GetStopListResponse station: getStationList) {
                HelperLog.d(TAG,"getStationInfoWithMiles: " + fromLatitude + fromLongitude);
                LatLng from = new LatLng(fromLatitude, fromLongitude);
                LatLng to = new LatLng(station.getLat(), station.getLng());
                // Great-circle distance in metres between the device and the station.
                final double distance = SphericalUtil.computeDistanceBetween(from, to);
                // metres to miles
                String miles = String.valueOf(distance * 0.000621371192);
                GetStopListResponse model = new GetStopListResponse(station.getRid(), station.getId(),
                        station.getName(), station.getLat(), station.getLng(), station.getExtID(),
                        station.getShortName(),
                        miles.substring(0, miles.indexOf('.')) + " Miles", 0);
                spinnerStation.add(model);
            }
        }
        return spinnerStation;
    }

    private void callGetStops() {
        if (HelperMethods.checkNetwork(mContext)){
            // Both callbacks close this dialog.
            showDialog();
            Call<GetStopResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface()
                    .getStops(getHeaderValue(1), "TESTING", "get_stops");
            call.enqueue(new Callback<GetStopResponseModel>() {
                @Override
                public void onResponse(Call<GetStopResponseModel> call, Response<GetStopResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetStopResponseModel getStopResponseModel = response.body();
                        if (getStopResponseModel != null) {
                            List<GetStopListResponse> getStopListResponses = getStopResponseModel.getGetStops();
                            if (getStopListResponses !=null && !getStopListResponses.isEmpty()) {
                                // Stores the stops, then reads them back, so the spinner follows
                                // database order.
                                dbHelper.dataItemDao().insertAllStops(getStopListResponses);
                                getStationList = dbHelper.dataItemDao().getAlLStops();
                                // Reads the location again and rebuilds the spinner now that
                                // stations exist.
                                getCurrentLocation(false);
                                spinnerValueSet();
                            } else if ((getStopResponseModel.getErrors() != null && !getStopResponseModel.getErrors().isEmpty())) {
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
                public void onFailure(Call<GetStopResponseModel> call, Throwable t) {
                    // A failed download only closes the dialog; no toast is shown.
                    dismissDialog();
                }
            });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }

    }

    private void callGetWeatherForecast(String forecastURL) {
        if (HelperMethods.checkNetwork(mContext)){
            // A second dialog, separate from the one for the ETA request; the callbacks below
            // close it.
            showDialog();
            Call<WeatherForecastModel> call = HelperMethods.getAppClassInstance(mContext).getWeatherInterface()
                    .getWeather(getHeaderValue(1), forecastURL);
            call.enqueue(new Callback<WeatherForecastModel>() {
                @Override
                public void onResponse(Call<WeatherForecastModel> call, Response<WeatherForecastModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        WeatherForecastModel weatherForecastModel = response.body();
                        if (weatherForecastModel != null) {
                            List<PeriodForecast> periodForecasts = weatherForecastModel.getProperties().getPeriods();
                            if (periodForecasts != null && !periodForecasts.isEmpty()) {
                                // Example: temperature 78 with unit F gives "78°F".
                                String temp = periodForecasts.get(0).getTemperature() + "°" + periodForecasts.get(0).getTemperatureUnit();
                                setWeatherIcon(periodForecasts.get(0).getShortForecast(), temp);
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }

                }

                @Override
                public void onFailure(Call<WeatherForecastModel> call, Throwable t) {
                    dismissDialog();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    private void setWeatherIcon(String weather, String temperature) {
        String typeOfWeather;
        // Checks run in order and the first match wins: "Mostly Sunny" gives sunny, "Rain And
        // Snow" gives rain, and "Showers And Thunderstorms" reaches the thunderstorm check because
        // it contains none of the earlier words.
        if (weather.trim().toLowerCase().contains("sunny")) {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sunny, 0);
            typeOfWeather = "sunny";
        } else if (weather.trim().toLowerCase().contains("rain")) {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_rain, 0);
            typeOfWeather = "Chance for Rain Showers";
        } else if (weather.trim().toLowerCase().contains("clear")) {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_clear_default, 0);
            typeOfWeather = "clear";
        } else if (weather.trim().toLowerCase().contains("cloudy")) {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloudy, 0);
            typeOfWeather = "cloudy";
        } else if (weather.trim().toLowerCase().contains("thunderstorms")) {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_thunderstorms, 0);
            typeOfWeather = "Showers And Thunderstorms";
        } else if (weather.trim().toLowerCase().contains("snow")) {
            // Snow reuses the rain icon.
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_rain, 0);
            typeOfWeather = "Slight Chance for Snow Showers";
        } else {
            tv_temp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_clear_default, 0);
            typeOfWeather = "clear";
        }
        tv_temp.setText(temperature);
        tv_temp.setContentDescription("Current temperature is" + temperature + "fahrenheit and weather is" + typeOfWeather);
    }

    // Refreshes the stop ETAs after 30 seconds, in place of any refresh still pending.
    private void scheduleCall() {
        if (handler != null) {
            // Drops the pending refresh before posting a new one, so at most one refresh is
            // queued.
            handler.removeCallbacks(runnable);
        }
        // A new Handler on the calling thread's looper replaces the old one each time.
        handler = new Handler();
        // The lambda reads the stopID field when it runs, so a station chosen during the 30
        // seconds is the one refreshed.
        runnable = () -> callGetStopSchedule(stopID);
        handler.postDelayed(runnable, Constants.TIME_30SEC);
    }

    private void callGetStopSchedule(String stopID) {
        if (HelperMethods.checkNetwork(mContext)){
            String imei = "TESTING";
            // The same ETA request as callGetStopEta, but with no dialog and no weather reload.
            Call<GetStopEtasResponseModel> call = HelperMethods.getAppClassInstance(mContext).getApiInterface().getStopEta(getHeaderValue(1), imei, "get_stop_etas", "", stopID, "");
            call.enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(Call<GetStopEtasResponseModel> call,
                                       Response<GetStopEtasResponseModel> response) {
                    if (response.isSuccessful()) {
                        GetStopEtasResponseModel stopEtasResponse = response.body();
                        realTimeData(false);
                        if (stopEtasResponse != null) {
                            if (stopEtasResponse.getGetStopEtas() != null && !stopEtasResponse.getGetStopEtas().isEmpty()) {
                                getStopEtas = stopEtasResponse.getGetStopEtas();
                                enRouteListResponses = getStopEtas.get(0).getEnRoute();
                                // Redraws the list; processOfflineData opens and closes a dialog
                                // on each refresh.
                                processOfflineData(enRouteListResponses, false);
                            } else {
                                realTimeData(true);
                                // Shows an error toast with an empty message.
                                HelperMethods.showToastError(mContext, "");
                                processOfflineData(enRouteListResponses, false);
                            }
                        } } else {
                            realTimeData(true);
                            processOfflineData(enRouteListResponses, false);
                        }

                    // Reschedules after any HTTP reply, successful or not; onFailure does not, so
                    // a network failure stops the loop until something calls scheduleCall again.
                    scheduleCall();
                }

                @Override
                public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                    t.printStackTrace();
                    // On failure only the real-time flag changes; the list on screen stays as it
                    // was.
                    realTimeData(true);
                }
            });
        } else {
            // Offline, the cached ETAs are shown when present; no refresh is rescheduled in this
            // branch.
            if (getStopEtaID().contains(stopID)) {
                getStopEtas = new ArrayList<>();
                enRouteListResponses = new ArrayList<>();
                getStopEtas = dbHelper.dataItemDao().getStopEtaFromID(stopID);
                enRouteListResponses = getStopEtas.get(0).getEnRoute();
                processOfflineData(enRouteListResponses, true);
            } else {
                HelperMethods.showGeneralNICToast(mContext);
            }
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Updates the parent fragment's connectivity icon.
        nextToArriveFragment.updateIcon(isConnected);
        if (isConnected) {
            // Reconnecting starts a refresh for the current stopID whatever the spinner shows.
            scheduleCall();
        } else if (handler != null) {
            // Going offline cancels the pending refresh.
            handler.removeCallbacks(runnable);
        }
    }

    private void realTimeData(boolean isFailed){
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isFailed);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
