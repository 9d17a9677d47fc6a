/*
 * Lets the user pick a departure station, an arrival station and a day, lists the trains between
 * them from the local schedule table, and then saves the picked train as a ride or hands it to a
 * round-trip or commute-connector screen. The spinner listeners write the chosen ids into
 * departureId, arrivalId and dayId. schedulesShow checks them, queries the table and passes the
 * rows to processData, which collapses the per-stop rows into one row per train for
 * SchedulesAdapter. Picking a row calls actionRequest, which builds myRideResponseModel and
 * enables the two action buttons; addRide then stores the model or passes it on. When the schedule
 * table is empty, prepareViews fills it from the web service.
 */
package com.solnovan.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click listener for the buttons, checked-change listener for tb_swap and item listener
 * for schedule rows, so all three paths read and write the same id fields and the same ride model.
 */
public class MyRideActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SchedulesAdapter.ItemClickListener {
    /**
     * rl_schedule and cv_schedules are always set to opposite visibilities by schedulesShow.
     */
    private RelativeLayout rl_schedule;
    private CardView cv_schedules;
    private ImageButton ib_close;
    private CustomButton btn_schedule, btn_add_train, btn_set_round_trip;
    private Spinner sp_departure_station, sp_arrival_station, sp_day_of_travel;
    private ToggleButton tb_swap;
    private CustomTextView tv_schedule_detail;
    private RecyclerView rv_schedule;

