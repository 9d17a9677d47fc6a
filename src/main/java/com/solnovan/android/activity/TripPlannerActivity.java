/*
 * Collects a start and a destination address, offers place-autocomplete suggestions for both, and
 * turns each into coordinates with the platform Geocoder. It then opens transit directions between
 * the two points in the Google Maps app. The coordinates live in four fields shared by the two
 * geocoding helpers and the calculate handler. Picking a suggestion geocodes that field at once,
 * and pressing calculate geocodes both again. Any address with no match leaves its fields at their
 * previous values, which start at 0.0.
 */
package com.solnovan.android.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solnovan.android.R;
import com.solnovan.android.adapter.PlaceAutocompleteAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TripPlannerActivity extends BaseActivity implements  View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "TripPlannerActivity";
    private ImageButton ivBack;
    private AutoCompleteTextView ac_start_address, ac_destination_address;
    private CustomButton btn_calculate;
    /**
     * Written only by getStartLocation and getDestinationLocation. They stay 0.0 until a lookup
     * succeeds, and keep the last good value after a later miss.
     */
    private double startLatitude, startLongitude, destinationLatitude, destinationLongitude;

    /**
     * One adapter serves both text fields. It is built in prepareViews, and the item-click
     * listeners read suggestions from it.
     */
    private PlaceAutocompleteAdapter mPlaceAutocompleteAdapter;
    /**
     * Both corners are the same point. These bounds are passed to the adapter's constructor and
     * again through setBounds.
     */
    private static final LatLngBounds LAT_LNG_BOUNDS = new LatLngBounds(new LatLng(37.0902, 95.7129), new LatLng(37.0902, 95.7129));


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_planner);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.TripPlannerActivity);


    }

    @Override
    public void initComponents() {
        ivBack = findViewById(R.id.ivBack);
        ac_start_address = findViewById(R.id.ac_start_address);
        ac_destination_address = findViewById(R.id.ac_destination_address);
        btn_calculate = findViewById(R.id.btn_calculate);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        btn_calculate.setOnClickListener(this);
        ac_start_address.setOnItemClickListener((parent, view, position, id) -> {
            // Replaces the typed text with the chosen suggestion's primary text, so the geocoder
            // then searches that name. Passing null to getPrimaryText applies no styling.
            if (mPlaceAutocompleteAdapter.getItem(position).getPrimaryText(null) != null) {
                ac_start_address.setText(mPlaceAutocompleteAdapter.getItem(position).getPrimaryText(null));
            }
            getStartLocation();
        });
        ac_destination_address.setOnItemClickListener((parent, view, position, id) -> {
            if (mPlaceAutocompleteAdapter.getItem(position).getPrimaryText(null) != null) {
                ac_destination_address.setText(mPlaceAutocompleteAdapter.getItem(position).getPrimaryText(null));
            }
            getDestinationLocation();
        });
    }

    /**
     * Asks for at most one match and copies its latitude and longitude. An IOException leaves the
     * list empty, so the fields are left unchanged.
     */
    private void getDestinationLocation() {
        String searchdestinationString = ac_destination_address.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchdestinationString, 1);
        } catch (IOException e) {
            HelperLog.e(TAG, "geoLocate: IOException: " + e.getMessage());
        }
        if (list.size() > 0) {
            Address address = list.get(0);
            destinationLatitude = address.getLatitude();
            destinationLongitude = address.getLongitude();
        }
    }

    /**
     * Same lookup as getDestinationLocation, reading the start field and writing the start
     * coordinates.
     */
    private void getStartLocation() {
        String searchStartString = ac_start_address.getText().toString();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> list = new ArrayList<>();
        try {
            list = geocoder.getFromLocationName(searchStartString, 1);
        } catch (IOException e) {
            HelperLog.e(TAG, "geoLocate: IOException: " + e.getMessage());
        }
        if (list.size() > 0) {
            Address address = list.get(0);
            startLatitude = address.getLatitude();
            startLongitude = address.getLongitude();
        }
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.trip_planner), R.color.colorWhite, false, false, false, false);
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures to onConnectionFailed.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .enableAutoManage(mActivity, this)
                .build();
        // Suggestions are limited to the US and to no particular place type.
        AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE).setCountry("us").build();
        mPlaceAutocompleteAdapter = new PlaceAutocompleteAdapter(mContext, googleApiClient, LAT_LNG_BOUNDS, autocompleteFilter);
        mPlaceAutocompleteAdapter.setBounds(LAT_LNG_BOUNDS);

        ac_start_address.setAdapter(mPlaceAutocompleteAdapter);
        ac_destination_address.setAdapter(mPlaceAutocompleteAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_calculate:
                HelperMethods.hideKeyboard(mActivity);
                // Both fields must pass checkForValidString; otherwise a toast is shown and no
                // intent is sent.
                if (HelperMethods.checkForValidString(ac_start_address.getText().toString()) &&
                        HelperMethods.checkForValidString(ac_destination_address.getText().toString())) {
                    // Addresses typed without picking a suggestion are looked up here too.
                    getStartLocation();
                    getDestinationLocation();
                    // Coordinates go in as plain doubles; for example, a start at 26.7 and -80.05
                    // gives saddr=26.7,-80.05. A failed lookup puts 0.0,0.0 there instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + startLatitude +
                                    "," + startLongitude + "&daddr=" + destinationLatitude + "," + destinationLongitude + "" +
                                    "&hl=zh&t=m&dirflg=dmode=Transit"));
                    try {
                        intent.addFlags(0);
                        // The explicit component targets the Maps app's activity. If that app is
                        // missing, startActivityForResult throws ActivityNotFoundException, which
                        // is caught below and shown as a toast.
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        HelperMethods.showToast(mContext, "Please make sure that you have google map installed..");
                    }
                } else {
                    HelperMethods.showToast(mContext, "Please enter starting point or ending point");
                }

                // These logs run after either branch, so after rejected input they print whatever
                // coordinates were last stored.
                HelperLog.i(TAG, "geoLocate: destLong:" + destinationLongitude + " -->Lat:" + destinationLatitude);
                HelperLog.i(TAG, "geoLocate: startLong:" + startLongitude + " -->Lat:" + startLatitude);

                break;
            case R.id.ivBack:
                finish();
                break;
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
