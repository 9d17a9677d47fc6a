/*
 * Shows the timetable for one saved ride that arrives in the launching bundle under "MY_RIDE".
 * initComponents reads the ride and calls processData. processData first decides from today's
 * weekday and the clock whether the outbound or the return leg applies. It then loads that leg's
 * stop rows from the local database and folds them into one entry per schedule, each with a
 * departure and an arrival time. These entries go to SchedulesAdapter with the saved schedule
 * preselected. isReturnTrip and isNorthBound are shared between these steps, so
 * setForwardOrBackwardTrip must run before the station IDs are chosen.
 */
package com.solnovan.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.adapter.SchedulesAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class MyTrainRideActivity extends BaseActivity implements View.OnClickListener, SchedulesAdapter.ItemClickListener {

    private static final String TAG = MyTrainRideActivity.class.getSimpleName();
    private CardView cv_schedules;
    private RelativeLayout rl_schedule;
    private RecyclerView rv_schedule;
    private CustomButton btn_add_train, btn_set_round_trip;
    private CustomTextView tv_schedule_detail;
    private ImageButton ib_swap, ib_close;
    private ToggleButton tb_swap;
    private Spinner sp_departure_station, sp_arrival_station, sp_day_of_travel;

    /**
     * Raw rows from the database query, which can hold several rows for one schedule number, one
     * per station; processData folds them into one entry each.
     */
    private List<GetScheduleListResponse> scheduleList = new ArrayList<>();
    private ImageButton ivBack;
    /**
     * Set to true in processData when the start station ID is larger than the end station ID.
     */
    private boolean isNorthBound = false;
    /**
     * True when the return leg is shown: start and end stations swap, and the return schedule
     * number and return times are used.
     */
    private boolean isReturnTrip = false;
    /**
     * Set by setForwardOrBackwardTrip when the ride's day type does not match today, or when
     * getLastVehicleMins gives below -30 for every leg the ride has.
     */
    private boolean isToShowNextDayData = false;
    private MyRideResponseModel rideResponseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_schedule);
    }

    @Override
    public void initComponents() {

        cv_schedules = findViewById(R.id.cv_schedules);
        rl_schedule = findViewById(R.id.rl_schedule);
        btn_add_train = findViewById(R.id.btn_add_train);
        btn_set_round_trip = findViewById(R.id.btn_set_round_trip);
        ib_close = findViewById(R.id.ib_close);
        ivBack = findViewById(R.id.ivBack);
        tv_schedule_detail = findViewById(R.id.tv_schedule_detail);
        ib_swap = findViewById(R.id.ib_swap);
        rv_schedule = findViewById(R.id.rv_schedule);
        sp_departure_station = findViewById(R.id.sp_departure_station);
        sp_arrival_station = findViewById(R.id.sp_arrival_station);
        sp_day_of_travel = findViewById(R.id.sp_day_of_travel);
        tb_swap = findViewById(R.id.tb_swap);

        // Without a bundle no ride is read and the list stays empty.
        if (mBundle != null) {
            // The ride is null when the bundle has no "MY_RIDE" key; then no timetable is shown.
            rideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            if (rideResponseModel != null)
                processData(rideResponseModel);
            HelperLog.i(TAG, "initComponents: " + rideResponseModel);
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {

        setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.my_train_ride), R.color.colorWhite, false, false, false, false);

        rl_schedule.setVisibility(View.VISIBLE);
        cv_schedules.setVisibility(View.GONE);
        ib_close.setVisibility(View.GONE);
        btn_add_train.setVisibility(View.GONE);
        btn_set_round_trip.setVisibility(View.GONE);
        tb_swap.setVisibility(View.GONE);


        //for recyclerview
        rv_schedule.setHasFixedSize(true);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tv_schedule_detail.requestFocus();
    }

    /**
     * Builds the list for the ride: pick the leg, derive the stations and day type, query and fold
     * the rows, then find the saved schedule's position.
     */
    private void processData(MyRideResponseModel myRideConnection) {
        // Runs first because isReturnTrip, which it sets, chooses the stations below. A
        // ParseException is only logged, and the flags keep whatever values they had when it was
        // thrown.
        try {
            setForwardOrBackwardTrip(myRideConnection);
            HelperLog.d(TAG, "IS round trip starte" + isReturnTrip);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startStationID, endStationID;


        // On the return leg the stations swap, so a ride from station 3 to station 9 is looked up
        // from 9 to 3.
        startStationID = isReturnTrip ? myRideConnection.getArrivalStationID() : myRideConnection.getDepartureStationID();
        endStationID = isReturnTrip ? myRideConnection.getDepartureStationID() : myRideConnection.getArrivalStationID();
        // Only the exact day string "12345" (any letter case) counts as weekdays (1); any other
        // value, such as "67", is treated as weekend (2).
        int weekType = myRideConnection.getWeekdays().equalsIgnoreCase("12345") ? 1 : 2;
        String startStationName = isReturnTrip ? HelperMethods.getStationName(mContext, endStationID) :
                HelperMethods.getStationName(mContext, startStationID);
        String endStationName = isReturnTrip ? HelperMethods.getStationName(mContext, startStationID) :
                HelperMethods.getStationName(mContext, endStationID);
        String day = HelperMethods.getWeekType(mContext, weekType);
        // In both cases the text reads from startStationID to endStationID: on the return leg of a
        // ride from 3 to 9, the names are swapped twice and the text reads station 9 to station 3.
        String scheduleDesc = isReturnTrip ? getString(R.string.schedule_detail, endStationName, startStationName, day) :
                getString(R.string.schedule_detail, startStationName, endStationName, day);
        tv_schedule_detail.setText(scheduleDesc);
        // A higher start ID means northbound: from 12 to 5 the query asks for "North", from 5 to
        // 12 for "South".
        if (startStationID > endStationID) {
            isNorthBound = true;
        }

        // The day filter is rebuilt from weekType, so a ride stored with any value other than
        // "12345" queries "67".
        scheduleList = dbHelper.dataItemDao().getSchedule(startStationID, endStationID, weekType == 1 ?
                "12345" : "67", isNorthBound ? "North" : "South");

        // One entry per schedule: the departure fields come from its start-station row, plus the
        // arrival time from its end-station row.
        List<GetScheduleListResponse> setDirectionList = new ArrayList<>();

        if (scheduleList != null && !scheduleList.isEmpty()) {
            for (GetScheduleListResponse gettingData : scheduleList) {
                List<GetScheduleListResponse> list = new ArrayList<>();
                GetScheduleListResponse data = new GetScheduleListResponse();
                // Schedule numbers are compared trimmed and ignoring case, so a schedule whose
                // rows repeat is added only once. A schedule dropped by a continue below is
                // checked again at each of its rows, with the same outcome.
                if (setDirectionList.stream().noneMatch(u -> u.getScheduleNumber().trim()
                        .equalsIgnoreCase(gettingData.getScheduleNumber().trim()))) {
                    // The query has no corridor filter, so a schedule without a row at the start
                    // station (another corridor's train) is left out.
                    list = scheduleList.stream().filter(u -> (u.getStationID() == startStationID
                            && u.getScheduleNumber().equals(gettingData.getScheduleNumber()))).collect(Collectors.toList());
                    if (list.isEmpty()) continue;
                    // Fields are copied from the first row of this schedule at the start station.
                    data.setScheduleNumber(list.get(0).getScheduleNumber());
                    data.setStopTime(list.get(0).getStopTime());
                    data.setCorridorID(list.get(0).getCorridorID());
                    data.setScheduleID(list.get(0).getScheduleID());
                    data.setScheduleName(list.get(0).getScheduleName());
                    data.setStationID(list.get(0).getStationID());
                    data.setPatternStopID(list.get(0).getPatternStopID());
                    data.setStationName(list.get(0).getStationName());
                    data.setStopTime(list.get(0).getStopTime());
                    data.setWeekdays(list.get(0).getWeekdays());
                    data.setDirection(list.get(0).getDirection());
                    data.setDirectionLabel(list.get(0).getDirectionLabel());
                    data.setTrack(list.get(0).getTrack());

                    // The arrival time comes from the same schedule's row at the end station; a
                    // schedule without one is left out for the same reason as above.
                    List<GetScheduleListResponse> endList = scheduleList.stream().filter(u -> (u.getStationID() == endStationID
                            && u.getScheduleNumber().equals(gettingData.getScheduleNumber()))).collect(Collectors.toList());
                    if (endList.isEmpty()) continue;
                    data.setArrivalTime(endList.get(0).getStopTime());

                    // Entries numbered "PCON" are built but not added, so they never reach the
                    // adapter.
                    if (!gettingData.getScheduleNumber().equalsIgnoreCase("PCON")) {
                        setDirectionList.add(data);
                    }
                }
            }
        }

        // -1 keeps nothing selected unless the saved ride's schedule is found in the list
        int position = -1;
        // Searches for the saved ride's own schedule number; on the return leg this is the return
        // number from getRr_scheduleNumber.
        if (myRideConnection != null) {
            int weekDaysType = myRideConnection.getWeekdays().equalsIgnoreCase("12345") ? 1 : 2;
            int rideEndStationID = isReturnTrip ? myRideConnection.getDepartureStationID() : myRideConnection.getArrivalStationID();
            int rideStartStationID = isReturnTrip ? myRideConnection.getArrivalStationID() : myRideConnection.getDepartureStationID();
            if (endStationID == rideEndStationID
                    && startStationID == rideStartStationID && weekType == weekDaysType) {
                for (int i = 0; i < setDirectionList.size(); i++) {
                    String scheduleNumber = isReturnTrip ? myRideConnection.getRr_scheduleNumber() : myRideConnection.getScheduleNumber();
                    // The match ignores case and the first matching index wins: for a saved number
                    // "112" found at index 2, position becomes 2, and with no match it stays -1.
                    if (setDirectionList.get(i).getScheduleNumber().equalsIgnoreCase(scheduleNumber) &&
                            endStationID == rideEndStationID) {
                        position = i;
                        break;
                    }
                }
            }
        }
        updateScheduleList(setDirectionList, position);
    }


    /**
     * An empty list shows a toast and leaves the RecyclerView as it was; otherwise a new adapter
     * replaces any earlier one.
     */
    private void updateScheduleList(List<GetScheduleListResponse> setDirectionList, int position) {
        if (setDirectionList == null || setDirectionList.isEmpty()) {
            HelperMethods.showToast(mContext, getResources().getString(R.string.no_data));
            return;
        }

        SchedulesAdapter schedulesAdapter = new SchedulesAdapter(mContext, "My Ride", setDirectionList, this);
        rv_schedule.setAdapter(schedulesAdapter);
        // The selection is set after the adapter is attached, then the whole list is redrawn.
        schedulesAdapter.selectedPosition(position);
        schedulesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void runDefaultMethods() {
        MyRideResponseModel myRideConnection = rideResponseModel;
        try {
            setForwardOrBackwardTrip(myRideConnection);
            HelperLog.d(TAG, "IS round trip starte" + isReturnTrip);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the current time and the ride time are parsed as "hh:mmaa", for example "07:45AM": the
     * current time in the phone's language, as HelperMethods writes it, and the ride times, which
     * the server writes in English, in English. The date is dropped, so only clock times are
     * compared. Returns 0 when the current time cannot be parsed, which the caller never treats
     * as passed. A bad ride time throws ParseException instead.
     */
    private int getLastVehicleMins() throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mmaa", Locale.US);
        Date vehicleTime;
        try {
            // Any failure here, not only a ParseException, returns 0.
            vehicleTime = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(HelperMethods.currentDateFormatted(), Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            return 0;
        }

        // Times are read from the rideResponseModel field, not from the argument of
        // setForwardOrBackwardTrip; isReturnTrip chooses the leg.
        MyRideResponseModel myRideResponseModel = rideResponseModel;
        if (isReturnTrip) {
            // For a commute connector with a usable connector time, that time replaces the leg's
            // departure time; otherwise the departure time is used. The forward leg below follows
            // the same rule with the fields not prefixed "rr".
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime())) {
                return (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime()).getTime(), vehicleTime.getTime());
            }
            return (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getRr_departureTime()).getTime(), vehicleTime.getTime());
        }

        if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getCc_arrival_scheduleNumberTime())) {
            return (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getCc_arrival_scheduleNumberTime()).getTime(), vehicleTime.getTime());
        }
        return (int) HelperMethods.minutesBetween(simpleDateFormat.parse(myRideResponseModel.getDepartureTime()).getTime(), vehicleTime.getTime());
    }

    /**
     * Decides which leg to show from today's weekday and getLastVehicleMins, and writes the choice
     * to the database through startRoundTrip with 1 or 0 and the ride id.
     */
    private void setForwardOrBackwardTrip(MyRideResponseModel myRideResponseModel) throws ParseException {
        // Both flags are reset first, so an early return leaves the outbound leg chosen.
        isToShowNextDayData = false;
        isReturnTrip = false;
        Calendar calendar = Calendar.getInstance();
        // Day mismatch: a "12345" ride on Saturday or Sunday, or any other ride from Monday to
        // Friday (DAY_OF_WEEK 2 to 6), is flagged for the next day without checking times or
        // touching the database.
        if (myRideResponseModel.getWeekdays().equalsIgnoreCase("12345")) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
                    || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                isToShowNextDayData = true;
                return;
            }
        } else {
            if (calendar.get(Calendar.DAY_OF_WEEK) <= Calendar.FRIDAY
                    && calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.MONDAY) {
                isToShowNextDayData = true;
                return;
            }
        }

        // Stays 0 if the ride time cannot be parsed, and 0 is not below -30, so the outbound leg
        // is kept.
        int diffInLastVehicleTime = 0;
        try {
            diffInLastVehicleTime = getLastVehicleMins();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (hasReturnTrip()) {
            // Below -30 on the outbound time switches to the return leg. getLastVehicleMins then
            // runs again, now reading the return time because isReturnTrip is true; if that is
            // also below -30, the ride reverts to outbound and the next day. Example: -45 then -10
            // keeps the return leg, while -45 then -40 reverts. A ParseException from this second
            // call reaches the caller with isReturnTrip still true.
            if (diffInLastVehicleTime < -30) {
                isReturnTrip = true;
                dbHelper.dataItemDao().startRoundTrip(1, myRideResponseModel.getId());
                if (getLastVehicleMins() < -30) {
                    isReturnTrip = false;
                    dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
                    isToShowNextDayData = true;
                }
            }
        } else {
            // Without a return leg, a single value below -30 moves the ride to the next day.
            if (diffInLastVehicleTime < -30) {
                dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
                isToShowNextDayData = true;
            }
        }
    }


    /**
     * Reads the field, so rideResponseModel must be non-null when this is called.
     */
    private boolean hasReturnTrip() {
        return rideResponseModel.isRoundTrip();
    }

    /**
     * The body is empty, so tapping a row has no effect on this screen.
     */
    @Override
    public void actionRequest(GetScheduleListResponse getScheduleListResponse, int position) {

    }
}