    /**
     * Stays null until updateScheduleList gets a non-empty list, and is replaced by a new adapter
     * on every such list.
     */
    private SchedulesAdapter schedulesAdapter;
    /**
     * When true, addRide returns the saved ride to the calling screen as a result instead of
     * opening MainActivity.
     */
    private boolean fromLetsGo;
    /**
     * departureId and arrivalId are swapped by tb_swap and scheduleRoundList.
     */
    private int departureId, arrivalId, dayId;
    /**
     * Spinner position i maps straight to index i of these lists, so they must stay in step with
     * the adapters built in setStationSpinnerValue.
     */
    private List<GetStopListResponse> departureStationList = new ArrayList<>();
    private List<GetStopListResponse> arrivalStationList = new ArrayList<>();
    /**
     * Replaced by every schedule query, so it only ever holds the result of the latest one.
     */
    private List<GetScheduleListResponse> scheduleListResponses = new ArrayList<>();
    /**
     * Null until a schedule row is picked; the add and round-trip buttons stay disabled until
     * then, so addRide always has a model to write to.
     */
    private MyRideResponseModel myRideResponseModel;
    /**
     * Set only by scheduleRoundList and passed to RoundTripActivity as the title of the return
     * leg.
     */
    private String stationName;
    /**
     * Worked out again before each query: true when departureId is greater than arrivalId, so a
     * ride from id 7 to id 3 queries "North" and a ride from 3 to 7 queries "South".
     */
    private boolean isNorthBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_schedule);
    }

    @Override
    public void initComponents() {
        if (mBundle != null) {
            // A missing key or a null bundle leaves fromLetsGo false.
            fromLetsGo = mBundle.containsKey("fromLetsGo") && mBundle.getBoolean("fromLetsGo");
        }
        rv_schedule = findViewById(R.id.rv_schedule);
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
        // Must come after the spinner lookups above, since it sets adapters on those spinners.
        setStationSpinnerValue();
    }

    @Override
    public void setListener() {
        ib_close.setOnClickListener(this);
        btn_schedule.setOnClickListener(this);
        btn_add_train.setOnClickListener(this);
        btn_set_round_trip.setOnClickListener(this);
        ib_close.setVisibility(View.GONE);
        tb_swap.setOnCheckedChangeListener(this);
        Animation animRotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
        // Only the rotation runs here; the ids are swapped in onCheckedChanged, which fires on the
        // same tap.
        tb_swap.setOnClickListener(v -> tb_swap.startAnimation(animRotate));
        sp_departure_station.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With the lists read from the database, position 0 is a placeholder with id 0,
                // which schedulesShow treats as no choice.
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
                // dayId holds the spinner position, not a stored id: position 0 is rejected by
                // schedulesShow, 1 selects the "12345" weekday string in the query, and any other
                // position selects "67".
                dayId = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false,
                false, false, getResources().
                        getString(R.string.my_train_ride), R.color.colorWhite,
                false, false, false,false);
        rv_schedule.setHasFixedSize(true);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rl_schedule.setVisibility(View.GONE);
        // An empty table starts an asynchronous download. Either way, schedulesShow queries the
        // table again, so the list read here is never what gets shown.
        if (dbHelper.dataItemDao().scheduleListCount() == 0) {
            callGetScheduleList();
        } else {
            scheduleListResponses = dbHelper.dataItemDao().getScheduleList();
        }
        // The buttons start disabled, so no ride can be added before a train is picked.
        changeBtnColor(false);
    }

    private void setStationSpinnerValue() {
        // With no stops stored, the static lists are used as they are, with no placeholder added
        // here.
        if (dbHelper.dataItemDao().stopCount() == 0) {
            departureStationList = StationDataProvider.departureStopListResponses;
            arrivalStationList = StationDataProvider.arrivalStopListResponses;
        } else {
            departureStationList = new ArrayList<>();
            // The two separate reads give each spinner its own list, so each can take its own
            // placeholder at index 0 with id 0.
            departureStationList = dbHelper.dataItemDao().getAlLStops();
            departureStationList.add(0, new GetStopListResponse(0, 0, "Choose Departure Station", 0.0, 0.0, "0", "0", null, 0));
            arrivalStationList = dbHelper.dataItemDao().getAlLStops();
            arrivalStationList.add(0, new GetStopListResponse(0, 0, "Choose Arrival Station", 0.0, 0.0, "0", "0", null, 0));
        }
        // The closed spinner uses row_spinner_search and the open list uses row_spinner;
        // ArrayAdapter shows each stop by its toString.
        ArrayAdapter<GetStopListResponse> adapter = new ArrayAdapter<GetStopListResponse>(mContext, R.layout.row_spinner_search, departureStationList);
        adapter.setDropDownViewResource(R.layout.row_spinner);
        sp_departure_station.setAdapter(adapter);
        ArrayAdapter<GetStopListResponse> arrivalAdapter = new ArrayAdapter<GetStopListResponse>(mContext, R.layout.row_spinner_search, arrivalStationList);
        arrivalAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_arrival_station.setAdapter(arrivalAdapter);
        ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(mContext, R.array.day_of_travel, R.layout.row_spinner_search);
        // Specify the layout to use when the list of choices appears
        dayAdapter.setDropDownViewResource(R.layout.row_spinner);
        // Apply the adapter to the spinner
        sp_day_of_travel.setAdapter(dayAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                // A true flag hides rl_schedule and shows cv_schedules, and false does the
                // reverse; both calls still check the inputs and query again.
                schedulesShow(true);
                break;
            case R.id.btn_schedule:
                schedulesShow(false);
                break;
            case R.id.btn_add_train:
                // The commute-connector question is asked only for the departure ids listed in
                // isCommuteConnectorAvailable; a round trip never asks it.
                if (isCommuteConnectorAvailable(departureId)) {
                    showAlertForCommuteConnect();
                } else {
                    addRide(false, false);
                }
                break;

            case R.id.btn_set_round_trip:
                addRide(true, false);
                break;
            case R.id.ivBack:
                finish();
                break;

        }

    }

    /**
     * Yes goes on only when a network is present, and otherwise only shows a toast and adds
     * nothing; No adds the ride as a plain one-way trip.
     */
    private void showAlertForCommuteConnect() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.commute_connect));
        builder.setPositiveButton(getResources().getString(R.string.btn_yes), (dialog, which) -> {
            if (HelperMethods.checkNetwork(mContext)) {
                addRide(false, true);
            } else {
                HelperMethods.showToast(mContext, getResources().getString(R.string.err_commute_conector));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.btn_no), (dialog, which) -> addRide(false, false));
        builder.show();
    }

    /**
     * Builds the return leg by swapping departureId and arrivalId, and swaps them back once the
     * return list is built.
     */
    private void scheduleRoundList() {
        // Reached only from addRide, so a train has been picked and both ids are set.
        isNorthBound = false;
        int olderDeparture = departureId;
        departureId = arrivalId;
        arrivalId = olderDeparture;
        // Built after the swap, so it names the return leg: a trip from A to B gives "B to A"
        // followed by the week type.
        stationName = HelperMethods.getStationName(mContext, departureId) + " to " + HelperMethods.getStationName(mContext, arrivalId) + " \n" + HelperMethods.getWeekType(mContext, dayId);
        if (departureId > arrivalId) {
            isNorthBound = true;
        }
        scheduleListResponses = dbHelper.dataItemDao().getSchedule(departureId, arrivalId, dayId == 1 ? "12345" : "67", isNorthBound ? "North" : "South");
        // processData reads departureId and arrivalId when it starts, so the swap must come before
        // this call for the return rows to be matched.
        processData(scheduleListResponses, true);
        arrivalId = departureId;
        departureId = olderDeparture;
    }

    /**
     * The flags are set on the model before branching, so they travel with it in the bundle or
     * into the database.
     */
    private void addRide(boolean isRoundTrip, boolean isCommuteConnect) {
        myRideResponseModel.setRoundTrip(isRoundTrip);
        myRideResponseModel.setCommuteConnector(isCommuteConnect);
        myRideResponseModel.setSelected(true);

        if (isCommuteConnect) {
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("fromLetsGo", true);
            mBundle.putBoolean("fromMyRide", true);
            // The commute path stores nothing here; the model goes to CommuterConnectorActivity,
            // started with request code Constants.MY_TRAIN_RIDE.
            startDesireIntent(CommuterConnectorActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
        } else {
            if (isRoundTrip) {
                scheduleRoundList();

            } else {


                // A ride counts as a duplicate when the same schedule number, the model's
                // departure station and the current arrivalId are already stored; only a count of
                // 0 inserts.
                if (dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(), myRideResponseModel.getDepartureStationID(), arrivalId) == 0) {

                    dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                    // When opened from the lets-go flow, the model goes back as the result;
                    // otherwise MainActivity is opened with key_from_my_ride set. This screen
                    // closes either way.
                    if (fromLetsGo) {
                        Intent intent = new Intent();
                        intent.putExtra("MY_RIDE", myRideResponseModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        mBundle = new Bundle();
                        mBundle.putParcelable("MY_RIDE", myRideResponseModel);
                        mBundle.putBoolean("key_from_my_ride", true);
                        startDesireIntent(MainActivity.class, mContext, false, 0, mBundle);
                        finish();
                    }
                } else {
                    showAlertForError(getResources().getString(R.string.err_ride_exist));
                }

            }
        }
    }

    private void showAlertForError(String errMsg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        builder.setMessage(errMsg);
        builder.setCancelable(true);
        builder.setNegativeButton(
                "Ok",
                (dialog, id) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.show();
        // The button exists only after show(), so it is fetched afterwards to turn off the
        // capitals.
        Button negativeButton = alert.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);

    }

    private void schedulesShow(boolean visible) {
        // All three choices must be non-zero and the two stations must differ; for example,
        // departure 4 to arrival 4 only shows the same-station toast.
        if (departureId != 0 && arrivalId != 0 && dayId != 0) {
            if (departureId != arrivalId) {
                rl_schedule.setVisibility(visible ? View.GONE : View.VISIBLE);
                cv_schedules.setVisibility(visible ? View.VISIBLE : View.GONE);
                isNorthBound = false;
                String str = getString(R.string.schedule_detail, HelperMethods.getStationName(mContext, departureId), HelperMethods.getStationName(mContext, arrivalId), HelperMethods.getWeekType(mContext, dayId));
                tv_schedule_detail.setText(str);
                if (departureId > arrivalId) {
                    isNorthBound = true;
                }
                // The weekday string comes from dayId and the direction from the order of the ids,
                // as in scheduleRoundList.
                scheduleListResponses = dbHelper.dataItemDao().getSchedule(departureId, arrivalId, dayId == 1 ? "12345" : "67", isNorthBound ? "North" : "South");
                processData(scheduleListResponses, false);
            } else
                HelperMethods.showToast(mContext, getResources().getString(R.string.arrival_departure_not_same));
        } else
            HelperMethods.showToast(mContext, getResources().getString(R.string.err_select_all_field));
    }

    /**
     * The schedule query returns one row per train per stop, so this collapses it to one row per
     * schedule number: stop data comes from the departure-station row and arrivalTime from the
     * arrival-station row. The query has no corridor filter, so a schedule number without rows at
     * both stations (a train of another corridor) is left out.
     */
    private void processData(List<GetScheduleListResponse> getScheduleListResponses, boolean isFromRound) {
        // isAdd says whether the current row's schedule number is not yet in list. The match
        // ignores case and surrounding spaces.
        boolean isAdd = true;
        int departureStationId = departureId;
        int arrivalStationId = arrivalId;
        ArrayList<GetScheduleListResponse> list = new ArrayList<>();
        if (getScheduleListResponses != null && !getScheduleListResponses.isEmpty()) {

            for (GetScheduleListResponse getScheduleListResponse : getScheduleListResponses) {
                List<GetScheduleListResponse> scheduleListResponseList = new ArrayList<>();
                GetScheduleListResponse newListResponse = new GetScheduleListResponse();
                for (GetScheduleListResponse listResponse : list) {
                    if (listResponse.getScheduleNumber().trim().equalsIgnoreCase(getScheduleListResponse.getScheduleNumber().trim())) {
                        isAdd = false;
                        break;
                    } else {
                        isAdd = true;
                    }
                }

                if (isAdd) {
                    // The first departure row of this schedule number is the one used.
                    scheduleListResponseList = getScheduleListResponses.stream().filter(getScheduleListResponse1 -> getScheduleListResponse1.getStationID() == departureStationId &&
                            getScheduleListResponse1.getScheduleNumber().equals(getScheduleListResponse.getScheduleNumber())).collect(Collectors.toList());
                    // A train with no row at the departure station is skipped.
                    if (scheduleListResponseList.isEmpty()) continue;

                    // Example: rows (101, station 4, 08:00) and (101, station 9, 08:40) with
                    // departure 4 and arrival 9 give one row whose stopTime is 08:00, with the
                    // other fields taken from the station-4 row.
                    newListResponse.setScheduleNumber(scheduleListResponseList.get(0).getScheduleNumber());
                    newListResponse.setStopTime(scheduleListResponseList.get(0).getStopTime());
                    newListResponse.setCorridorID(scheduleListResponseList.get(0).getCorridorID());
                    newListResponse.setScheduleID(scheduleListResponseList.get(0).getScheduleID());
                    newListResponse.setScheduleName(scheduleListResponseList.get(0).getScheduleName());
                    newListResponse.setStationID(scheduleListResponseList.get(0).getStationID());
                    newListResponse.setPatternStopID(scheduleListResponseList.get(0).getPatternStopID());
                    newListResponse.setStationName(scheduleListResponseList.get(0).getStationName());
                    newListResponse.setStopTime(scheduleListResponseList.get(0).getStopTime());
                    newListResponse.setWeekdays(scheduleListResponseList.get(0).getWeekdays());
                    newListResponse.setDirection(scheduleListResponseList.get(0).getDirection());
                    newListResponse.setDirectionLabel(scheduleListResponseList.get(0).getDirectionLabel());
                    newListResponse.setTrack(scheduleListResponseList.get(0).getTrack());

                    scheduleListResponseList = getScheduleListResponses.stream().filter(getScheduleListResponse1 -> getScheduleListResponse1.getStationID() == arrivalStationId &&
                            getScheduleListResponse1.getScheduleNumber().equals(getScheduleListResponse.getScheduleNumber())).collect(Collectors.toList());
                    if (scheduleListResponseList.isEmpty()) continue;
                    // The arrival row's stop time becomes the arrivalTime of the merged row.
                    newListResponse.setArrivalTime(scheduleListResponseList.get(0).getStopTime());
                    // A train numbered "PCON", in any case, is built but left out of the list.
                    if (!getScheduleListResponse.getScheduleNumber().equalsIgnoreCase("PCON"))
                        list.add(newListResponse);
                } else {
                    // Reset so that the next row is checked afresh.
                    isAdd = true;
                }
            }
        }
        // A round trip always opens RoundTripActivity with request code 101, even with an empty
        // list; otherwise the list is shown on this screen.
        if (isFromRound) {
            mBundle = new Bundle();
            mBundle.putParcelableArrayList("test", list);
            mBundle.putString("stationname", stationName);
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("fromLetsGo", true);
            mBundle.putBoolean("fromMyRide", true);
            startDesireIntent(RoundTripActivity.class, mContext, true, 101, mBundle);
        } else {
            updateScheduleList(list);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.tb_swap:
                // Fires on every toggle, so an even number of toggles restores the original order.
                // The spinners are not updated to match. A picked train belongs to one direction,
                // so the buttons are disabled until a train is picked again.
                int olderDeparture = departureId;
                departureId = arrivalId;
                arrivalId = olderDeparture;
                if (myRideResponseModel != null) {
                    myRideResponseModel.setArrivalStationID(olderDeparture);
                    myRideResponseModel.setDepartureStationID(departureId);
                }
                changeBtnColor(false);
                // Queries again in the reversed direction; if any choice is missing, it only shows
                // a toast, but the ids stay swapped.
                schedulesShow(false);
                break;
        }
    }

    private void updateScheduleList(List<GetScheduleListResponse> list) {
        if (list != null && !list.isEmpty()) {
            // A new adapter drops the row highlight, but a previously picked train stays in
            // myRideResponseModel and the buttons stay as they were.
            schedulesAdapter = new SchedulesAdapter(mContext, "My Ride", list, this);
            rv_schedule.setAdapter(schedulesAdapter);
        } else {
            // Clearing the adapter keeps rows from an earlier query from staying on screen.
            HelperMethods.showToast(mContext, "No data found.");
            rv_schedule.setAdapter(null);
        }

    }

    private void callGetScheduleList() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            // The stored digest, or an empty string, is read here; it is sent only when non-empty,
            // and null is sent otherwise.
            String digestValue = ApplicationSharedPreferences.getStringValue(getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
            Call<GetSchedulesResponseModel> call;
            if (!digestValue.isEmpty()) {
                call = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", digestValue);
            } else {
                call = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", null);
            }
            call.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(@NonNull Call<GetSchedulesResponseModel> call, @NonNull Response<GetSchedulesResponseModel> response) {
                    // Both callbacks close the progress dialog before anything else.
                    MyRideActivity.this.dismissDialog();
                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel responseModel = response.body();
                        if (responseModel != null) {
                            if (responseModel.getGetSchedules() != null && !responseModel.getGetSchedules().isEmpty()) {
                                // The field takes the downloaded list even when the insert below
                                // is skipped.
                                scheduleListResponses = responseModel.getGetSchedules();
                                // Inserts only if the table is still empty when the response
                                // arrives, so rows are not written twice; the digest is saved
                                // only with the rows it describes.
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    dbHelper.dataItemDao().insertAllSchedule(scheduleListResponses);

                                    if (responseModel.getDigest() != null && !responseModel.getDigest().isEmpty()) {
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE), responseModel.getDigest(), mContext);
                                    }
                                }

                            } else if (responseModel.getErrors() != null && !responseModel.getErrors().isEmpty()) {
                                // Only the first error is shown; a successful reply with neither
                                // schedules nor errors shows nothing.
                                HelperMethods.showToast(mContext, responseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }

                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetSchedulesResponseModel> call, @NonNull Throwable t) {
                    MyRideActivity.this.dismissDialog();
                    t.printStackTrace();
                    // On a network failure nothing is stored, so the table stays empty and
                    // prepareViews would download it again.
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });

        } else {
            // With no network the table stays empty, and schedule queries return no rows until it
            // is filled.
            HelperMethods.showGeneralNICToast(mContext);
        }
    }


    private void changeBtnColor(boolean isTrainSelected) {
        btn_add_train.setEnabled(isTrainSelected);
        btn_set_round_trip.setEnabled(isTrainSelected);
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // views that use the same background.
        btn_add_train.getBackground().mutate().setColorFilter(isTrainSelected ? getResources().getColor(R.color.colorOrange) : getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);
        btn_set_round_trip.getBackground().mutate().setColorFilter(isTrainSelected ? getResources().getColor(R.color.colorOrange) : getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);

    }


    @Override
    public void actionRequest(GetScheduleListResponse getScheduleListResponse, int position) {
        // A new model is built on every pick. Stations come from departureId/arrivalId, the
        // direction of the list shown (tb_swap reverses it).
        myRideResponseModel = new MyRideResponseModel();
        myRideResponseModel.setArrivalStationID(arrivalId);
        myRideResponseModel.setDepartureStationID(departureId);
        myRideResponseModel.setScheduleName(getScheduleListResponse.getScheduleName());
        myRideResponseModel.setScheduleNumber(getScheduleListResponse.getScheduleNumber());
        myRideResponseModel.setScheduleID(getScheduleListResponse.getScheduleID());
        myRideResponseModel.setDepartureTime(getScheduleListResponse.getStopTime());
        myRideResponseModel.setArrivalTime(getScheduleListResponse.getArrivalTime());
        myRideResponseModel.setWeekdays(getScheduleListResponse.getWeekdays());
        myRideResponseModel.setDirection(getScheduleListResponse.getDirection());
        myRideResponseModel.setTrack(getScheduleListResponse.getTrack());
        myRideResponseModel.setCommuteConnector(false);
        changeBtnColor(true);
        // The adapter is told which row was picked and redrawn so that the highlight moves to that
        // row.
        schedulesAdapter.selectedPosition(position);
        schedulesAdapter.notifyDataSetChanged();
    }

    private boolean isCommuteConnectorAvailable(int stationId) {
        // True only for the listed ids; every other id, including the placeholder 0, gives false.
        boolean status = false;
        switch (stationId) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                status = true;
                break;
        }
        return status;
    }
}
