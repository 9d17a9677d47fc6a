/*
 * Lists the rides saved in the local database and lets the user add, edit, select or delete them.
 * Adding and editing both open TrainScheduleActivity with request code MY_TRAIN_RIDE, and
 * onActivityResult reloads the list afterwards. Selecting a ride marks it as the only selected
 * ride in the database and returns it to the caller. Deleting asks for confirmation first, and if
 * the removed ride was the selected one, another ride takes the selection. The back button either
 * just closes, when the bundle flag "My Ride" is true, or returns the current list under
 * "my_ride_list".
 */
package com.solnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.R;
import com.solnovan.android.adapter.MyTrainTripAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class MyTrainTripActivity extends BaseActivity implements View.OnClickListener, MyTrainTripAdapter.ItemClickListener {

    private static final String TAG = MyTrainTripActivity.class.getSimpleName();
    /**
     * Replaced on each reload by a fresh database fetch. Back and select return it, so it must be
     * an ArrayList at runtime for the casts in onClick and actionRequest.
     */
    private List<MyRideResponseModel> myRideList = new ArrayList<>();
    private RecyclerView rv_my_train;
    private CustomButton btn_add_train;
    private ImageButton ivBack;
    private CustomTextView tv_edit;
    /**
     * Read from the bundle's "My Ride" boolean; it is false when the key or the bundle is missing.
     * It decides whether back returns the list.
     */
    private boolean isMyTrainTrip;
    /**
     * Created only once a non-empty list is shown. Edit and delete touch it only when myRideList
     * is non-empty, which means it has been created.
     */
    private MyTrainTripAdapter myTrainTripAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_train_trip);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.MyTrainTripActivity);
    }

    @Override
    public void initComponents() {
        if (mBundle != null) {
            isMyTrainTrip = mBundle.containsKey("My Ride") && mBundle.getBoolean("My Ride");
        }
        ivBack = findViewById(R.id.ivBack);
        rv_my_train = findViewById(R.id.rv_my_train);
        tv_edit = findViewById(R.id.tv_edit);
        btn_add_train = findViewById(R.id.btn_add_train);
        myTrainData();
    }

    /**
     * With no rides, the list is hidden and myRideList is emptied, but the last adapter is kept;
     * updateMyTrain makes the list visible again when rides come back.
     */
    private void myTrainData() {
        if (dbHelper.dataItemDao().myRideCount() != 0) {
            myRideList = dbHelper.dataItemDao().fetchAllMyRide();
            updateMyTrain(myRideList);
        } else {
            HelperMethods.showToast(mContext,getResources().getString(R.string.err_no_ride));
            rv_my_train.setVisibility(View.GONE);
            myRideList = new ArrayList<>();
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        btn_add_train.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {

        setHeaderView(R.color.colorBlue, true, false, false, "My Rides", R.color.colorWhite, false, false, true, false);
        //for recyclerview
        rv_my_train.setHasFixedSize(true);
        rv_my_train.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void updateMyTrain(List<MyRideResponseModel> rideList) {
        if(rideList == null || rideList.isEmpty()) {
            HelperMethods.showToast(mContext, getResources().getString(R.string.err_no_ride));
            return;
        }
        rv_my_train.setVisibility(View.VISIBLE);
        // A new adapter is built on each reload rather than updating the old one.
        myTrainTripAdapter = new MyTrainTripAdapter(mContext, rideList, this);
        rv_my_train.setAdapter(myTrainTripAdapter);
        myTrainTripAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // MY_TRAIN_RIDE is the request code used for both add and edit. The list is reloaded on
            // every result. Only an OK result carrying extras forwards the ride to this screen's
            // caller and closes it.
            if (requestCode == Constants.MY_TRAIN_RIDE) {
                myTrainData();

                if (data != null && data.getExtras() != null) {
                    MyRideResponseModel rideResponseModel = data.getParcelableExtra("MY_RIDE");
                    Intent intent = new Intent();
                    intent.putExtra("MY_RIDE", rideResponseModel);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            myTrainData();
        }
    }


    @Override
    public void onBackPressed() {
        // System back goes through the same path as the header back button, so the caller still
        // gets the ride list.
        onClick(ivBack);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add_train) {
            startDesireIntent(TrainScheduleActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, null);
        } else if (id == R.id.ivBack) {
            // When opened with "My Ride" true, back closes without setting a result; otherwise the
            // caller receives the current list with RESULT_OK.
            if (isMyTrainTrip) {
                finish();
            } else {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("my_ride_list", (ArrayList<MyRideResponseModel>) myRideList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.tv_edit) {
            // Edit toggles each ride's setVisible flag, so pressing it twice restores the rows; an
            // empty list does nothing.
            if (myRideList != null && !myRideList.isEmpty()) {
                for (MyRideResponseModel myRideResponseModel : myRideList) {
                    myRideResponseModel.setSetVisible(!myRideResponseModel.isSetVisible());
                }
                myTrainTripAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void actionRequest(MyRideResponseModel myRideResponseModel, int intAdapterPosition, boolean isEdit, boolean isDelete) {
        // Delete is checked before edit, so a call with both flags true asks to delete.
        if (isDelete) {
            alertForDelete(myRideResponseModel);
        } else if (isEdit) {

            // mBundle is replaced by a new bundle holding the ride and the edit flag;
            // isMyTrainTrip was already read from the old one.
            mBundle = new Bundle();
            mBundle.putParcelable("MY_RIDE", myRideResponseModel);
            mBundle.putBoolean("key_is_edit", true);

            startDesireIntent(TrainScheduleActivity.class, mContext, true, Constants.MY_TRAIN_RIDE, mBundle);
        } else {
            // Writes 1 for the tapped ride's id and 0 for every other stored ride, so exactly one
            // stays selected when the tapped ride is stored. It then returns both the list and the
            // chosen ride.
            List<MyRideResponseModel> rides = dbHelper.dataItemDao().fetchAllMyRide();
            for (MyRideResponseModel model : rides) {
                int selectedValue = myRideResponseModel.getId() == model.getId() ? 1 : 0;
                dbHelper.dataItemDao().updateSelected(selectedValue, model.getId());
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("my_ride_list", (ArrayList<MyRideResponseModel>) myRideList);
            intent.putExtra("MY_RIDE", myRideResponseModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Runs only from the dialog's Yes button.
     */
    private void deleteMyRide(MyRideResponseModel myRideResponseModel) {
        if (dbHelper.dataItemDao().myRideCount() != 0) {
            // Deleting the selected ride passes the selection to the last ride in the result of
            // getRides(0), if that result has any rides.
            if (myRideResponseModel.isSelected()) {
                dbHelper.dataItemDao().deleteMyRide(myRideResponseModel.getId());
                List<MyRideResponseModel> rides = dbHelper.dataItemDao().getRides(0);
                if (rides != null && !rides.isEmpty()) {
                    int id = rides.get(rides.size() - 1).getId();
                    dbHelper.dataItemDao().updateSelected(1, id);
                }
            } else {
                dbHelper.dataItemDao().deleteMyRide(myRideResponseModel.getId());
            }
            // The reload replaces myRideList with fresh objects before their flags are toggled
            // below.
            myTrainData();
        }

        // Toggles setVisible on the reloaded rides, as the edit button does; when the last ride
        // was deleted the list is empty and nothing happens.
        if (myRideList != null && !myRideList.isEmpty()) {
            for (MyRideResponseModel myRideResponseMode : myRideList) {
                myRideResponseMode.setSetVisible(!myRideResponseMode.isSetVisible());
            }
            myTrainTripAdapter.notifyDataSetChanged();
        }
    }

    private void alertForDelete(MyRideResponseModel myRideResponseModel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Remove Ride");
        builder.setMessage("Are you sure you want to remove this ride?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            deleteMyRide(myRideResponseModel);

        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.cancel());

        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();

        // getButton is called after show, because the dialog's buttons exist only once it has been
        // shown; both labels keep their original case.
        deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }
}
