/*
 * Lets the user pick a departure station, an arrival station and a day of travel, lists the
 * matching train schedules from the local database, and saves the tapped train as a ride or passes
 * it to the round trip or commuter connector screens. The station spinners set departureId and
 * arrivalId. schedulesShow and scheduleRoundList query the stored stop rows by day and direction,
 * and processData folds those rows into one entry per schedule number with its departure and
 * arrival times. Tapping an entry calls actionRequest, which rebuilds myRideResponseModel and
 * enables the save buttons. addRide or updateRide then write the ride to the database or start
 * another activity, whose result onActivityResult passes back to the caller. If the schedule table
 * is empty, the rows are first fetched from the web service and stored.
 */
package com.solnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.adapter.SchedulesAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles button clicks, changes of the swap toggle, and row taps from SchedulesAdapter (through
 * actionRequest).
 */
public class TrainScheduleActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SchedulesAdapter.ItemClickListener {
    boolean isSelected = false;
    List<GetScheduleListResponse> roundTripScheduleList = new ArrayList<>();
    private static final String TAG = TrainScheduleActivity.class.getSimpleName();
    private RecyclerView rv_schedule;
    private ImageButton ivBack, ib_close;
    private RelativeLayout rl_schedule;
    private CardView cv_schedules;
    private CustomButton btn_add_train, btn_schedule, btn_set_round_trip;
    private Spinner sp_departure_station, sp_arrival_station, sp_day_of_travel;
    private ToggleButton tb_swap;
    private CustomTextView tv_schedule_detail;
    private SchedulesAdapter schedulesAdapter;
    /**
     * Starts as an empty model. initComponents replaces it with the ride from the bundle, or with
     * null when the bundle has no MY_RIDE key, and actionRequest replaces it with a fresh model
     * for the tapped schedule. Several methods check it for null before use.
     */
    private MyRideResponseModel myRideResponseModel = new MyRideResponseModel();
    /**
     * departureId and arrivalId are swapped by the swap toggle and by scheduleRoundList. 0 means
     * nothing chosen. The placeholder station rows carry ID 0, and dayId is the raw day
     * spinner position.
     */
    private int departureId = 0, arrivalId = 0, dayId = 0;
    /**
     * The spinner position is used as an index into this list. In the database path, index 0 is
     * the placeholder row.
     */
    private List<GetStopListResponse> departureStationList = new ArrayList<>();
    private List<GetStopListResponse> arrivalStationList = new ArrayList<>();
    /**
     * Raw stop rows, one per schedule and station. They are overwritten by each database query and
     * by a successful API response.
     */
    private List<GetScheduleListResponse> scheduleListResponses = new ArrayList<>();
    /**
     * Recomputed before each query: true when departureId is greater than arrivalId, which selects
     * the "North" direction rows.
     */
    private boolean isNorthBound = false;
    /**
     * scheduleNumber is cleared by the swap toggle and set by actionRequest. stationName is the
     * header text built by scheduleRoundList for the round trip screen.
     */
    private String scheduleNumber = "", stationName;
    /**
     * Read from the bundle key key_is_edit. It decides whether the buttons call updateRide or
     * addRide.
     */
    private boolean isEdit;
    /**
     * ID of the ride being edited. updateRide puts it back on the model, because actionRequest
     * builds a new model without an ID.
     */
    private int recordID;
    private NestedScrollView scrollView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 101 is the round trip screen started by processData. An OK result is passed
            // on with its data and this screen closes.
            case 101: {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Any other result undoes the swap made by scheduleRoundList, so the IDs again
                    // describe the outbound trip shown in the spinners.
                    int tempID = departureId;
                    departureId = arrivalId;
                    arrivalId = tempID;
                }
            }
            break;
            // Request MY_TRAIN_RIDE is CommuterConnectorActivity. Any result code is accepted as
            // long as extras are present, and the MY_RIDE parcelable is relayed unchanged.
            case Constants.MY_TRAIN_RIDE: {
                // Without data or extras the screen stays open and no result is set.
                if (data != null) {
                    if (data.getExtras() != null) {
                        MyRideResponseModel rideResponseModel = data.getParcelableExtra("MY_RIDE");
                        Intent intent = new Intent();
                        intent.putExtra("MY_RIDE", rideResponseModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_schedule);
    }

    @Override
    public void initComponents() {
        rv_schedule = findViewById(R.id.rv_schedule);
        ivBack = findViewById(R.id.ivBack);
        rl_schedule = findViewById(R.id.rl_schedule);
        cv_schedules = findViewById(R.id.cv_schedules);
        ib_close = findViewById(R.id.ib_close);

        btn_schedule = findViewById(R.id.btn_schedule);
        sp_departure_station = findViewById(R.id.sp_departure_station);
        sp_arrival_station = findViewById(R.id.sp_arrival_station);
        sp_day_of_travel = findViewById(R.id.sp_day_of_travel);

        btn_add_train = findViewById(R.id.btn_add_train);
        btn_set_round_trip = findViewById(R.id.btn_set_round_trip);
        tb_swap = findViewById(R.id.tb_swap);
        tv_schedule_detail = findViewById(R.id.tv_schedule_detail);
        scrollView = findViewById(R.id.scrollView);
        // mBundle is read before the spinners are filled, so the ride it carries can preselect
        // them.
        if (mBundle != null) {
            // A bundle without MY_RIDE leaves the model null. Spinner preselection and the
            // saved-schedule lookups in processData are then skipped.
            this.myRideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            // true only when the key is present and set to true.
            isEdit = mBundle.containsKey("key_is_edit") && mBundle.getBoolean("key_is_edit");
            if (myRideResponseModel != null) {
                recordID = myRideResponseModel.getId();
                scheduleNumber = myRideResponseModel.getScheduleNumber();
            }
        }

        // Runs after the ride is read, so settingSpinnerValue can preselect stations and day from
        // it.
        settingSpinnerValue();
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ib_close.setOnClickListener(this);

        btn_schedule.setOnClickListener(this);
        btn_add_train.setOnClickListener(this);
        btn_set_round_trip.setOnClickListener(this);
        // The close button starts hidden, so the schedule panel is opened through btn_schedule.
        ib_close.setVisibility(View.GONE);
        tb_swap.setOnCheckedChangeListener(this);

        //animation to the swap button
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        // This click listener only plays the rotation. The swap itself happens in
        // onCheckedChanged, registered above.
        tb_swap.setOnClickListener(view -> tb_swap.startAnimation(animation));

        //on select spinner the values set
        sp_departure_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the stop's ID, not the position. The placeholder row carries ID 0, which
                // schedulesShow rejects as "not chosen".
                departureId = departureStationList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_arrival_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                arrivalId = arrivalStationList.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_day_of_travel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position itself is the day. 0 is rejected by schedulesShow, 1 selects the
                // "12345" weekday rows, and any other value selects "67".
                dayId = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void prepareViews() {
        //setting header
        setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.my_train_ride), R.color.colorWhite, false, false, false, false);

        //Train arrival list
        rv_schedule.setHasFixedSize(true);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The schedule panel stays hidden until schedulesShow makes it visible.
        rl_schedule.setVisibility(View.GONE);

        //check for webservice call
        if (dbHelper.dataItemDao().scheduleListCount() == 0) {
            callGetScheduleList();
        } else {
            scheduleListResponses = dbHelper.dataItemDao().getScheduleList();
        }
        rv_schedule.setFocusable(false);
        // The save buttons stay disabled until a row is tapped or a saved schedule is preselected
        // in updateScheduleList.
        changeBtnColor(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_train: {
                // The commuter connector question is asked only for departure IDs accepted by
                // isCommuteConnectorAvailable. For example, departure 7 opens the dialog, while
                // departure 4 saves the ride directly.
                if (isCommuteConnectorAvailable(departureId)) {
                    if (isEdit) {
                        showAlertForCommuteConnectEdit();
                    } else {
                        showAlertForCommuteConnect();
                    }
                } else if (isEdit) {
                    updateRide(false, false);
                } else {
                    addRide(false, false);
                }
            }
            break;
            // Round trips skip the commuter connector question and pass false for it.
            case R.id.btn_set_round_trip: {
                if (isEdit) {
                    updateRide(true, false);
                } else {
                    addRide(true, false);
                }
            }
            break;
            case R.id.btn_schedule:
                schedulesShow(false);
                break;
            case R.id.ib_close:
                schedulesShow(true);
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Edit variant of the commuter connector question. Yes needs a network connection: without
     * one, only a toast is shown and nothing is saved.
     */
    private void showAlertForCommuteConnectEdit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.commute_connect));

        //Yes opens the commuter connector when online, No saves the ride without it
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), (dialog, id) -> {
            if (HelperMethods.checkNetwork(mContext)) {
                updateRide(false, true);
            } else {
                HelperMethods.showToast(mContext, getResources().getString(R.string.err_commute_conector));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.btn_no), (dialog, which) -> updateRide(false, false));

        builder.show();
    }

    /**
     * Branch order matters. A round trip goes to the return-schedule list first. A commuter
     * connector ride is sent to CommuterConnectorActivity with the edit flag. Only the remaining
     * case checks for duplicates and writes the row here.
     */
    private void updateRide(boolean isRoundTrip, boolean isCommuteConnect) {
        myRideResponseModel.setRoundTrip(isRoundTrip);
        myRideResponseModel.setCommuteConnector(isCommuteConnect);
        // The model may be a fresh one from actionRequest, so the stored record's ID is restored
        // before any branch uses it.
        myRideResponseModel.setId(recordID);
        if (isRoundTrip) {
            scheduleRoundList();
        } else if (isCommuteConnect) {
            // The bundle is replaced, so the ride and edit flag are what the commuter connector
            // screen receives. Its result is handled under MY_TRAIN_RIDE in onActivityResult.
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("key_is_edit", true);
            startDesireIntent(CommuterConnectorActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
        } else {
            // Duplicates are matched on schedule number, the model's departure station and the
            // current arrivalId field. Example: saving ride 5 unchanged gives a count of 1, the
            // check below lowers it to 0, and the update goes ahead.
            int checkDuplication = dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(), myRideResponseModel.getDepartureStationID(), arrivalId);
            // The ride being edited is not counted as its own duplicate.
            MyRideResponseModel editedRide = dbHelper.dataItemDao().getRideById(recordID);
            if (editedRide != null && TextUtils.equals(editedRide.getScheduleNumber(), myRideResponseModel.getScheduleNumber())
                    && editedRide.getDepartureStationID() == myRideResponseModel.getDepartureStationID() && editedRide.getArrivalStationID() == arrivalId)
                checkDuplication--;
            //CORRIDOR ID  -->  ISROUNDTRIP --> SCHEDULE NO --> SCHEDULE ID --> SCHEDULE NO --> DEPT ID --> ARR ID -->  RR DEPARTURE ID --> RR ARRIVAL ID  --> STATION NAME
            //DEP TIME --> ARRIVAL TIME --> RR_DEPT TIME --> RR_ARR TIME --> RR_SCHED NO --> WEEK DAYS --> DIRECTION --> RR_DIRECTION
            // --> DIRECTION LABEL --> TRACK --> CC DEPT STOP ID --> CC ARR STOP ID --> RR_CC DEPT STOP ID --> RR_CC ARR STOP ID --> IS COMMUTE CONNECT --> RR TRACK
            if (!HelperMethods.checkForValidString(myRideResponseModel.getScheduleNumber()))
                showAlertForError(getResources().getString(R.string.err_ride_exist));
            else
                if (checkDuplication > 0) {
                    // Reached when another saved ride already has the same schedule number and
                    // stations.
                    showAlertForError(getResources().getString(R.string.err_ride_exist));
                } else {
                    // Arguments follow the column order given in the comment above. The schedule
                    // number fills two places, recordID comes last, and the blank strings and
                    // zeros are sent for the trailing columns.
                    dbHelper.dataItemDao().updateMyRide(myRideResponseModel.getCorridorID(), isRoundTrip ? 1 : 0,
                            myRideResponseModel.getScheduleNumber(),
                            myRideResponseModel.getScheduleID(),
                            myRideResponseModel.getScheduleNumber(),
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
                            myRideResponseModel.getCc_departureStopID(), myRideResponseModel.getCc_arrivalStopID(), myRideResponseModel.getRr_cc_departureStopID(), myRideResponseModel.getRr_cc_arrivalStopID(), isCommuteConnect ? 1 : 0, myRideResponseModel.getRr_track(),
                            "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", "", recordID
                    );
                    // Unlike addRide, no intent with the ride is returned, only the OK code.
                    setResult(RESULT_OK);
                    finish();
                }
        }
    }

    /**
     * Cancelable alert with a single Ok button that cancels it.
     */
    private void showAlertForError(String errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(errMsg);
        builder.setCancelable(true);

        builder.setNegativeButton("Ok", (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
        // The button is read after show(), because the dialog creates its buttons when it is first
        // shown.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    /**
     * Add variant of the commuter connector question. No network means only a toast and no save,
     * and No saves a plain ride.
     */
    private void showAlertForCommuteConnect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.commute_connect));

        //Yes opens the commuter connector when online, No saves the ride without it
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), (dialog, id) -> {
            if (HelperMethods.checkNetwork(mContext)) {
                addRide(false, true);
            } else {
                HelperMethods.showToast(mContext, getResources().getString(R.string.err_commute_conector));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.btn_no), (dialog, which) -> addRide(false, false));

        builder.show();
    }

    private void addRide(boolean isRoundTrip, boolean isCommuteConnect) {
        myRideResponseModel.setRoundTrip(isRoundTrip);
        myRideResponseModel.setCommuteConnector(isCommuteConnect);
        // A newly added ride is marked as the selected one.
        myRideResponseModel.setSelected(true);

        //Commuter connector first, then round trip, otherwise save the single ride
        if (isCommuteConnect) {
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            // No edit flag is passed here, unlike the update path. The returned ride is relayed by
            // onActivityResult.
            startDesireIntent(CommuterConnectorActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
        } else {
            if (isRoundTrip) {
                scheduleRoundList();
            } else {
                // Same duplicate key as updateRide: schedule number, model departure station and
                // current arrivalId. Any match shows the ride-exists alert instead of saving.
                int checkDuplication = dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(), myRideResponseModel.getDepartureStationID(), arrivalId);
                if (checkDuplication == 0) {
                    // The list is read before the insert, so the loop below touches only rides
                    // that already existed.
                    List<MyRideResponseModel> myRideResponseModels = dbHelper.dataItemDao().fetchAllMyRide();
                    dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                    for (MyRideResponseModel rideResponseModel : myRideResponseModels) {
                        // Each existing ride gets 1 only if its ID equals the model's ID,
                        // otherwise 0. This clears the selected flag of the earlier rides.
                        int isSelected = myRideResponseModel.getId() == rideResponseModel.getId() ? 1 : 0;
                        dbHelper.dataItemDao().updateSelected(isSelected, rideResponseModel.getId());
                    }
                    // The new ride is returned under MY_RIDE, which is the same key used in
                    // onActivityResult.
                    Intent intent = new Intent();
                    intent.putExtra("MY_RIDE", myRideResponseModel);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showAlertForError(getResources().getString(R.string.err_ride_exist));
                }
            }
        }
    }

    /**
     * With isCommuteConnect true, this goes to the return-schedule list. Otherwise it inserts
     * after the duplicate check and returns OK without data. A duplicate shows a toast rather than
     * an alert.
     */
    private void addRideWithCommuterCoonector(boolean isRoundTrip, boolean isCommuteConnect) {
        myRideResponseModel.setRoundTrip(isRoundTrip);
        myRideResponseModel.setCommuteConnector(isCommuteConnect);
        if (isCommuteConnect) {
            scheduleRoundList();
        } else {
            int checkDuplication = dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(), myRideResponseModel.getDepartureStationID(), arrivalId);
            if (checkDuplication == 0) {
                dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                setResult(RESULT_OK);
                finish();
            } else {
                HelperMethods.showToast(mContext, "You already add this train");
            }
        }
    }

    private void settingSpinnerValue() {
        if (dbHelper.dataItemDao().stopCount() == 0) {
            // With no stops stored, the shared lists from StationDataProvider are used as they are
            // and no placeholder is added here.
            departureStationList = StationDataProvider.departureStopListResponses;
            arrivalStationList = StationDataProvider.arrivalStopListResponses;
        } else {
            departureStationList = new ArrayList<>();
            departureStationList = dbHelper.dataItemDao().getAlLStops();
            // The placeholder with ID 0 goes first, so spinner position k shows stored stop k-1
            // and an untouched spinner yields ID 0.
            departureStationList.add(0, new GetStopListResponse(0, 0, "Choose Departure Station", 0.0, 0.0, "0", "0", null, 0));

            arrivalStationList = new ArrayList<>();
            arrivalStationList = dbHelper.dataItemDao().getAlLStops();
            // The arrival list is fetched separately and gets its own placeholder text.
            arrivalStationList.add(0, new GetStopListResponse(0, 0, "Choose Arrival Station", 0.0, 0.0, "0", "0", null, 0));
        }
        ArrayAdapter<GetStopListResponse> departureAdapter = new ArrayAdapter<GetStopListResponse>(mContext, R.layout.row_spinner_search, departureStationList);
        departureAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_departure_station.setAdapter(departureAdapter);

        ArrayAdapter<GetStopListResponse> arrivalAdapter = new ArrayAdapter<GetStopListResponse>(mContext, R.layout.row_spinner_search, arrivalStationList);
        arrivalAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_arrival_station.setAdapter(arrivalAdapter);

        ArrayAdapter<CharSequence> dayOfTravelAdapter = ArrayAdapter.createFromResource(mContext, R.array.day_of_travel, R.layout.row_spinner_search);
        dayOfTravelAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_day_of_travel.setAdapter(dayOfTravelAdapter);

        HelperLog.i(TAG, "settingSpinnerValue: " + myRideResponseModel);
        //preselect the spinners from the ride passed in
        if (myRideResponseModel != null) {
            // The saved station IDs are used directly as spinner positions. This picks the right
            // stop only while position k holds the stop with ID k.
            sp_arrival_station.setSelection(myRideResponseModel.getArrivalStationID());
            sp_departure_station.setSelection(myRideResponseModel.getDepartureStationID());
            // A "12345" weekday string selects position 1. Any other string selects position 2.
            sp_day_of_travel.setSelection(myRideResponseModel.getWeekdays().equalsIgnoreCase("12345") ? 1 : 2);
        }
    }

    /**
     * isArrivalList true shows the card and hides the schedule panel; false does the reverse. Both
     * paths validate first.
     */
    private void schedulesShow(boolean isArrivalList) {
        // Each of the three values uses 0 for "not chosen", so a placeholder station or day
        // position 0 stops here with a toast.
        if (departureId == 0 || arrivalId == 0 || dayId == 0) {
            HelperMethods.showToast(mContext, "Please select all field");
        } else {
            if (departureId == arrivalId) {
                HelperMethods.showToast(mContext, getResources().getString(R.string.arrival_departure_not_same));
            } else {
                rl_schedule.setVisibility(isArrivalList ? View.GONE : View.VISIBLE);
                cv_schedules.setVisibility(isArrivalList ? View.VISIBLE : View.GONE);

                isNorthBound = false;
                //load the stored schedules for the selected day and direction
                String departureString = HelperMethods.getStationName(mContext, departureId);
                String arrivalString = HelperMethods.getStationName(mContext, arrivalId);
                String dayType = HelperMethods.getWeekType(mContext, dayId);
                tv_schedule_detail.setText(departureString + " to " + arrivalString + " \n" + dayType);
                // Example: departure 9 and arrival 4 gives North; departure 4 and arrival 9 gives
                // South. Equal IDs were already rejected above.
                if (departureId > arrivalId) {
                    isNorthBound = true;
                }
                // dayId 1 queries "12345", and any other accepted day queries "67". false sends
                // the result to the list on this screen.
                scheduleListResponses = dbHelper.dataItemDao().getSchedule(departureId, arrivalId, (dayId == 1) ? "12345" : "67", isNorthBound ? "North" : "South");
                processData(scheduleListResponses, false);
            }
        }
    }

    /**
     * Swaps the IDs to query the return trip. The swap lasts until onActivityResult reverses it on
     * a non-OK result from request 101. There is no zero-ID check here.
     */
    private void scheduleRoundList() {
        isNorthBound = false;
        int tempDepartureId = departureId;
        departureId = arrivalId;
        arrivalId = tempDepartureId;
        // Header for the round trip screen, built from the swapped IDs, so it names the return
        // direction.
        stationName = HelperMethods.getStationName(mContext, departureId) + " to " + HelperMethods.getStationName(mContext, arrivalId) + " \n" + HelperMethods.getWeekType(mContext, dayId);
        if (departureId > arrivalId) {
            isNorthBound = true;
        }
        // Same day and direction rules as schedulesShow, applied to the swapped IDs.
        scheduleListResponses = dbHelper.dataItemDao().getSchedule(departureId, arrivalId, dayId == 1 ? "12345" : "67", isNorthBound ? "North" : "South");
        processData(scheduleListResponses, true);
    }

    /**
     * Each input row is one stop of one schedule. The output has one entry per schedule number,
     * with stopTime from the departure station row and arrivalTime from the arrival station row.
     * Example: rows for schedule 101 at station 4 (07:10) and station 9 (07:45), with departure 4
     * and arrival 9, give one entry departing 07:10 and arriving 07:45.
     */
    private void processData(List<GetScheduleListResponse> scheduleListResponses, boolean isRoundTrip) {
        ArrayList<GetScheduleListResponse> newList = new ArrayList<>();
        if (scheduleListResponses != null && !scheduleListResponses.isEmpty()) {
            for (GetScheduleListResponse response : scheduleListResponses) {
                List<GetScheduleListResponse> departureRows = new ArrayList<>();
                GetScheduleListResponse newListResponse;
                boolean isPresent = true;

                newListResponse = new GetScheduleListResponse();
                // Schedule numbers are compared trimmed and ignoring case. Only entries already
                // added count, so a skipped schedule number is tested again on its next row, with
                // the same outcome.
                for (GetScheduleListResponse tempResponse : newList) {
                    if (tempResponse.getScheduleNumber().trim().equalsIgnoreCase(response.getScheduleNumber().trim())) {
                        isPresent = false;
                    }
                }
                if (isPresent) {
                    // get(0) takes the first row of this schedule number in list order. The query
                    // has no corridor filter, so a schedule number without a row at departureId and
                    // one at arrivalId (another corridor's train) is left out.
                    departureRows = scheduleListResponses.stream().filter(res -> res.getStationID() == departureId && res.getScheduleNumber().equals(response.getScheduleNumber())).collect(Collectors.toList());
                    if (departureRows.isEmpty()) continue;
                    //get dept and arr time (Other data same)
                    newListResponse.setScheduleNumber(departureRows.get(0).getScheduleNumber());
                    newListResponse.setStopTime(departureRows.get(0).getStopTime());
                    newListResponse.setCorridorID(departureRows.get(0).getCorridorID());
                    newListResponse.setScheduleID(departureRows.get(0).getScheduleID());
                    newListResponse.setScheduleName(departureRows.get(0).getScheduleName());
                    newListResponse.setStationID(departureRows.get(0).getStationID());
                    newListResponse.setPatternStopID(departureRows.get(0).getPatternStopID());
                    newListResponse.setStationName(departureRows.get(0).getStationName());
                    newListResponse.setStopTime(departureRows.get(0).getStopTime());
                    newListResponse.setWeekdays(departureRows.get(0).getWeekdays());
                    newListResponse.setDirection(departureRows.get(0).getDirection());
                    newListResponse.setDirectionLabel(departureRows.get(0).getDirectionLabel());
                    newListResponse.setTrack(departureRows.get(0).getTrack());
                    List<GetScheduleListResponse> arrivalRows = scheduleListResponses.stream().filter(res -> res.getStationID() == arrivalId && res.getScheduleNumber().equals(response.getScheduleNumber())).collect(Collectors.toList());
                    if (arrivalRows.isEmpty()) continue;
                    // The arrival row supplies only its stop time, as the entry's arrival time.
                    newListResponse.setArrivalTime(arrivalRows.get(0).getStopTime());
                    // add schedule list to the new list and remove the duplicate schedule numbers
                    if (!response.getScheduleNumber().equalsIgnoreCase("PCON")) // skip commuter connector entries
                        newList.add(newListResponse);
                }
            }
        }

        if (isRoundTrip) {
            int pos = -1;
            if (myRideResponseModel != null) {
                // Weekday string "12345" maps to day 1, anything else to 2, matching the spinner
                // positions.
                int day = myRideResponseModel.getWeekdays().equalsIgnoreCase("12345") ? 1 : 2;
                // The IDs are already swapped here, so the saved ride matches when it runs the
                // opposite way. Example: a saved weekday ride from 4 to 9 matches departure 9,
                // arrival 4 and dayId 1, and then its return schedule number is searched for.
                if (arrivalId == myRideResponseModel.getDepartureStationID() && departureId == myRideResponseModel.getArrivalStationID() && dayId == day) {
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).getScheduleNumber().equalsIgnoreCase(myRideResponseModel.getRr_scheduleNumber())) {
                            pos = i;
                            break;// Early exit loop
                        }
                    }
                }
            }
            // Passes the return list, header, edit flag, preselected index (-1 if none), ride and
            // record ID to RoundTripActivity under request 101.
            mBundle = new Bundle();
            mBundle.putParcelableArrayList("test", newList);
            mBundle.putString("stationname", stationName);
            mBundle.putBoolean("key_is_edit", isEdit);
            mBundle.putInt("position", pos);
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putInt("key_selected_record", recordID);
            startDesireIntent(RoundTripActivity.class, mContext, true, 101, mBundle);
        } else {
            // The outbound list preselects the saved schedule only when stations and day match the
            // saved ride in the same direction.
            int pos = -1;
            if (myRideResponseModel != null) {
                int day = myRideResponseModel.getWeekdays().equalsIgnoreCase("12345") ? 1 : 2;
                if (arrivalId == myRideResponseModel.getArrivalStationID() && departureId == myRideResponseModel.getDepartureStationID() && dayId == day) {
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).getScheduleNumber().equalsIgnoreCase(myRideResponseModel.getScheduleNumber()) && arrivalId == myRideResponseModel.getArrivalStationID()) {
                            pos = i;
                            break;// Early exit loop
                        }
                    }
                }
            }
            // pos stays -1 when nothing matched, so the buttons keep the state they had.
            updateScheduleList(newList, pos);
        }
    }

    /**
     * On an empty list a toast is shown and the previous rows are cleared. The save buttons are
     * enabled only when a saved schedule was preselected; otherwise they stay as they were.
     */
    private void updateScheduleList(List<GetScheduleListResponse> getSchedulesFinalList, int selectedItemPos) {
        if (getSchedulesFinalList != null && !getSchedulesFinalList.isEmpty()) {
            rv_schedule.setFocusable(false);
            scrollView.smoothScrollTo(0, 0);
            //if schedule not null set adapter list
            schedulesAdapter = new SchedulesAdapter(mContext, "My Ride", getSchedulesFinalList, this);
            rv_schedule.setAdapter(schedulesAdapter);
            // -1 when no saved schedule matched the list.
            schedulesAdapter.selectedPosition(selectedItemPos);
            schedulesAdapter.notifyDataSetChanged();
            if (selectedItemPos >= 0) {
                changeBtnColor(true);
            }
        } else {
            HelperMethods.showToast(mContext, "No data found.");
            rv_schedule.setAdapter(null);
        }
    }

    /**
     * Fetches all schedules once. The stored rows then serve every later query on this screen.
     */
    private void callGetScheduleList() {
        //check network connection available or not if yes then call api to fetch the schedules
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            String digest = ApplicationSharedPreferences.getStringValue(getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
            // The stored digest is sent only when it is non-empty; otherwise null is passed in its
            // place.
            Call<GetSchedulesResponseModel> call = digest.isEmpty() ? apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", null) : apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", digest);
            call.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(Call<GetSchedulesResponseModel> call, Response<GetSchedulesResponseModel> response) {
                    // The progress dialog is dismissed before any branch, so every response path
                    // closes it.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel schedulesResponseModel = response.body();
                        if (schedulesResponseModel != null) {
                            if (schedulesResponseModel.getGetSchedules() == null || schedulesResponseModel.getGetSchedules().isEmpty()) {
                                //show the first error returned by the server
                                if (schedulesResponseModel.getErrors() != null && !schedulesResponseModel.getErrors().isEmpty()) {
                                    HelperMethods.showToast(mContext, schedulesResponseModel.getErrors().get(0));
                                }
                            } else {
                                // The rows are kept in memory even when the database already holds
                                // rows.
                                scheduleListResponses = schedulesResponseModel.getGetSchedules();
                                //inserting value in the local database, with the digest of these rows
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    dbHelper.dataItemDao().insertAllSchedule(scheduleListResponses);
                                    // The digest is saved only together with an insert, so it
                                    // matches the stored rows.
                                    if (schedulesResponseModel.getDigest() != null && !schedulesResponseModel.getDigest().isEmpty()) {
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE), schedulesResponseModel.getDigest(), mContext);
                                    }
                                }
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(Call<GetSchedulesResponseModel> call, Throwable t) {
                    // The dialog is dismissed before the error toast, as on the response path.
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
        } else {
            // Without a network, nothing is stored, so later queries return no rows and
            // updateScheduleList shows "No data found.".
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    /**
     * Every change of the toggle swaps the IDs, whatever isChecked is. The spinners are not
     * updated, so the screen keeps showing the old order while the list below shows the reversed
     * direction.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the swap toggle is handled here.
        if (compoundButton.getId() == R.id.tb_swap) {
            int tempID = departureId;
            departureId = arrivalId;
            arrivalId = tempID;
            // The selected schedule is cleared because it belonged to the old direction.
            scheduleNumber = "";
            if (myRideResponseModel != null) {
                // The model follows the swapped fields: tempID holds the old departure, which is
                // now the arrival.
                myRideResponseModel.setArrivalStationID(tempID);
                myRideResponseModel.setDepartureStationID(departureId);
                myRideResponseModel.setScheduleNumber(scheduleNumber);
            }
            // The buttons are disabled until a row of the reversed list is tapped. schedulesShow
            // then reloads the list, or shows a toast if a value is still 0.
            changeBtnColor(false);
            schedulesShow(false);
        }
    }

    /**
     * Tap on a schedule row. Builds a new ride from the row and the current direction, and
     * highlights that row.
     */
    @Override
    public void actionRequest(GetScheduleListResponse getScheduleListResponse, int adapterPosition) {
        myRideResponseModel = new MyRideResponseModel();
        // Stations come from departureId/arrivalId, the direction of the list shown (a swap
        // reverses it).
        myRideResponseModel.setArrivalStationID(arrivalId);
        myRideResponseModel.setDepartureStationID(departureId);

        // Kept so the swap toggle can clear it and the model can reset it.
        scheduleNumber = getScheduleListResponse.getScheduleNumber();

        myRideResponseModel.setScheduleName(getScheduleListResponse.getScheduleName());
        myRideResponseModel.setScheduleNumber(getScheduleListResponse.getScheduleNumber());
        myRideResponseModel.setScheduleID(getScheduleListResponse.getScheduleID());
        // stopTime holds the departure station time, and arrivalTime holds the arrival station
        // time, both set in processData.
        myRideResponseModel.setDepartureTime(getScheduleListResponse.getStopTime());
        myRideResponseModel.setArrivalTime(getScheduleListResponse.getArrivalTime());
        myRideResponseModel.setWeekdays(getScheduleListResponse.getWeekdays());
        myRideResponseModel.setDirection(getScheduleListResponse.getDirection());
        myRideResponseModel.setTrack(getScheduleListResponse.getTrack());

        myRideResponseModel.setCommuteConnector(false);
        // The add and round trip buttons become usable once a row is chosen.
        changeBtnColor(true);
        schedulesAdapter.selectedPosition(adapterPosition);
        schedulesAdapter.notifyDataSetChanged();
    }

    /**
     * Enables or disables both save buttons and tints them orange or grey. mutate() gives each
     * button its own drawable state, so the tint does not spread to other views that share the
     * background.
     */
    private void changeBtnColor(boolean isTrainSelected) {
        btn_add_train.setEnabled(isTrainSelected);
        btn_set_round_trip.setEnabled(isTrainSelected);
        btn_add_train.getBackground().mutate().setColorFilter(isTrainSelected ? getResources().getColor(R.color.colorOrange) : getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);
        btn_set_round_trip.getBackground().mutate().setColorFilter(isTrainSelected ? getResources().getColor(R.color.colorOrange) : getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Accepts departure IDs 2, 3 and 6 through 12. For example, 5 and 13 give false, and 6 and 12
     * give true.
     */
    private boolean isCommuteConnectorAvailable(int departureId) {
        return departureId == 2 || departureId == 3 || (departureId >= 6 && departureId <= 12);
    }
}
