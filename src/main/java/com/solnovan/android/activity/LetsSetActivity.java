/*
 * Fills the local database with stops, schedules, fares and station info, then waits for the user
 * to choose "let's go" or "skip". prepareViews starts a chain in which callGetStops,
 * callGetScheduleList and callFareInfo each enqueue one Retrofit request and then call the next
 * step directly, and callFareInfo ends the chain with insertStationInfo. The requests therefore
 * run side by side, and no step waits for an earlier response. Each response handler writes its
 * list through dbHelper.dataItemDao() only when that table is empty, so data already stored is
 * never replaced here.
 */
package com.solnovan.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.model.fare.FareInfoModel;
import com.solnovan.android.model.fare.FareResponseModel;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.GetStopResponseModel;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.model.stationinfo.StationInfoResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
Loads the initial data:
-> get Stops
-> get Schedule
-> get fare info
-> add station info in database
 */
public class LetsSetActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LetsSetActivity";
    private CustomButton btn_let_go, btn_skip;
    private SolnoVanApplication solnoVanApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lets_set);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.LetsSetActivity);
    }


    @Override
    public void initComponents() {
        btn_let_go = findViewById(R.id.btn_let_go);
        btn_skip = findViewById(R.id.btn_skip);
    }

    @Override
    public void setListener() {
        btn_let_go.setOnClickListener(this);
        btn_skip.setOnClickListener(this);
    }

    /**
     * Starts the loading chain. Every later step is reached only from the step before it, so this
     * one call triggers all four loads.
     */
    @Override
    public void prepareViews() {
        callGetStops();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close this screen once they have started the next one, so the back button
        // does not return here.
        switch (v.getId()) {

            case R.id.btn_let_go:
                // Opens MyRideActivity through startDesireIntent with true, 420 and no extras. The
                // values are passed exactly as they are written here.
                startDesireIntent(MyRideActivity.class, mContext, true, 420, null);
                finish();
                break;
            case R.id.btn_skip:
                // MainActivity is started with a bundle whose only entry is key_btn_skip = true,
                // and the other arguments are false and 0.
                mBundle = new Bundle();
                mBundle.putBoolean("key_btn_skip", true);
                startDesireIntent(MainActivity.class, mContext, false, 0, mBundle);
                finish();
                break;
        }
    }


    /**
     * If the network check fails, only the no-internet toast is shown and the chain stops here.
     * Schedules, fares and station info are then not loaded either, because their calls sit inside
     * this branch.
     */
    private void callGetStops() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            // The literal arguments and getHeaderValue(1) are sent as they are written, and
            // "get_stops" names the request.
            Call<GetStopResponseModel> getStopsCall = apiInterface.getStops(getHeaderValue(1), "TESTING", "get_stops");
            getStopsCall.enqueue(new Callback<GetStopResponseModel>() {
                @Override
                public void onResponse(Call<GetStopResponseModel> call, Response<GetStopResponseModel> response) {
                    // The dialog is dismissed before the body is checked, so every outcome below
                    // leaves it closed.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetStopResponseModel getStopResponseModel = response.body();
                        if (getStopResponseModel != null) {

                            List<GetStopListResponse> getStops = getStopResponseModel.getGetStops();
                            // A null or empty list is never written. In that case the first server
                            // error is shown if there is one, and nothing is shown otherwise.
                            if (getStops != null && !getStops.isEmpty()) {

                                // stops are stored only when the local table is still empty
                                if (dbHelper.dataItemDao().stopCount() == 0)
                                    dbHelper.dataItemDao().insertAllStops(getStops);

                            } else {
                                if (getStopResponseModel.getErrors() != null && !getStopResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToast(mContext, getStopResponseModel.getErrors().get(0));
                            }

                        } else {
                            // A successful status with a null body is handled like a failed
                            // status: a general "something went wrong" toast and no database
                            // write.
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }

                }

                @Override
                public void onFailure(Call<GetStopResponseModel> call, Throwable t) {
                    HelperMethods.showGeneralSWWToast(mContext);
                    dismissDialog();
                }
            });

            // This runs right after enqueue and not from a callback, so the schedule request
            // starts whatever the stop request returns, including when it fails.
            callGetScheduleList();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    //calling get schedule list from api
    private void callGetScheduleList() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();

            // An empty string is the default, and it means no digest has been saved yet.
            String savedDigest = ApplicationSharedPreferences.getStringValue(getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);
            Call<GetSchedulesResponseModel> schedulesCall;
            // The two calls differ only in the last argument: the saved digest when there is one,
            // otherwise null.
            if (!savedDigest.isEmpty()) {
                schedulesCall = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", savedDigest);
            } else {
                schedulesCall = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", null);
            }
            schedulesCall.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(Call<GetSchedulesResponseModel> call, Response<GetSchedulesResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel getScheduleListResponseModel = response.body();
                        if (getScheduleListResponseModel != null) {

                            if (getScheduleListResponseModel.getGetSchedules() != null && !getScheduleListResponseModel.getGetSchedules().isEmpty()) {

                                List<GetScheduleListResponse> scheduleListResponseList = getScheduleListResponseModel.getGetSchedules();
                                // Schedules are inserted only into an empty table, and the digest
                                // is saved only with them, so it never describes rows written on
                                // an earlier launch.
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    // The digest is written only inside this branch. If the table
                                    // already had rows, the response's digest is dropped, and the
                                    // saved value stays the one that belongs to the stored rows.
                                    dbHelper.dataItemDao().insertAllSchedule(scheduleListResponseList);

                                    //Set digest value in shared preferences
                                    if (getScheduleListResponseModel.getDigest() != null && !getScheduleListResponseModel.getDigest().isEmpty()) {
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE), getScheduleListResponseModel.getDigest(), mContext);
                                    }
                                }
                            } else {
                                // The else branch covers an empty or missing schedule list. Only
                                // the first error message is shown, and nothing is shown when the
                                // errors list is null or empty.
                                if (getScheduleListResponseModel.getErrors() != null && !getScheduleListResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToast(mContext, getScheduleListResponseModel.getErrors().get(0));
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
                    // A network or parsing failure logs the stack trace and shows the general
                    // error toast. It does not retry, and it does not stop the chain, because
                    // callFareInfo has already been called.
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });

            // Like the step above, this moves on to fares right away, without waiting for the
            // schedule response.
            callFareInfo();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }

    private void callFareInfo() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();

            // Fares come through a different Retrofit interface from getFareInterFace(), and this
            // call takes no header or request-name arguments.
            Call<FareResponseModel> fareInfoRequestCall = HelperMethods.getAppClassInstance(mContext).getFareInterFace().getFareInfo();
            fareInfoRequestCall.enqueue(new Callback<FareResponseModel>() {
                @Override
                public void onResponse(Call<FareResponseModel> call, Response<FareResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        FareResponseModel fareResponseModel = response.body();
                        if (fareResponseModel != null) {
                            // A missing or empty fares list falls through to the error toast path,
                            // so no fare rows are written.
                            if (fareResponseModel.getFares() != null && !fareResponseModel.getFares().isEmpty()) {
                                List<FareInfoModel> fareInfoModelList = fareResponseModel.getFares();
                                // fares are stored only when the local table is still empty
                                if (dbHelper.dataItemDao().fareCount() == 0)
                                    dbHelper.dataItemDao().insertFareInfo(fareInfoModelList);

                            } else {
                                if (fareResponseModel.getErrors() != null && !fareResponseModel.getErrors().isEmpty())
                                    HelperMethods.showToast(mContext, fareResponseModel.getErrors().get(0));
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                }

                @Override
                public void onFailure(Call<FareResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                }
            });
            // This is the last step. It runs on the calling thread right after the fare request is
            // enqueued, so station rows may be written before any of the three responses arrive.
            insertStationInfo();
        } else {
            HelperMethods.showGeneralNICToast(mContext);
        }
    }


    private void insertStationInfo() {
        // The count is read before the asset is opened, and both the success path and the fallback
        // path use it. The asset is parsed on every launch, but it is inserted only when the table
        // is empty.
        int stationCount = dbHelper.dataItemDao().stationCount();
        try (InputStream inputStream = mContext.getAssets().open("station_info.json")) {
            // Gson maps the whole asset onto StationInfoResponseModel, and getStationInfo() gives
            // the list that gets inserted.
            StationInfoResponseModel stationInfoResponseModel = new Gson().fromJson(new InputStreamReader(inputStream), StationInfoResponseModel.class);
            if (stationCount == 0) {
                dbHelper.dataItemDao().insertStationInfo(stationInfoResponseModel.getStationInfo());
            }
        } catch (IOException e) {
            // fall back to the bundled station list when the asset can't be read
            if (stationCount == 0) {
                // This uses the list that StationDataProvider keeps in code, so the table is still
                // filled when the asset cannot be opened or read.
                dbHelper.dataItemDao().insertStationInfo(StationDataProvider.stationInfoList);
            }
        }
        // The dialog stays up for a fixed 30 s (TIME_30SEC), no matter when the requests finish.
        showDialog();
        // The Handler posts to the looper of the thread that creates it, here the thread running
        // insertStationInfo. The dismiss runs after the delay even if the dialog was already
        // closed by a response.
        new Handler().postDelayed(() -> {
            dismissDialog();
        }, Constants.TIME_30SEC);
    }

    private void startNextActivity() {
        new Handler().postDelayed(() -> {
            showDialog();
            startDesireIntent(MyRideActivity.class, mContext, true, 420, null);
            finish();
        }, 25 * 1000);
    }
}
