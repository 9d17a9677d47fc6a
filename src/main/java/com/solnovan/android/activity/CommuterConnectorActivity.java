/*
 * Lets the user attach a connector stop at each end of a saved train ride, on the outbound leg and
 * for a round trip on the return leg, then writes the ride to the local database. initComponents
 * reads the ride from the bundle and calls setViews, which labels the sections and starts one
 * server request per leg; each response becomes spinner rows by matching connector entries to the
 * ride's stations and looking up their stops in the local database. The spinner listeners copy the
 * picked row into per-leg fields and re-check whether the save button may be enabled. On save,
 * addCommuteConnector inserts the ride or editCommuteConnector updates it by id. Both use
 * saveResponseModel for the outbound picks and copy the return picks themselves. setListener needs
 * the views that initComponents finds, so it has to run after it.
 */
package com.solnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.solnovan.android.R;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.commuterconnector.CommuteConnectorList;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is kept in two parallel sets of fields, the outbound leg and, with an RR suffix, the
 * return leg. Each set is filled only by its own two spinners, except isCommuteConnector, which
 * all four spinners write and which is saved on the model.
 */
public class CommuterConnectorActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CommuterConnectorActivity";
    /**
     * Corridor ID given to the only row a spinner shows when a leg has no connector stops. Because
     * it is non-zero, that row counts as a finished choice in the listeners' case 0, so a ride
     * without connectors can still be saved.
     */
    private static final int TRAIN_HAS_NO_COMMUTER = 101;
    private LinearLayout ll_commute_connector_top, ll_commute_connector_bottom;

    // Labels of the outbound section
    private CustomTextView tv_train_bound_top, tv_cc_departure_top, tv_cc_destination_top;
    // Labels of the return trip section
    private CustomTextView tv_train_bound_bottom, tv_cc_departure_bottom, tv_cc_destination_bottom;

    private Spinner sp_cc_departure_top, sp_cc_destination_top, sp_cc_departure_rr, sp_cc_destination_rr;
    private CustomButton btn_add_trip;
    private ImageButton ivBack;

    private List<GetStopListResponse> departureList = new ArrayList<>();
    private List<GetStopListResponse> destinationList = new ArrayList<>();
    private List<GetStopListResponse> getStopListResponses = new ArrayList<>();
    /**
     * Spinner rows for each leg and side, rebuilt by the getListFor methods. When stops exist,
     * index 0 is "Choose your stop" and index 1 is "None", both with corridor 0, and stops start
     * at index 2. Otherwise the list holds only the TRAIN_HAS_NO_COMMUTER row. The listeners read
     * these lists by spinner position, so each list must stay the one its adapter was built on.
     */
    private List<GetScheduleListResponse> finalDepartureList, finalDestinationList, finalDepartureListRR, finalDestinationListRR;
    private MyRideResponseModel myRideResponseModel;
    /**
     * Read from the bundle; decides whether a one-way add opens MainActivity or hands the ride
     * back as the activity result.
     */
    private boolean fromLetsGo;
    /**
     * The station IDs come from the ride. The pattern stop IDs come from the picked rows and are
     * reset to 0 by a "None" pick.
     */
    private int departureStationID, destinationStationID, cc_departure_patternStopID, cc_arrival_patternStopID;
    /**
     * The connector station names hold the picked row's label, "route - station". position()
     * matches against that same label when a saved pick is restored.
     */
    private String departureStationName, destinationStationName, ccDepartureSchedulerNumber, ccDestinationSchedulerNumber, cc_departure_scheduleNumberTime, cc_arrival_scheduleNumberTime;
    /**
     * ccArrival and ccDeparture mark whether the outbound destination and departure spinners hold
     * an accepted choice. changeBtnColor needs both before it enables the save button.
     */
    private boolean isCommuteConnector = false, ccArrival = false, ccDeparture = false;
    /** Choices made on the return leg; true when the ride has no return leg. */
    private boolean ccArrivalRR = true, ccDepartureRR = true;
    /**
     * Corridor IDs of the picked outbound rows; saveResponseModel stores them through the model's
     * StopID setters.
     */
    private int ccRoutIDArrival, ccRouteIDDeparture;
    /**
     * Server entries for the outbound and return schedule numbers. Each is replaced by its
     * response body, which may be null.
     */
    private List<CommuteConnectorList> connectorLists = new ArrayList<>();
    private List<CommuteConnectorList> connectorListsRR = new ArrayList<>();

    //Round trip variables

    private String departureStationNameRR, destinationStationNameRR, ccDepartureSchedulerNumberRR, ccDestinationSchedulerNumberRR, cc_departure_scheduleNumberTimeRR, cc_arrival_scheduleNumberTimeRR;
    /**
     * Return-leg corridor IDs and pattern stop IDs, copied into the model's Rr_ fields on save.
     */
    private int ccRoutIDArrivalRR, ccRouteIDDepartureRR, cc_departure_patternStopIDRR, cc_arrival_patternStopIDRR;
    /**
     * Comes from key_is_edit: true updates the ride by its id, false inserts it as a new ride.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initComponents looks its views up in this layout, so it can only work after this call.
        setContentView(R.layout.activity_commuter_connector);
    }

    @Override
    public void initComponents() {
        ll_commute_connector_top = findViewById(R.id.ll_commute_connector_top);
        ll_commute_connector_bottom = findViewById(R.id.ll_commute_connector_bottom);
        tv_train_bound_top = findViewById(R.id.tv_train_bound_top);
        tv_cc_departure_top = findViewById(R.id.tv_cc_departure_top);
        tv_cc_destination_top = findViewById(R.id.tv_cc_destination_top);
        tv_train_bound_bottom = findViewById(R.id.tv_train_bound_bottom);
        tv_cc_departure_bottom = findViewById(R.id.tv_cc_departure_bottom);
        tv_cc_destination_bottom = findViewById(R.id.tv_cc_destination_bottom);

        sp_cc_departure_top = findViewById(R.id.sp_cc_departure_top);
        sp_cc_destination_top = findViewById(R.id.sp_cc_destination_top);

        sp_cc_departure_rr = findViewById(R.id.sp_cc_departure_rr);
        sp_cc_destination_rr = findViewById(R.id.sp_cc_destination_rr);


        btn_add_trip = findViewById(R.id.btn_add_trip);

        ivBack = findViewById(R.id.ivBack);


        // Starts disabled and grey: the outbound flags are still false, even though the return
        // flags hold their initial true.
        changeBtnColor(false, false);

        // Without a MY_RIDE parcel, setViews never runs, no spinner gets rows and the button stays
        // disabled.
        if (mBundle != null) {
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ?
                    mBundle.getParcelable("MY_RIDE") : null;
            fromLetsGo = mBundle.containsKey("fromLetsGo") ? mBundle.getBoolean("fromLetsGo") : false;
            isEdit = mBundle.containsKey("key_is_edit") ? mBundle.getBoolean("key_is_edit") : false;
            if (myRideResponseModel != null) {
                setViews(myRideResponseModel);
            }
        }
    }

    //set views at the time of loading
    private void setViews(MyRideResponseModel model) {
        /**
         * Train direction is derived from the order of the departure and arrival station IDs.
         */
        departureStationID = model.getDepartureStationID();
        destinationStationID = model.getArrivalStationID();

        /**
         * make second section visible when item is round trip
         */

        ll_commute_connector_bottom.setVisibility(model.isRoundTrip() ? View.VISIBLE : View.GONE);
        // A one-way ride sets both return flags true, so only the outbound picks decide the
        // button. A round trip sets them false until both return spinners hold an accepted choice.
        ccArrivalRR = ccDepartureRR = !model.isRoundTrip();

        // Example: departure 10 and arrival 3 give "Northbound Train" on top and "Southbound
        // Train" below; departure 3 and arrival 10 give the reverse.
        tv_train_bound_top.setText(departureStationID > destinationStationID ? "Northbound Train" : "Southbound Train");
        if (model.isRoundTrip()) {
            tv_train_bound_bottom.setText(departureStationID >= destinationStationID ? "Southbound Train" : "Northbound Train");
        }


        // Both labels are built from the same format string; only the station passed to it
        // differs.
        String departureStation = getString(R.string.cc_departure_station, HelperMethods.getStationName(mContext, departureStationID));
        String destinationStation = getString(R.string.cc_departure_station, HelperMethods.getStationName(mContext, destinationStationID));

        tv_cc_departure_top.setText(departureStation);
        tv_cc_destination_top.setText(destinationStation);

        // The return section swaps the stations, showing the ride's arrival as its departure and
        // the ride's departure as its destination.
        departureStation = getString(R.string.cc_departure_station, HelperMethods.getStationName(mContext, destinationStationID));
        destinationStation = getString(R.string.cc_departure_station, HelperMethods.getStationName(mContext, departureStationID));

        tv_cc_departure_bottom.setText(departureStation);
        tv_cc_destination_bottom.setText(destinationStation);
        // Only starts the requests; the spinners get rows when a response arrives.
        callGetConnectorList();
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        btn_add_trip.setOnClickListener(this);
        ////////////////////////////////////////////////////////TOP ITEM LISTING


        sp_cc_destination_top.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the rows built in getListForCommuteConnector: 0 is the
                // placeholder, 1 is "None", 2 and up are stops.
                switch (position) {
                    //none
                    case 1:
                        // "None" counts as a choice. The flag is set and the connector stop
                        // cleared, so this side of the ride keeps no connector station.
                        isCommuteConnector = true;
                        // Row 1 is built with corridor 0, so a "None" pick stores corridor 0.
                        ccRoutIDArrival = finalDestinationList.get(position).getCorridorID();
                        destinationStationName = "";
                        ccDestinationSchedulerNumber = cc_arrival_scheduleNumberTime = null;
                        cc_arrival_patternStopID = 0;
                        ccArrival = true;
                        changeBtnColor(ccDeparture, ccDeparture);
                        break;

                    //first placeholder item
                    case 0:
                        // Example: "Choose your stop" has corridor 0, so ccArrival becomes false
                        // and the button disables. The "No Commuter Connectors available" row has
                        // corridor 101, so ccArrival becomes true and this side needs no further
                        // pick.
                        ccArrival = finalDestinationList.get(position).getCorridorID() != 0;
                        // Recomputed from the outbound flags only; the return flags play no part
                        // here.
                        isCommuteConnector = ccArrival || ccDeparture;
                        changeBtnColor(ccArrival, ccDeparture);
                        break;
                    default:
                        ccArrival = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        // The row's schedule number, stop time, "route - station" label, pattern
                        // stop ID and corridor ID become the outbound arrival pick.
                        ccDestinationSchedulerNumber = finalDestinationList.get(position).getScheduleNumber();
                        cc_arrival_scheduleNumberTime = finalDestinationList.get(position).getStopTime();
                        destinationStationName = finalDestinationList.get(position).getStationName();
                        cc_arrival_patternStopID = finalDestinationList.get(position).getPatternStopID();
                        ccRoutIDArrival = finalDestinationList.get(position).getCorridorID();
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_cc_departure_top.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //none
                    case 1:
                        isCommuteConnector = true;
                        ccDeparture = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        // Departure "None" clears the name to null, while destination "None" sets
                        // an empty string.
                        departureStationName = null;
                        ccDepartureSchedulerNumber = cc_departure_scheduleNumberTime = null;
                        cc_departure_patternStopID = 0;
                        ccRouteIDDeparture = finalDepartureList.get(position).getCorridorID();
                        break;

                    //first placeholder item
                    case 0:
                        // Same corridor test as the destination placeholder: the no-connector row
                        // is accepted, "Choose your stop" is not.
                        ccDeparture = finalDepartureList.get(position).getCorridorID() != 0;
                        isCommuteConnector = ccArrival || ccDeparture;
                        changeBtnColor(ccArrival, ccDeparture);
                        break;
                    default:
                        // A stop pick marks the ride as having a connector and copies the row into
                        // the outbound departure fields.
                        isCommuteConnector = true;
                        ccDeparture = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        ccDepartureSchedulerNumber = finalDepartureList.get(position).getScheduleNumber();
                        cc_departure_scheduleNumberTime = finalDepartureList.get(position).getStopTime();
                        departureStationName = finalDepartureList.get(position).getStationName();
                        cc_departure_patternStopID = finalDepartureList.get(position).getPatternStopID();
                        ccRouteIDDeparture = finalDepartureList.get(position).getCorridorID();
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ////////////////////////////////////////////////////////TOP ITEM LISTING


        ////////////////////////////////////////////////////////ROUND TRIP LISTING
        sp_cc_destination_rr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //none
                    case 1:
                        // ccArrivalRR is set before changeBtnColor, which reads that field
                        // directly, so this pick can enable the button.
                        isCommuteConnector = true;
                        ccArrivalRR = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        ccRoutIDArrivalRR = finalDestinationListRR.get(position).getCorridorID();
                        destinationStationNameRR = "";
                        ccDestinationSchedulerNumberRR = cc_arrival_scheduleNumberTimeRR = null;
                        cc_arrival_patternStopIDRR = 0;
                        break;

                    //first placeholder item
                    case 0:
                        isCommuteConnector = false;
                        // The no-connector row (corridor 101) counts as a return choice, "Choose
                        // your stop" (corridor 0) does not.
                        ccArrivalRR = finalDestinationListRR.get(position).getCorridorID() != 0;
                        isCommuteConnector = ccArrival || ccDeparture;
                        changeBtnColor(ccArrival, ccDeparture);
                        break;
                    default:
                        isCommuteConnector = true;
                        // Set before changeBtnColor for the same reason as above: the return flags
                        // are read from the fields, not passed in.
                        ccArrivalRR = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        ccDestinationSchedulerNumberRR = finalDestinationListRR.get(position).getScheduleNumber();
                        cc_arrival_scheduleNumberTimeRR = finalDestinationListRR.get(position).getStopTime();
                        destinationStationNameRR = finalDestinationListRR.get(position).getStationName();
                        cc_arrival_patternStopIDRR = finalDestinationListRR.get(position).getPatternStopID();
                        ccRoutIDArrivalRR = finalDestinationListRR.get(position).getCorridorID();
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_cc_departure_rr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    //none
                    case 1:
                        isCommuteConnector = true;
                        // A "None" pick on the return departure clears its schedule fields and
                        // pattern stop and stores corridor 0.
                        ccDepartureRR = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        ccRouteIDDepartureRR = finalDepartureListRR.get(position).getCorridorID();
                        departureStationNameRR = null;
                        ccDepartureSchedulerNumberRR = cc_departure_scheduleNumberTimeRR = null;
                        cc_departure_patternStopIDRR = 0;
                        break;

                    //first placeholder item
                    case 0:
                        // Same placeholder rule as the other spinners; the button re-check uses
                        // the updated ccDepartureRR.
                        ccDepartureRR = finalDepartureListRR.get(position).getCorridorID() != 0;
                        isCommuteConnector = ccArrival || ccDeparture;
                        changeBtnColor(ccArrival, ccDeparture);
                        break;
                    default:
                        isCommuteConnector = true;
                        // Copies the picked stop into the return departure fields that
                        // editCommuteConnector and addCommuteConnector later write to the model.
                        ccDepartureRR = true;
                        changeBtnColor(ccArrival, ccDeparture);
                        ccDepartureSchedulerNumberRR = finalDepartureListRR.get(position).getScheduleNumber();
                        cc_departure_scheduleNumberTimeRR = finalDepartureListRR.get(position).getStopTime();
                        departureStationNameRR = finalDepartureListRR.get(position).getStationName();
                        cc_departure_patternStopIDRR = finalDepartureListRR.get(position).getPatternStopID();
                        ccRouteIDDepartureRR = finalDepartureListRR.get(position).getCorridorID();
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ////////////////////////////////////////////////////////ROUND TRIP LISTING

    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorPrimary, true,
                false, false,
                getResources().getString(R.string.tittle_cc),
                R.color.colorWhite, false,
                false, false,
                false);
    }

    private void callGetConnectorList() {
        // Without a network only a toast is shown: the spinners stay empty, no return request is
        // made and the button stays disabled.
        if (HelperMethods.checkNetwork(mContext)) {
            // For a round trip, showDialog is called once here and again in
            // callGetConnectorListRR. Each response or failure calls dismissDialog once.
            showDialog();

            HelperMethods
                    .getAppClassInstance(mContext)
                    .getCommuterInterApiInterface()
                    .getCommuteConnector(getHeaderValue(1), myRideResponseModel.getScheduleNumber())
                    .enqueue(new Callback<List<CommuteConnectorList>>() {
                        @Override
                        public void onResponse(Call<List<CommuteConnectorList>> call, Response<List<CommuteConnectorList>> response) {
                            dismissDialog();
                            if (response.isSuccessful()) {
                                connectorLists = response.body();
                                // A null or empty body leaves both outbound spinners without rows,
                                // so ccArrival and ccDeparture stay false and the button stays
                                // disabled.
                                if (connectorLists != null && !connectorLists.isEmpty()) {
                                    getListForCommuteConnector();
                                }
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }

                        }

                        @Override
                        public void onFailure(Call<List<CommuteConnectorList>> call, Throwable t) {
                            dismissDialog();
                            // A failure only logs the stack trace; the user sees no message and
                            // the spinners stay empty.
                            t.printStackTrace();
                        }
                    });
            /*
             * if my ride is round trip then call the 2nd api
             * */

            if (myRideResponseModel.isRoundTrip()) {
                // Enqueued right after the outbound request without waiting for it, so the two
                // responses may arrive in either order; each builds only its own leg's spinners.
                callGetConnectorListRR();
            }
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    private void callGetConnectorListRR() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();

            HelperMethods
                    .getAppClassInstance(mContext)
                    .getCommuterInterApiInterface()
                    .getCommuteConnector(getHeaderValue(1), myRideResponseModel.getRr_scheduleNumber())
                    .enqueue(new Callback<List<CommuteConnectorList>>() {
                        @Override
                        public void onResponse(Call<List<CommuteConnectorList>> call, Response<List<CommuteConnectorList>> response) {
                            dismissDialog();
                            if (response.isSuccessful()) {
                                connectorListsRR = response.body();
                                if (connectorListsRR != null && !connectorListsRR.isEmpty()) {
                                    getListForCommuteConnectorRR();
                                }
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }

                        }

                        @Override
                        public void onFailure(Call<List<CommuteConnectorList>> call, Throwable t) {
                            dismissDialog();
                            t.printStackTrace();
                        }
                    });
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Builds the return spinner rows the same way as getListForCommuteConnector, but with the
     * stations reversed. Entries at the ride's destination give getCcDepartureID for the return
     * departure spinner. Entries at its departure give getCcArrivalID for the return destination
     * spinner. Because of the else-if, an entry matching both stations lands only in the first
     * list.
     */
    private void getListForCommuteConnectorRR() {
        List<String> mHubsList = new ArrayList<>();
        List<String> mHubsList2 = new ArrayList<>();
        //1 for cc departure station list
        //2 for cc arrival station list
        for (CommuteConnectorList c : connectorListsRR) {
            if (c.getStationNumber() == destinationStationID) {
                mHubsList.add(c.getCcDepartureID());
            } else if (c.getStationNumber() == departureStationID) {
                mHubsList2.add(c.getCcArrivalID());
            }

        }
        finalDepartureListRR = new ArrayList<>();
        finalDestinationListRR = new ArrayList<>();
        getStopListResponses = new ArrayList<>();
        //load the connector stops from the local database
        for (String s : mHubsList) {
            // Null connector IDs are skipped; each other ID is looked up in the local database and
            // may return several stops.
            if (s != null) {
                for (GetScheduleListResponse response : dbHelper.dataItemDao().getCommuteConnector(s)) {
                    // Only rows with station ID above 18 are copied. Each gets a "route - station"
                    // label, and its stop time is passed for two constructor arguments.
                    String label = HelperMethods.getRouteName(mContext, response.getCorridorID()) + " - " + response.getStationName();
                    if (response.getStationID() > 18) {
                        finalDepartureListRR.add(new GetScheduleListResponse(response.getScheduleNumber(),
                                response.getStopTime(),
                                response.getStopTime(), label, response.getPatternStopID(), response.getCorridorID()));
                    }
                }
            }

        }

        sp_cc_departure_rr.setEnabled(true);
        if (finalDepartureListRR != null && !finalDepartureListRR.isEmpty()) {
            // Inserted at 0 and 1 after the stops, so the stops shift to positions 2 and up, as
            // the listeners expect.
            finalDepartureListRR.add(0, new GetScheduleListResponse("", "", "", "Choose your stop", 0, 0));
            finalDepartureListRR.add(1, new GetScheduleListResponse("", "", "", "None", 0, 0));
        } else {
            // With no stops the spinner gets one disabled row carrying TRAIN_HAS_NO_COMMUTER,
            // which its listener accepts as a finished choice.
            finalDepartureListRR.add(0, new GetScheduleListResponse("", "", "", "No Commuter Connectors available", 0, TRAIN_HAS_NO_COMMUTER));
            sp_cc_departure_rr.setEnabled(false);
        }


        //do same working here as in above cc departures
        getStopListResponses = new ArrayList<>();

        for (String s : mHubsList2) {
            if (s != null) {
                for (GetScheduleListResponse response : dbHelper.dataItemDao().getCommuteConnector(s)) {
                    String label = HelperMethods.getRouteName(mContext, response.getCorridorID()) + " - " + response.getStationName();
                    if (response.getStationID() > 18) {
                        finalDestinationListRR.add(new GetScheduleListResponse(response.getScheduleNumber(),
                                response.getStopTime(),
                                response.getStopTime(), label, response.getPatternStopID(), response.getCorridorID()));
                    }
                }
            }
        }

        sp_cc_destination_rr.setEnabled(true);
        if (finalDestinationListRR != null && !finalDestinationListRR.isEmpty()) {
            finalDestinationListRR.add(0, new GetScheduleListResponse("", "", "", "Choose your stop", 0, 0));
            finalDestinationListRR.add(1, new GetScheduleListResponse("", "", "", "None", 0, 0));
        } else {
            finalDestinationListRR.add(0, new GetScheduleListResponse("", "", "", "No Commuter Connectors available", 0, TRAIN_HAS_NO_COMMUTER));
            sp_cc_destination_rr.setEnabled(false);
        }

        if (finalDepartureListRR != null && !finalDepartureListRR.isEmpty()) {
            // The adapter is built on the list itself, so the listener's get(position) reads the
            // row that is shown at that position.
            ArrayAdapter<GetScheduleListResponse> adapter = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, finalDepartureListRR);
            adapter.setDropDownViewResource(R.layout.row_spinner);
            sp_cc_departure_rr.setAdapter(adapter);
            try {
                // Restores a saved return pick by its stored label; setSelection lets the listener
                // copy that row back into the fields. Any exception is swallowed, and the spinner
                // is left on row 0.
                if (HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_departure_station_name()))
                    sp_cc_departure_rr.setSelection(position(finalDepartureListRR, myRideResponseModel.getRr_cc_departure_station_name()));

            } catch (Exception ignored) {
            }
        }

        if (finalDestinationListRR != null && !finalDestinationListRR.isEmpty()) {
            ArrayAdapter<GetScheduleListResponse> adapter = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, finalDestinationListRR);
            adapter.setDropDownViewResource(R.layout.row_spinner);
            sp_cc_destination_rr.setAdapter(adapter);
            try {
                if (HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_arrival_station_name()))
                    sp_cc_destination_rr.setSelection(position(finalDestinationListRR, myRideResponseModel.getRr_cc_arrival_station_name()));

            } catch (Exception ignored) {
            }
        }


    }

    /**
     * Entries at the ride's departure station give getCcArrivalID for the top departure spinner.
     * Entries at its destination give getCcDepartureID for the top destination spinner. An entry
     * matching both stations goes only to the first, because of the else-if.
     */
    private void getListForCommuteConnector() {

        List<String> mHubsList = new ArrayList<>();
        List<String> mHubsList2 = new ArrayList<>();
        //1 for cc arrival station list
        //2 for cc departure station list
        for (CommuteConnectorList c : connectorLists) {
            if (c.getStationNumber() == departureStationID) {
                mHubsList.add(c.getCcArrivalID());
            } else if (c.getStationNumber() == destinationStationID) {
                mHubsList2.add(c.getCcDepartureID());
            }

        }
        finalDepartureList = new ArrayList<>();
        finalDestinationList = new ArrayList<>();
        getStopListResponses = new ArrayList<>();
        //load the connector stops from the local database
        for (String s : mHubsList) {
            if (s != null) {
                // Every stop the local database returns for the ID is considered, so one connector
                // can add several rows.
                for (GetScheduleListResponse response : dbHelper.dataItemDao().getCommuteConnector(s)) {
                    String label = HelperMethods.getRouteName(mContext, response.getCorridorID()) + " - " + response.getStationName();
                    if (response.getStationID() > 18) {
                        finalDepartureList.add(new GetScheduleListResponse(response.getScheduleNumber(),
                                response.getStopTime(),
                                response.getStopTime(), label, response.getPatternStopID(), response.getCorridorID()));
                    }
                }
            }
        }

        sp_cc_departure_top.setEnabled(true);
        if (finalDepartureList != null && !finalDepartureList.isEmpty()) {
            // Example: three kept stops give five rows, "Choose your stop", "None" and the three
            // stops, and the listeners treat positions 2 to 4 as stops.
            finalDepartureList.add(0, new GetScheduleListResponse("", "", "", "Choose your stop", 0, 0));
            finalDepartureList.add(1, new GetScheduleListResponse("", "", "", "None", 0, 0));
        } else {
            // The only row carries corridor 101, so the disabled spinner still counts as a
            // finished choice when its listener sees position 0.
            finalDepartureList.add(0, new GetScheduleListResponse("", "", "", "No Commuter Connectors available", 0, TRAIN_HAS_NO_COMMUTER));
            sp_cc_departure_top.setEnabled(false);
        }

        //do same working here as in above cc arrivals
        getStopListResponses = new ArrayList<>();


        for (String s : mHubsList2) {
            if (s != null) {
                for (GetScheduleListResponse response : dbHelper.dataItemDao().getCommuteConnector(s)) {
                    String label = HelperMethods.getRouteName(mContext, response.getCorridorID()) + " - " + response.getStationName();
                    if (response.getStationID() > 18) {
                        finalDestinationList.add(new GetScheduleListResponse(response.getScheduleNumber(),
                                response.getStopTime(),
                                response.getStopTime(), label, response.getPatternStopID(), response.getCorridorID()));
                    }
                }
            }
        }

        sp_cc_destination_top.setEnabled(true);
        if (finalDestinationList != null && !finalDestinationList.isEmpty()) {
            finalDestinationList.add(0, new GetScheduleListResponse("", "", "", "Choose your stop", 0, 0));
            finalDestinationList.add(1, new GetScheduleListResponse("", "", "", "None", 0, 0));
        } else {
            finalDestinationList.add(0, new GetScheduleListResponse("", "", "", "No Commuter Connectors available", 0, TRAIN_HAS_NO_COMMUTER));

            sp_cc_destination_top.setEnabled(false);
        }

        if (finalDepartureList != null && !finalDepartureList.isEmpty()) {
            ArrayAdapter<GetScheduleListResponse> adapter = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, finalDepartureList);
            adapter.setDropDownViewResource(R.layout.row_spinner);
            sp_cc_departure_top.setAdapter(adapter);
            try {
                // When the ride already has a saved departure connector, its name is the same
                // "route - station" label built above, so position() can find the row again.
                if (HelperMethods.checkForValidString(myRideResponseModel.getCc_departure_station_name()))
                    sp_cc_departure_top.setSelection(position(finalDepartureList, myRideResponseModel.getCc_departure_station_name()));

            } catch (Exception ignored) {
            }
        }

        if (finalDestinationList != null && !finalDestinationList.isEmpty()) {
            ArrayAdapter<GetScheduleListResponse> adapter = new ArrayAdapter<>(mContext, R.layout.row_down_arrow, finalDestinationList);
            adapter.setDropDownViewResource(R.layout.row_spinner);
            sp_cc_destination_top.setAdapter(adapter);
            try {
                if (HelperMethods.checkForValidString(myRideResponseModel.getCc_arrival_station_name()))
                    sp_cc_destination_top.setSelection(position(finalDestinationList, myRideResponseModel.getCc_arrival_station_name()));

            } catch (Exception e) {
                // Unlike the other restores, this one logs the exception message instead of
                // ignoring it.
                HelperLog.d(TAG, e.getMessage());
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_trip:
                // Both save paths need this network check to pass; otherwise a toast is shown and
                // nothing is saved.
                if (HelperMethods.checkNetwork(mContext)) {
                    if (isEdit) {
                        // Edit passes the ride's own round-trip flag, which saveResponseModel
                        // writes back unchanged.
                        editCommuteConnector(myRideResponseModel.isRoundTrip());
                    } else {
                        addCommuteConnector();
                    }

                } else {
                    HelperMethods.showToast(mContext, getResources().getString(R.string.err_commute_conector));
                }
                break;
            case R.id.ivBack:
                // Back closes the screen without saving or setting a result.
                finish();
                break;
            default:

                break;
        }
    }

    /**
     * Returns the index of the last row whose label equals stationName, ignoring case, or -1 if no
     * row matches. The loop does not stop at the first match. A row with a null label throws, and
     * the callers catch it.
     */
    private int position(List<GetScheduleListResponse> rows, String stationName) {

        int index = -1;

        for (int i = 0; i < rows.size(); i++) {
            // The labels compared are the "route - station" strings built in the getListFor
            // methods.
            if (rows.get(i).getStationName().equalsIgnoreCase(stationName)) {
                index = i; //index found
            }
        }
        return index;
    }

    /**
     * update the commuter connector of an existing ride
     */


    private void editCommuteConnector(boolean isRoundTrip) {
        // Copies the outbound picks first, so both branches and the duplicate check read the new
        // values from the model.
        saveResponseModel(isRoundTrip);
        // The id selects the row updateMyRide changes and the stored row the duplicate check
        // compares against.
        int mRefId = myRideResponseModel.getId();
        myRideResponseModel.isSelected();
        /*
         * if user select round trip
         * */

        if (isRoundTrip) {
            // Round trip: the return picks go into the model before the update. This branch runs
            // no duplicate check.
            myRideResponseModel.setRr_cc_departure_scheduleNumber(ccDepartureSchedulerNumberRR);
            myRideResponseModel.setRr_cc_arrival_scheduleNumber(ccDestinationSchedulerNumberRR);
            myRideResponseModel.setRr_cc_departure_scheduleNumberTime(cc_departure_scheduleNumberTimeRR);
            myRideResponseModel.setRr_cc_arrival_scheduleNumberTime(cc_arrival_scheduleNumberTimeRR);
            myRideResponseModel.setRr_cc_arrival_patternStopID(cc_arrival_patternStopIDRR);
            myRideResponseModel.setRr_cc_departure_patternStopID(cc_departure_patternStopIDRR);
            myRideResponseModel.setRr_cc_arrivalStopID(ccRoutIDArrivalRR);
            myRideResponseModel.setRr_cc_departureStopID(ccRouteIDDepartureRR);
            myRideResponseModel.setRr_cc_arrival_station_name(destinationStationNameRR);
            myRideResponseModel.setRr_cc_departure_station_name(departureStationNameRR);


            // Success means exactly one row changed. This call passes 1 as its second argument
            // where the one-way branch passes 0.
            if (dbHelper.dataItemDao().updateMyRide(myRideResponseModel.getCorridorID(),
                    1,
                    myRideResponseModel.getScheduleNumber(),
                    myRideResponseModel.getScheduleID(),
                    myRideResponseModel.getScheduleNumber(),//dummy column
                    myRideResponseModel.getDepartureStationID(),
                    myRideResponseModel.getArrivalStationID(),
                    myRideResponseModel.getRr_departureStationID(),
                    myRideResponseModel.getRr_arrivalStationID(),
                    myRideResponseModel.getStationName(),
                    myRideResponseModel.getDepartureTime(),
                    myRideResponseModel.getArrivalTime(),
                    myRideResponseModel.getRr_departureTime(),
                    myRideResponseModel.getRr_arrivalTime(),
                    myRideResponseModel.getRr_scheduleNumber(),
                    myRideResponseModel.getWeekdays(),
                    myRideResponseModel.getDirection(),
                    myRideResponseModel.getRr_direction(),
                    myRideResponseModel.getDirectionLabel(),
                    myRideResponseModel.getTrack(),
                    myRideResponseModel.getCc_departureStopID(),
                    myRideResponseModel.getCc_arrivalStopID(),
                    myRideResponseModel.getRr_cc_departureStopID(),
                    myRideResponseModel.getRr_cc_arrivalStopID(),
                    1,
                    myRideResponseModel.getRr_track(),
                    myRideResponseModel.getCc_departure_station_name(),
                    myRideResponseModel.getCc_arrival_station_name(),
                    myRideResponseModel.getCc_departure_scheduleNumber(),
                    myRideResponseModel.getCc_arrival_scheduleNumber(),
                    myRideResponseModel.getCc_departure_scheduleNumberTime(),
                    myRideResponseModel.getCc_arrival_scheduleNumberTime(),
                    myRideResponseModel.getRr_cc_departure_scheduleNumber(),
                    myRideResponseModel.getRr_cc_arrival_scheduleNumber(),
                    myRideResponseModel.getRr_cc_departure_scheduleNumberTime(),
                    myRideResponseModel.getRr_cc_arrival_scheduleNumberTime(),
                    myRideResponseModel.getCc_departure_patternStopID(),
                    myRideResponseModel.getCc_arrival_patternStopID(),
                    myRideResponseModel.getRr_cc_departure_patternStopID(),
                    myRideResponseModel.getRr_cc_arrival_patternStopID(),
                    myRideResponseModel.getRr_cc_departure_station_name(),
                    myRideResponseModel.getRr_cc_arrival_station_name(), mRefId) == 1) {
                HelperMethods.showToast(mContext, "Ride updated..");
                // A round-trip edit reopens MainActivity with the updated ride in a fresh bundle,
                // replacing mBundle.
                mBundle = new Bundle();
                mBundle.putParcelable("MY_RIDE", myRideResponseModel);
                mBundle.putBoolean("key_from_my_ride", true);
                startDesireIntent(MainActivity.class, mContext, false, 0, mBundle);
                finish();
            } else {
                HelperMethods.showGeneralSWWToast(mContext);
            }
        } else {

            // This runs after saveResponseModel, so the duplicate check uses the newly chosen
            // connector schedule numbers. A match other than the ride being edited shows an alert
            // and nothing is written.
            MyRideResponseModel editedRide = dbHelper.dataItemDao().getRideById(mRefId);
            // Example: an unchanged ride finds only its own row, so the count is 1 and 1 > 1 is
            // false, and it saves. If an unchanged ride also matches another row, the count is 2
            // and the alert shows. A ride changed to match one other ride has unchanged false, so
            // 1 > 0 shows the alert.
            boolean unchanged = editedRide != null && TextUtils.equals(editedRide.getScheduleNumber(), myRideResponseModel.getScheduleNumber())
                    && editedRide.getDepartureStationID() == myRideResponseModel.getDepartureStationID()
                    && editedRide.getArrivalStationID() == myRideResponseModel.getArrivalStationID()
                    && TextUtils.equals(editedRide.getCc_arrival_scheduleNumber(), myRideResponseModel.getCc_arrival_scheduleNumber())
                    && TextUtils.equals(editedRide.getCc_departure_scheduleNumber(), myRideResponseModel.getCc_departure_scheduleNumber());
            if (dbHelper.dataItemDao().countForAddedTrain(
                    myRideResponseModel.getScheduleNumber(),
                    myRideResponseModel.getDepartureStationID(),
                    myRideResponseModel.getArrivalStationID(),
                    myRideResponseModel.getCc_arrival_scheduleNumber(),
                    myRideResponseModel.getCc_departure_scheduleNumber()

            ) > (unchanged ? 1 : 0)) {
                showAlertForError(getResources().getString(R.string.err_ride_exist));
                return;
            }

            // One-way update: the return connector fields are written as empty strings and 0,
            // clearing any return picks stored earlier.
            if (dbHelper.dataItemDao().updateMyRide(myRideResponseModel.getCorridorID(),
                    0,
                    myRideResponseModel.getScheduleNumber(),
                    myRideResponseModel.getScheduleID(),
                    myRideResponseModel.getScheduleNumber(),//dummy column
                    myRideResponseModel.getDepartureStationID(),
                    myRideResponseModel.getArrivalStationID(),
                    myRideResponseModel.getRr_departureStationID(),
                    myRideResponseModel.getRr_arrivalStationID(),
                    myRideResponseModel.getStationName(),
                    myRideResponseModel.getDepartureTime(),
                    myRideResponseModel.getArrivalTime(),
                    myRideResponseModel.getRr_departureTime(),
                    myRideResponseModel.getRr_arrivalTime(),
                    myRideResponseModel.getRr_scheduleNumber(),
                    myRideResponseModel.getWeekdays(),
                    myRideResponseModel.getDirection(),
                    myRideResponseModel.getRr_direction(),
                    myRideResponseModel.getDirectionLabel(),
                    myRideResponseModel.getTrack(),
                    myRideResponseModel.getCc_departureStopID(),
                    myRideResponseModel.getCc_arrivalStopID(),
                    myRideResponseModel.getRr_cc_departureStopID(),
                    myRideResponseModel.getRr_cc_arrivalStopID(),
                    1,
                    myRideResponseModel.getRr_track(),
                    myRideResponseModel.getCc_departure_station_name(),
                    myRideResponseModel.getCc_arrival_station_name(),
                    myRideResponseModel.getCc_departure_scheduleNumber(),
                    myRideResponseModel.getCc_arrival_scheduleNumber(),
                    myRideResponseModel.getCc_departure_scheduleNumberTime(),
                    myRideResponseModel.getCc_arrival_scheduleNumberTime(),
                    "",
                    "",
                    "",
                    "",
                    myRideResponseModel.getCc_departure_patternStopID(),
                    myRideResponseModel.getCc_arrival_patternStopID(),
                    0,
                    0,
                    "",
                    "",
                    mRefId) == 1) {
                HelperMethods.showToast(mContext, "Ride updated..");
                // A one-way edit hands the ride back as the activity result instead of opening
                // MainActivity.
                Intent mIntent = new Intent();
                mIntent.putExtra("MY_RIDE", myRideResponseModel);
                setResult(RESULT_OK, mIntent);
                finish();
            } else
                HelperMethods.showGeneralSWWToast(mContext);
        }
    }

    private void showAlertForError(String message) {
        // Shows the message with one Ok button that cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setNegativeButton("Ok", (dialog, which) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
        // getButton returns the button only after show(), so this call has to follow it.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    private void addCommuteConnector() {


        // This runs before saveResponseModel, so the check compares the connector schedule numbers
        // chosen on this screen, not the model's.
        if (dbHelper.dataItemDao().countForAddedTrain(
                myRideResponseModel.getScheduleNumber(),
                myRideResponseModel.getDepartureStationID(),
                myRideResponseModel.getArrivalStationID(),
                ccDestinationSchedulerNumber,
                ccDepartureSchedulerNumber

        ) > 0) {
            showAlertForError(getResources().getString(R.string.err_ride_exist));

            return;
        }


        /*
         * if user select round trip
         * */
        if (myRideResponseModel.isRoundTrip()) {
            // The return picks are copied first; saveResponseModel touches only the outbound and
            // round-trip fields, so it does not overwrite them.
            myRideResponseModel.setRr_cc_departure_scheduleNumber(ccDepartureSchedulerNumberRR);
            myRideResponseModel.setRr_cc_arrival_scheduleNumber(ccDestinationSchedulerNumberRR);
            myRideResponseModel.setRr_cc_departure_scheduleNumberTime(cc_departure_scheduleNumberTimeRR);
            myRideResponseModel.setRr_cc_arrival_scheduleNumberTime(cc_arrival_scheduleNumberTimeRR);
            myRideResponseModel.setRr_cc_arrival_patternStopID(cc_arrival_patternStopIDRR);
            myRideResponseModel.setRr_cc_departure_patternStopID(cc_departure_patternStopIDRR);
            myRideResponseModel.setRr_cc_arrivalStopID(ccRoutIDArrivalRR);
            myRideResponseModel.setRr_cc_departureStopID(ccRouteIDDepartureRR);
            myRideResponseModel.setRr_cc_arrival_station_name(destinationStationNameRR);
            myRideResponseModel.setRr_cc_departure_station_name(departureStationNameRR);
            saveResponseModel(myRideResponseModel.isRoundTrip());

            // All rides are read before the insert, so the loop covers only the rows that existed
            // before. Each row gets 1 when its id equals the model's id and 0 otherwise.
            List<MyRideResponseModel> mList = dbHelper.dataItemDao().fetchAllMyRide();
            dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);

            for (MyRideResponseModel model : mList) {
                dbHelper.dataItemDao().updateSelected(myRideResponseModel.getId() == model.getId() ? 1 : 0, model.getId());
            }
            // In this branch the ride always goes on to MainActivity, whatever fromLetsGo holds.
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("key_from_my_ride", true);
            startDesireIntent(MainActivity.class, mContext, false, 0, mBundle);
            finish();
        } else {
            saveResponseModel(myRideResponseModel.isRoundTrip());

            List<MyRideResponseModel> mList = dbHelper.dataItemDao().fetchAllMyRide();
            dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
            for (MyRideResponseModel model : mList) {
                dbHelper.dataItemDao().updateSelected(myRideResponseModel.getId() == model.getId() ? 1 : 0, model.getId());
            }
            // fromLetsGo decides between opening MainActivity with the ride and returning it to
            // the caller with RESULT_OK.
            if (fromLetsGo) {
                mBundle = new Bundle();
                mBundle.putParcelable("MY_RIDE", myRideResponseModel);
                mBundle.putBoolean("key_from_my_ride", true);
                startDesireIntent(MainActivity.class, mContext, false, 0, mBundle);
                finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("MY_RIDE", myRideResponseModel);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        }
    }

    /**
     * Copies the outbound picks and the round-trip and connector flags into the model; the return
     * fields are left for callers. Each picked row's corridor ID goes into a StopID setter. After
     * a "None" pick, null schedule numbers and times and 0 pattern stop IDs are written.
     */
    private void saveResponseModel(boolean isRoundtrip) {
        myRideResponseModel.setRoundTrip(isRoundtrip);
        myRideResponseModel.setCommuteConnector(isCommuteConnector);
        myRideResponseModel.setCc_arrival_station_name(destinationStationName);
        myRideResponseModel.setCc_departure_station_name(departureStationName);
        myRideResponseModel.setCc_departure_scheduleNumber(ccDepartureSchedulerNumber);
        myRideResponseModel.setCc_arrival_scheduleNumber(ccDestinationSchedulerNumber);
        myRideResponseModel.setCc_departure_scheduleNumberTime(cc_departure_scheduleNumberTime);
        myRideResponseModel.setCc_arrival_scheduleNumberTime(cc_arrival_scheduleNumberTime);
        myRideResponseModel.setCc_arrival_patternStopID(cc_arrival_patternStopID);
        myRideResponseModel.setCc_departure_patternStopID(cc_departure_patternStopID);
        myRideResponseModel.setCc_arrivalStopID(ccRoutIDArrival);
        myRideResponseModel.setCc_departureStopID(ccRouteIDDeparture);
    }

    /**
     * The parameters shadow the fields of the same names. The button is enabled and orange only
     * when both arguments are true and both stops of the return leg are chosen. mutate() keeps
     * the tint from spreading to other views that share the same background drawable.
     */
    private void changeBtnColor(boolean ccArrival, boolean ccDeparture) {

        // Example: a one-way ride has both return flags true, so a stop picked on each outbound
        // spinner enables the button; a round trip also needs both return spinners.
        btn_add_trip.setEnabled((ccArrival && ccDeparture && ccArrivalRR && ccDepartureRR));
        btn_add_trip.getBackground().mutate().setColorFilter((ccArrival && ccDeparture && ccArrivalRR && ccDepartureRR) ? getResources().getColor(R.color.colorOrange) : getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);
    }
}
