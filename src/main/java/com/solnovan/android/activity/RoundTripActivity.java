/*
 * Lets the user pick the return train for a ride already chosen in one direction, and saves the
 * pair as a round trip. initComponents reads the outbound ride, the list of return schedules and
 * the mode flags from mBundle. prepareViews then shows the list. Picking a row through
 * actionRequest copies that schedule into the ride's return-leg fields and enables the add button.
 * onClick sends the button through an optional commute connector prompt to addRide or updateRide,
 * and both refuse a ride that already exists before writing to the local database. The ride model
 * is shared by onClick and both save paths, so the MY_RIDE extra must be present.
 */
package com.solnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.List;

public class RoundTripActivity extends BaseActivity implements View.OnClickListener,
        SchedulesAdapter.ItemClickListener {

    private static final String TAG = RoundTripActivity.class.getSimpleName();
    private ImageButton ivBack;
    private CustomTextView tv_round_schedule_detail;
    private RecyclerView rv_schedule;
    private SchedulesAdapter schedulesAdapter;
    /**
     * Mode flags read from the extras; each is false when its key is absent. isEdit chooses
     * updateRide over addRide. fromLetsGo or fromMyRide make addRide open MainActivity instead of
     * returning a result.
     */
    private boolean fromLetsGo,fromMyRide, isEdit;
    /**
     * Return schedules shown in the list; replaced by the parcelable list under the key test when
     * that key is present.
     */
    private List<GetScheduleListResponse> roundTripScheduleList = new ArrayList<>();
    /**
     * Row to preselect, or -1 when the extra is absent; any value of 0 or more also starts the
     * screen with the add button enabled.
     */
    private int position;
    private CustomButton btn_add_train;
    private String stationName = "";
    private MyRideResponseModel myRideResponseModel;
    /**
     * Database id of the ride being edited, 0 when not passed; updateRide puts it on the model
     * before writing.
     */
    private int recordID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_trip);
    }

    @Override
    public void initComponents() {
        tv_round_schedule_detail = findViewById(R.id.tv_round_schedule_detail);
        rv_schedule = findViewById(R.id.rv_schedule);
        btn_add_train = findViewById(R.id.btn_add_train);
        ivBack = findViewById(R.id.ivBack);

        // When mBundle is null nothing is read, so position keeps its default 0 rather than -1 and
        // the schedule list stays the empty list.
        if (mBundle != null) {
            fromLetsGo = mBundle.containsKey("fromLetsGo") && mBundle.getBoolean("fromLetsGo");
            position = mBundle.containsKey("position") ? mBundle.getInt("position") : -1;
            fromMyRide = mBundle.containsKey("fromMyRide") && mBundle.getBoolean("fromMyRide");
            roundTripScheduleList = mBundle.containsKey("test") ?
                    mBundle.getParcelableArrayList("test") : new ArrayList<>();
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ?
                    mBundle.getParcelable("MY_RIDE") : null;
            stationName = mBundle.containsKey("stationname") ? mBundle.getString("stationname") : "";
            isEdit = mBundle.containsKey("key_is_edit") && mBundle.getBoolean("key_is_edit");
            recordID = mBundle.containsKey("key_selected_record") ? mBundle.getInt("key_selected_record") : 0;
        }
    }

    /**
     * Called from prepareViews after the list has its layout manager, so the adapter can be
     * attached straight away.
     */
    private void setData(String stationName) {
        tv_round_schedule_detail.setText(stationName);
        updateScheduleList(roundTripScheduleList);
    }

    private void updateScheduleList(List<GetScheduleListResponse> scheduleList) {
        if (scheduleList != null && !scheduleList.isEmpty()) {
            // A new adapter is built on each call with this activity as its item listener, so row
            // taps arrive in actionRequest.
            schedulesAdapter = new SchedulesAdapter(mContext, "My Ride",scheduleList, this);
            rv_schedule.setAdapter(schedulesAdapter);
            schedulesAdapter.selectedPosition(position);
            schedulesAdapter.notifyDataSetChanged();

            // A preselected row counts as a chosen return leg, so the button is enabled without a
            // tap; with -1 it stays disabled as prepareViews left it.
            if (position >= 0) {
                changeBtnColor(true);
            }
        } else {
            // With a null or empty list no adapter is attached, so no row can be picked and the
            // button stays disabled.
            HelperMethods.showToast(mContext, getResources().getString(R.string.no_data));
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        btn_add_train.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, true, false, false,
                getResources().getString(R.string.my_train_ride), R.color.colorWhite,
                false, false, false, false);
        rv_schedule.setHasFixedSize(true);
        rv_schedule.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts disabled; only a preselected position or a tap on a row enables it.
        changeBtnColor(false);
        setData(stationName);
    }

    @Override
    public void onClick(View v) {
        // The add button asks about a commute connector where one can be had. It edits the
        // stored row when opened for editing and inserts a new one otherwise.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                setResult(RESULT_CANCELED);
                break;
            case R.id.btn_add_train:
                // The connector check looks only at the outbound departure station, not at the
                // return leg.
                if (isCommuteConnectorAvailable(myRideResponseModel.getDepartureStationID())) {
                    showAlertForCommuteConnect(isEdit);
                } else if (isEdit) {
                    updateRide(false);
                } else {
                    addRide(false);
                }
                break;
        }
    }

    /**
     * True for station ids 2, 3 and 6 to 12. Any other id, including 1, 4 and 5, gives false.
     */
    private boolean isCommuteConnectorAvailable(int stationId) {
        switch (stationId) {
            case 2:
                return true;
            case 3:
                return true;
            case 6:
                return true;
            case 7:
                return true;
            case 8:
                return true;
            case 9:
                return true;
            case 10:
                return true;
            case 11:
                return true;
            case 12:
                return true;
            default:
                return false;
        }
    }

    /**
     * The isEdit parameter shadows the field and chooses update or insert. Yes needs a network
     * connection: offline it shows err_commute_conector, saves nothing and leaves the user on this
     * screen. No saves the ride without a connector.
     */
    private void showAlertForCommuteConnect(boolean isEdit) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage(getResources().getString(R.string.commute_connect));
        alertDialog.setPositiveButton(getResources().getString(R.string.btn_yes),
                (dialog, id) -> {
                    if (HelperMethods.checkNetwork(mContext)) {
                        if (isEdit) {
                            updateRide(true);
                        } else {
                            addRide(true);
                        }
                    } else {
                        HelperMethods.showToast(mContext,
                                getResources().getString(R.string.err_commute_conector));
                    }
                });
        alertDialog.setNegativeButton(getResources().getString(R.string.btn_no),
                (dialog, id) -> {
                    if (isEdit) {
                        updateRide(false);
                    } else {
                        addRide(false);
                    }
                });
        alertDialog.show();
    }

    /**
     * Writes the edited round trip over row recordID. With a connector nothing is written here;
     * the ride goes to CommuterConnectorActivity with request code MY_TRAIN_RIDE and the edit flag
     * set.
     */
    private void updateRide(boolean isCommuteConnector) {
        // Stored as 1 or 0 from the model's own flag; unlike addRide, this method does not force
        // the flag to true.
        int isRoundTrip = myRideResponseModel.isRoundTrip() ? 1 : 0;
        myRideResponseModel.isSelected();
        // Giving the model the row id ties both the connector screen and the update below to the
        // same record.
        myRideResponseModel.setId(recordID);

        if (isCommuteConnector) {
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("key_is_edit", true);
            startDesireIntent(CommuterConnectorActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
            return;
        } else {
            // Counts stored rides that match on both legs' schedule numbers and station ids; the
            // edited row itself can be among them.
            int addedTrainCount = dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(),
                    myRideResponseModel.getDepartureStationID(),
                    myRideResponseModel.getArrivalStationID(),
                    myRideResponseModel.getRr_scheduleNumber(),
                    myRideResponseModel.getRr_departureStationID(),
                    myRideResponseModel.getRr_arrivalStationID());
            // The ride being edited is not counted as its own duplicate.
            MyRideResponseModel editedRide = dbHelper.dataItemDao().getRideById(recordID);
            if (editedRide != null && TextUtils.equals(editedRide.getScheduleNumber(), myRideResponseModel.getScheduleNumber())
                    && editedRide.getDepartureStationID() == myRideResponseModel.getDepartureStationID()
                    && editedRide.getArrivalStationID() == myRideResponseModel.getArrivalStationID()
                    && TextUtils.equals(editedRide.getRr_scheduleNumber(), myRideResponseModel.getRr_scheduleNumber())
                    && editedRide.getRr_departureStationID() == myRideResponseModel.getRr_departureStationID()
                    && editedRide.getRr_arrivalStationID() == myRideResponseModel.getRr_arrivalStationID())
                addedTrainCount--;

            // Example: the edited row still matches its own six keys and one other ride matches
            // too, so the count drops from 2 to 1 and the edit is refused. With no other match it
            // falls to 0 and the update runs.
            if (addedTrainCount > 0) {
                // train exist show error
                showAlertForError(getResources().getString(R.string.err_ride_exist));
                return;
            } else {
                // Returns how many rows changed. The connector flag passed is 0 here, because the
                // connector case has already returned above.
                int count = dbHelper.dataItemDao().updateMyRide(myRideResponseModel.getCorridorID(),
                        isRoundTrip,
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
                        myRideResponseModel.getCc_departureStopID(),
                        myRideResponseModel.getCc_arrivalStopID(),
                        myRideResponseModel.getRr_cc_departureStopID(),
                        myRideResponseModel.getRr_cc_arrivalStopID(),
                        isCommuteConnector ? 1 : 0,
                        myRideResponseModel.getRr_track(), "", "", "",
                        "", "", "", "",
                        "", "", "", 0, 0,
                        0, 0, "", "", recordID);

                // Exactly one changed row counts as success; any other count, such as 0, keeps the
                // screen open with a general error toast.
                if (count == 1) {
                    HelperMethods.showToast(mContext, getResources().getString(R.string.update_ride_data));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            }
        }
    }

    private void addRide(boolean isCommuteConnect) {
        // Set before the branch, so the ride handed to CommuterConnectorActivity already carries
        // the round-trip flag.
        myRideResponseModel.setRoundTrip(true);

        if (isCommuteConnect) {
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            startDesireIntent(CommuterConnectorActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
            return;
        } else {
            HelperLog.i(TAG, "addRide: " + myRideResponseModel);
            int addedTrainCount = dbHelper.dataItemDao().countForAddedTrain(myRideResponseModel.getScheduleNumber(),
                    myRideResponseModel.getDepartureStationID(),
                    myRideResponseModel.getArrivalStationID(),
                    myRideResponseModel.getRr_scheduleNumber(),
                    myRideResponseModel.getRr_departureStationID(),
                    myRideResponseModel.getRr_arrivalStationID());

            // Unlike updateRide, any match at all blocks the insert, because a new ride has no row
            // of its own yet.
            if (addedTrainCount != 0) {
                // train exist show error
                showAlertForError(getResources().getString(R.string.err_ride_exist));
                return;
            } else {
                // Opened from the Let's Go or My Ride flow: insert, then go to MainActivity with
                // key_from_my_ride = true and close this screen.
                if (fromLetsGo) {
                    dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                    mBundle = new Bundle();
                    mBundle.putParcelable("MY_RIDE", myRideResponseModel);
                    mBundle.putBoolean("key_from_my_ride", true);
                    startDesireIntent(MainActivity.class, mContext, false, 0,
                            mBundle);
                    finish();
                } else if (fromMyRide) {
                    dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                    mBundle = new Bundle();
                    mBundle.putParcelable("MY_RIDE", myRideResponseModel);
                    mBundle.putBoolean("key_from_my_ride", true);
                    startDesireIntent(MainActivity.class, mContext, false, 0,
                            mBundle);
                    finish();
                } else {
                    // Read before the insert, so the list holds only the rows that existed
                    // earlier.
                    List<MyRideResponseModel> savedRecord = dbHelper.dataItemDao().fetchAllMyRide();
                    dbHelper.dataItemDao().insertSelectedTrain(myRideResponseModel);
                    // Marks each earlier row selected (1) when its id equals the model's id and
                    // unselected (0) otherwise. Example: stored ids 4 and 7 with a model id of 7
                    // give updateSelected(0, 4) and then updateSelected(1, 7).
                    for (int i = 0; i < savedRecord.size(); i++) {
                        MyRideResponseModel myRecord = savedRecord.get(i);
                        int count = 0;
                        if (myRideResponseModel.getId() == myRecord.getId()) {
                            count = 1;
                        }
                        dbHelper.dataItemDao().updateSelected(count, myRecord.getId());
                    }
                    // The caller gets the saved ride back in the MY_RIDE extra together with
                    // RESULT_OK.
                    Intent mIntent = new Intent();
                    mIntent.putExtra("MY_RIDE", myRideResponseModel);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Used for the duplicate-ride error. The single Ok button only cancels the dialog, so the user
     * stays here to pick another train.
     */
    private void showAlertForError(String errMsg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage(errMsg);
        alertDialog.setCancelable(true);
        alertDialog.setNegativeButton("Ok",
                (dialog, id) -> dialog.cancel());
        final AlertDialog alert = alertDialog.create();
        alert.show();
        // The button is read after show because an AlertDialog has no buttons before it is shown;
        // setAllCaps(false) keeps the label as written.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; no request code, MY_TRAIN_RIDE included, is
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void actionRequest(GetScheduleListResponse getScheduleListResponse, int position) {
        // Expects the MY_RIDE extra; without it the ride model is null at this point.
        myRideResponseModel.setRr_track(getScheduleListResponse.getTrack());
        // The return leg reverses the outbound stations. Example: an outbound ride from station 5
        // to station 9 gives a return that departs 9 and arrives at 5.
        myRideResponseModel.setRr_arrivalStationID(myRideResponseModel.getDepartureStationID());
        myRideResponseModel.setRr_departureStationID(myRideResponseModel.getArrivalStationID());
        myRideResponseModel.setRr_arrivalTime(getScheduleListResponse.getArrivalTime());
        // The return departure time is taken from the schedule's stop time, not from a separate
        // departure field.
        myRideResponseModel.setRr_departureTime(getScheduleListResponse.getStopTime());
        myRideResponseModel.setRr_direction(getScheduleListResponse.getDirection());
        myRideResponseModel.setRr_scheduleNumber(getScheduleListResponse.getScheduleNumber());
        myRideResponseModel.setRr_scheduleName(getScheduleListResponse.getScheduleName());
        // Choosing any row enables saving; the adapter is told the new position so its highlight
        // moves to that row.
        changeBtnColor(true);
        schedulesAdapter.selectedPosition(position);
        schedulesAdapter.notifyDataSetChanged();
    }

    /**
     * Enables or disables the add button and tints it orange or in the unselected colour to match.
     */
    private void changeBtnColor(boolean isEnabled) {
        btn_add_train.setEnabled(isEnabled);
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // views that share the same background drawable.
        btn_add_train.getBackground().mutate().setColorFilter(isEnabled ?
                getResources().getColor(R.color.colorOrange) :
                getResources().getColor(R.color.colorBtnUnselcted), PorterDuff.Mode.SRC_ATOP);
    }
}
