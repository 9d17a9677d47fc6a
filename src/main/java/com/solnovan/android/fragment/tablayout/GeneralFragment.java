/*
 * Shows live status for one saved ride: a train leg, with an optional connector leg before it and
 * another after it. Each pass uses the weekday and the clock to pick the outbound, return or
 * next-run schedule. It then writes the static labels from the ride model and asks the server for
 * live ETAs by schedule number, falling back to a countdown from scheduled times. The flags
 * isReturnTrip and isToShowNextDayData are set at the start of each pass and steer every later
 * field choice and countdown. A Handler reruns the pass on a fixed delay until pause, stop, detach
 * or destroy removes it.
 */
package com.solnovan.android.fragment.tablayout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.MyTrainFragment;
import com.solnovan.android.model.getStopEtas.GetStopEtaListResponse;
import com.solnovan.android.model.getStopEtas.GetStopEtasResponseModel;
import com.solnovan.android.model.getVehicle.GetVehicleResponseModel;
import com.solnovan.android.model.getVehicle.MinutesToNextStopResponse;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * While attached, this fragment is the application-wide connectivity listener, so network changes
 * reach onNetworkConnectionChanged.
 */
public class GeneralFragment extends BaseFragment implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * The saved ride, read from the bundle under "MY_RIDE". Every pass reads it, and
     * setForwardOrBackwardTrip dereferences it without a null check, so the bundle must carry it.
     */
    private MyRideResponseModel myRideResponseModel;
    /**
     * Replaced by a new Handler on each scheduleCall. The lifecycle methods remove the pending
     * runnable from whichever handler is current at that moment.
     */
    private Handler handler = null;
    /**
     * The pending refresh. It reruns runDefaultMethods(true), which queues the next one, so the
     * chain continues until removeCallbacks breaks it.
     */
    private Runnable runnable;
    private List<GetStopEtaListResponse> getStopEtas = new ArrayList<>();
    private static final String TAG = "GeneralFragment";
    private CustomTextView tv_cc_detail_arrival, tv_eta_cc_arrival, tv_eta_cc_departure, tv_train_detail, tv_station_name,
            tv_train_time, tv_eta_train, tv_arrive_at, tv_departaure_station, tv_cc_detail_departure, tv_time;

    /**
     * Comes from the bundle under "key_next_arrived_fragment". onNetworkConnectionChanged forwards
     * connectivity state to it, so it must be set whenever this fragment is the registered
     * listener.
     */
    private MyTrainFragment myTrainFragment=null;

    private ImageView iv_cc_arrival, iv_train, iv_cc_departure;

    /**
     * isTrainReached becomes true once a live feed reports zero minutes to the departure station.
     */
    private boolean isTrainReached = false, isCCcomplete = false;
    /**
     * The ConnectivityReceiver created in onCreate, registered for CONNECTIVITY_ACTION in onCreate
     * and onStart when mActivity is set, and unregistered in onDestroyView.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Recomputed at the start of every pass by setForwardOrBackwardTrip. isReturnTrip selects the
     * rr_ fields, and isToShowNextDayData switches every countdown from today's gap to the gap
     * until the next day the ride runs.
     */
    private boolean isReturnTrip = false, isToShowNextDayData = false;
    private View vi_divider, vi_divider_train;

    private int resumeCount = 0;

    /**
     * Chooses the live source: true uses the get_stop_etas calls, false the get_vehicles calls.
     * Both paths write the same labels and share the same countdown fallbacks.
     */
    private boolean getStopEta=true;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_genral, container,
                false);
    }

    /**
     * Registers the connectivity receiver each time the fragment starts, but only when the
     * activity reference is already set.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Unregisters the receiver when the view is torn down. The receiver instance stays in the
     * field for a later onStart.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Creates the receiver before any registration, since onStart registers whatever the field
     * holds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.GeneralFragment);

        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Stops the refresh chain. It then clears the application-wide connectivity listener only if
     * it still points at this fragment, so a listener set later by another screen is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (ConnectivityReceiver.connectivityReceiverListener == this) {
            SolnoVanApplication.getInstance().setConnectivityListener(null);
        }
    }

    /**
     * On a return to the screen, this refreshes at once and restarts the timer chain that onPause
     * or onStop removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        HelperLog.i(TAG,"onResume:  "+(resumeCount++));
        // resumeCount is incremented after logging, so the first resume leaves it at 1 and only later
        // resumes (2, 3, ...) refresh.
        if(resumeCount >1){
            runDefaultMethods(false);
        }
    }

    /**
     * Removes the pending refresh so no pass runs after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Sends connectivity changes to onNetworkConnectionChanged, until another screen
            // takes them or this fragment is destroyed.
            SolnoVanApplication.getInstance().setConnectivityListener(this);
        }
    }

    /**
     * Stops the timer while the screen is not in the foreground. onResume starts a new chain with
     * a fresh pass.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Removes the pending refresh again when the fragment stops, the same as onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Binds all views and reads the ride and the train fragment from mBundle. A missing key leaves
     * that field null. prepareViews and every pass rely on this having run first.
     */
    @Override
    public void initComponents(View v) {
        tv_cc_detail_arrival = v.findViewById(R.id.tv_cc_detail_arrival);
        tv_eta_cc_arrival = v.findViewById(R.id.tv_eta_cc_arrival);
        tv_train_detail = v.findViewById(R.id.tv_train_detail);
        tv_station_name = v.findViewById(R.id.tv_station_name);
        tv_train_time = v.findViewById(R.id.tv_train_time);
        tv_eta_train = v.findViewById(R.id.tv_eta_train);
        tv_arrive_at = v.findViewById(R.id.tv_arrive_at);
        tv_departaure_station = v.findViewById(R.id.tv_departaure_station);
        tv_time = v.findViewById(R.id.tv_time);
        tv_cc_detail_departure = v.findViewById(R.id.tv_cc_detail_departure);
        tv_eta_cc_departure = v.findViewById(R.id.tv_eta_cc_departure);
        iv_cc_arrival = v.findViewById(R.id.iv_cc_arrival);
        iv_train = v.findViewById(R.id.iv_train);
        iv_cc_departure = v.findViewById(R.id.iv_cc_departure);
        vi_divider = v.findViewById(R.id.vi_divider);
        vi_divider_train = v.findViewById(R.id.vi_divider_train);

        if (mBundle != null) {
            myRideResponseModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            myTrainFragment= mBundle.containsKey("key_next_arrived_fragment") ? mBundle.getParcelable("key_next_arrived_fragment") : null;
        }
    }

    /**
     * Clears the no-real-time state, then runs the first pass, which also starts the refresh
     * timer. onResume skips its first call so this first pass is not run twice.
     */
    @Override
    public void prepareViews() {
        realTimeData(false);
        runDefaultMethods(false);
    }

    /**
     * Order matters. The trip flags are set first, then the connector and train labels and
     * requests, and scheduleCall runs last, so each pass queues the next one 30 seconds later.
     * fromSchedule true means a timer pass, which suppresses the progress dialog and error toasts.
     */
    private void runDefaultMethods(boolean fromSchedule){
        try {
            setForwardOrBackwardTrip(myRideResponseModel);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        printCommuteConnectorDetail(myRideResponseModel, fromSchedule);
        printTrainDetail(myRideResponseModel, fromSchedule);
        scheduleCall();
    }

    /**
     * Resets both flags, then decides which schedule applies. Calendar.DAY_OF_WEEK runs from 1
     * (Sunday) to 7 (Saturday). A weekdays value of "12345" counts as a weekday ride, and any
     * other value as a weekend ride. On a day the ride does not run, the next-run countdown is
     * chosen and no leg check happens. Example: "12345" on Saturday (7) sets isToShowNextDayData
     * and returns at once.
     */
    private void setForwardOrBackwardTrip(MyRideResponseModel myRideResponseModel) throws ParseException {
        isToShowNextDayData = false;
        isReturnTrip = false;
        Calendar calendar = Calendar.getInstance();
        if (myRideResponseModel.getWeekdays().equalsIgnoreCase("12345")) {
            if (calendar.get(Calendar.DAY_OF_WEEK) == 7 || calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                isToShowNextDayData = true;
                return;
            }
        } else {
            // Weekend ride on Monday to Friday (2 to 6): the ride does not run today, so the next
            // run is shown.
            if (calendar.get(Calendar.DAY_OF_WEEK) <= 6 && calendar.get(Calendar.DAY_OF_WEEK) >= 2) {
                isToShowNextDayData = true;
                return;
            }
        }
        // getLastVehicleMins runs while isReturnTrip is still false, so it measures the outbound
        // leg's last scheduled time. A parse failure leaves 0, which is not below -30 and keeps
        // today's outbound view.
        int minutes = 0;
        try {
            minutes = getLastVehicleMins();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The code treats a value below -30 as the leg being over for at least half an hour.
        if (hasReturnTrip()) {
            if (minutes < -30) {
                // The flag is set before the second getLastVehicleMins call so that call reads the
                // return-trip times. startRoundTrip(1, id) records the switch in the local
                // database.
                isReturnTrip = true;
                dbHelper.dataItemDao().startRoundTrip(1, myRideResponseModel.getId());

                // This call is outside any try block. A ParseException here reaches
                // runDefaultMethods, which catches it, and isReturnTrip stays true for the rest of
                // that pass.
                if (getLastVehicleMins() < -30) {// return trip is over as well
                    isReturnTrip = false;
                    dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
                    isToShowNextDayData = true;
                }
            }
        } else {
            // One-way ride: once the leg is over, the stored round-trip state is reset to 0 and
            // the next run's countdown is shown.
            if (minutes < -30) {
                dbHelper.dataItemDao().startRoundTrip(0, myRideResponseModel.getId());
                isToShowNextDayData = true;
            }
        }
    }

    /**
     * Whether the ride has a return leg, read from the ride model.
     */
    private boolean hasReturnTrip() {
        return myRideResponseModel.isRoundTrip();
    }

    /**
     * Countdown to the train's scheduled departure for the active direction. Today mode returns
     * "ARRIVED" when the gap is zero or less, including the 0 that minsDiffForToday returns on a
     * parse error. Next-day mode goes straight to getFormattedString.
     */
    private String getSTAForTrain(MyRideResponseModel myRideResponseModel) {
        int minute = 0;
        if (isToShowNextDayData) {
            String date = isReturnTrip ? myRideResponseModel.getRr_departureTime() : myRideResponseModel.getDepartureTime();
            minute = minsDiffForDate(date, myRideResponseModel);
        } else {
            minute = minsDiffForToday(isReturnTrip ? myRideResponseModel.getRr_departureTime() : myRideResponseModel.getDepartureTime());
            if (minute <= 0) {
                return "ARRIVED";
            }
        }
        return getFormattedString(minute);
    }

    /**
     * Same as getSTAForTrain, but from the cc_departure schedule time. Its text goes into
     * tv_eta_cc_arrival, the upper connector row.
     */
    private String getSTAForTopCommuteConnector(MyRideResponseModel myRideResponseModel) {
        int minute = 0;
        if (isToShowNextDayData) {
            String date = isReturnTrip ? myRideResponseModel.getRr_cc_departure_scheduleNumberTime() : myRideResponseModel.getCc_departure_scheduleNumberTime();
            minute = minsDiffForDate(date, myRideResponseModel);
        } else {
            minute = minsDiffForToday(isReturnTrip ? myRideResponseModel.getRr_cc_departure_scheduleNumberTime() : myRideResponseModel.getCc_departure_scheduleNumberTime());
            if (minute <= 0) {
                return "ARRIVED";
            }
        }
        return getFormattedString(minute);
    }

    /**
     * Same again, from the cc_arrival schedule time. Its text goes into tv_eta_cc_departure, the
     * lower connector row.
     */
    private String getSTAForBottomCommuteConnector(MyRideResponseModel myRideResponseModel) {
        int minute = 0;
        if (isToShowNextDayData) {
            String date = isReturnTrip ? myRideResponseModel.getRr_cc_arrival_scheduleNumberTime() : myRideResponseModel.getCc_arrival_scheduleNumberTime();
            minute = minsDiffForDate(date, myRideResponseModel);
        } else {
            minute = minsDiffForToday(isReturnTrip ? myRideResponseModel.getRr_cc_arrival_scheduleNumberTime() : myRideResponseModel.getCc_arrival_scheduleNumberTime());
            if (minute <= 0) {
                return "ARRIVED";
            }
        }
        return getFormattedString(minute);
    }

    /**
     * Both values are parsed from hour-and-minute text only, so both fall on the same epoch date
     * and the result is a same-day gap computed by HelperMethods.minutesBetween. Any parse failure
     * returns 0, which the getSTA methods show as arrived.
     */
    private int minsDiffForToday(String dateSchedule) {
        // "hh" is the 1-12 hour and "aa" is the AM/PM marker: English in the ride's times, which
        // the server writes, and the default locale in the current time, as HelperMethods writes it.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa", Locale.US);
        String currentDate = HelperMethods.currentDateFormatted();
        Date scheduleTime = null, currentTime = null;
        try {
            scheduleTime = sdf.parse(dateSchedule);
            // The current time is turned into text by HelperMethods and parsed back with the
            // time-only pattern, so it carries no date part, just like the schedule value.
            currentTime = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(currentDate, Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            return 0;
        }
        return (int) HelperMethods.minutesBetween(scheduleTime.getTime(), currentTime.getTime());
    }

    /**
     * Minutes until the ride's next running day at its scheduled time. The result is the same-date
     * gap plus whole days of 86400000 ms each. It returns 0 on a parse failure, which
     * getFormattedString shows as "arrived".
     */
    private int minsDiffForDate(String dateSchedule, MyRideResponseModel myRideResponseModel) {
        Calendar calendar = Calendar.getInstance();
        // Ride times in English, the current time in the default locale, as in minsDiffForToday.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa", Locale.US);
        String currentDate = HelperMethods.currentDateFormatted();
        Date scheduleTime = null, currentTime = null;
        try {
            scheduleTime = sdf.parse(dateSchedule);
            currentTime = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(currentDate, Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            return 0;
        }

        // Weekday ride: Sunday to Thursday (1 to 5) take the first branch, Friday and Saturday the
        // second.
        if (myRideResponseModel.getWeekdays().equalsIgnoreCase("12345")) {
            if (calendar.get(Calendar.DAY_OF_WEEK) < 6) {
                // If the schedule is still ahead today, Monday to Thursday, this returns the
                // same-day gap. On Sunday, or once it has passed, one day is added. Example:
                // schedule 07:00AM, now 08:00PM gives -13 h, and adding one day gives 11 h = 660
                // minutes.
                long diff = scheduleTime.getTime() - currentTime.getTime();
                if (diff > 0 && calendar.get(Calendar.DAY_OF_WEEK) != 1) {
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                } else {
                    diff = (scheduleTime.getTime() + 86400000L) - currentTime.getTime();
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                }
            } else {// friday or saturday: next run is on monday
                // Days to Monday: Friday (6) gives 7 - 6 + 2 = 3, and Saturday (7) gives 2. The
                // day product is int arithmetic, and 3 days is 259200000, within int range.
                // Example: Saturday, schedule 07:00AM, now 10:00AM gives -3 h plus 48 h = 45 h =
                // 2700 minutes.
                int diffDays = 7 - calendar.get(Calendar.DAY_OF_WEEK) + 2;
                long diff = scheduleTime.getTime() - currentTime.getTime();
                if (diff > 0 && calendar.get(Calendar.DAY_OF_WEEK) == 6) {
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                } else {
                    // The day offset is added on Saturday, and on Friday once the time has passed,
                    // so a Friday schedule later in the day still returns the same-day gap.
                    diff = (scheduleTime.getTime() + (diffDays * 86400000)) - currentTime.getTime();
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                }
            }
        } else {
            // Weekend ride on Saturday: the same-day gap while the time is still ahead, otherwise
            // the Sunday run one day later.
            if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {// if saturday then
                long diff = scheduleTime.getTime() - currentTime.getTime();
                if (diff > 0) {
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                } else {
                    diff = (scheduleTime.getTime() + 86400000L) - currentTime.getTime();
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                }
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {// if sunday then
                // Sunday: the same-day gap while the scheduled time has not passed.
                long diff = scheduleTime.getTime() - currentTime.getTime();
                if (diff > 0) {
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                } else {
                    // 518400000 ms is 6 days, to Saturday.
                    diff = (scheduleTime.getTime() + 518400000L) - currentTime.getTime();
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                }
            } else {//for monday,tuesday, wednesday, thursday and friday day
                // Monday to Friday (2 to 6): days until Saturday, from Monday's 5 down to Friday's
                // 1. Example: Wednesday (4), schedule 09:00AM, now 08:00PM gives -11 h plus 72 h =
                // 61 h = 3660 minutes.
                int diffDays = 7 - (calendar.get(Calendar.DAY_OF_WEEK));
                long diff = (scheduleTime.getTime() + (diffDays * 86400000)) - currentTime.getTime();
                if (diff > 0) {
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                } else {
                    diff = scheduleTime.getTime() - currentTime.getTime();
                    return (int) TimeUnit.MILLISECONDS.toMinutes(diff);
                }
            }
        }
    }

    /**
     * Turns a minute count into display text. Zero or less becomes lower-case "arrived", unlike
     * the upper-case "ARRIVED" that the getSTA methods return in today mode.
     */
    private String getFormattedString(int minute) {
        String format = HelperMethods.formatHoursAndMinutes(minute);
        if (minute <= 0) {
            return "arrived";
        } else {
            return String.format("SCHED %1$s", format);
        }
    }

    /**
     * Gap between the last scheduled time of the active leg and now, computed by
     * HelperMethods.minutesBetween. It returns 0 if the current time can't be parsed. A bad
     * schedule time throws ParseException to the caller.
     */
    private int getLastVehicleMins() throws ParseException {
        // Ride times in English, the current time in the default locale, as in minsDiffForToday.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mmaa", Locale.US);
        String currentDate = HelperMethods.currentDateFormatted();
        Date currentTime = null;
        try {
            currentTime = new SimpleDateFormat("hh:mmaa").parse(HelperMethods.strToDate(currentDate, Constants.DATEFORMAT.T2));
        } catch (Exception e) {
            HelperLog.printExceptionStack(TAG, e);
            return 0;
        }
        // isReturnTrip selects the rr_ fields, so the second call in setForwardOrBackwardTrip
        // measures the return leg.
        if (isReturnTrip) {
            // If there is a connector after the train and it has a valid time, its scheduled time
            // ends the leg. Otherwise the train's departure time is used.
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime())) {
                return (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getRr_cc_arrival_scheduleNumberTime()).getTime(), currentTime.getTime());
            } else {
                return (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getRr_departureTime()).getTime(), currentTime.getTime());
            }
        } else {
            if (myRideResponseModel.isCommuteConnector() && HelperMethods.checkForValidString(myRideResponseModel.getCc_arrival_scheduleNumberTime())) {
                return (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getCc_arrival_scheduleNumberTime()).getTime(), currentTime.getTime());
            } else {
                return (int) HelperMethods.minutesBetween(sdf.parse(myRideResponseModel.getDepartureTime()).getTime(), currentTime.getTime());
            }
        }
    }

    /**
     * Live train ETA from the get_vehicles call for the active schedule number. The countdown is
     * written before the request, so the label has a value while the request runs and keeps it if
     * the reply changes nothing. Only the first vehicle's stop list is read: once for the
     * departure station and once for the arrival time.
     */
    private void callGetVehicle(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            tv_eta_train.setText(getSTAForTrain(responseModel));
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            // isRoundTrip is the caller's isReturnTrip, so the return leg queries the rr_ schedule
            // number.
            String scheduleNumber = isRoundTrip ? responseModel.getRr_scheduleNumber() : responseModel.getScheduleNumber();
            apiInterface.getVehicleFromscheduleNumber(getHeaderValue(1), "TESTING", "get_vehicles", "1", "", "1", scheduleNumber).enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(Call<GetVehicleResponseModel> call, Response<GetVehicleResponseModel> response) {
                    // dismissDialog runs on every reply, matching the showDialog above, including
                    // timer passes that showed no dialog.
                    dismissDialog();
                    if (response.isSuccessful()) {
                        // A successful HTTP reply clears the no-real-time state, even if the body
                        // later carries errors, which set it again.
                        realTimeData(false);
                        GetVehicleResponseModel model = response.body();
                        List<MinutesToNextStopResponse> getVehicles = new ArrayList<>();
                        // Without an activity, the error toasts and the stop lookups are skipped,
                        // and only the countdown is written.
                        if(mActivity==null){
                            tv_eta_train.setText(getSTAForTrain(responseModel));
                        }else if (model != null) {
                            if (model.getGetVehicles() == null || model.getGetVehicles().isEmpty()) {
                                if (model.getErrors() == null || model.getErrors().isEmpty()) {
                                    // An empty list makes setEtaTimeToText fall back to the
                                    // scheduled countdown.
                                    setEtaTimeToText(getVehicles, responseModel, isRoundTrip, false);
                                } else {
                                    // Timer passes stay silent. Only passes the user started show
                                    // the first server error as a toast.
                                    if(!fromSchedule)
                                        HelperMethods.showToastError(mContext, model.getErrors().get(0));
                                    realTimeData(true);
                                    tv_eta_train.setText(getSTAForTrain(responseModel));
                                }
                            } else {
                                // If the first vehicle has no stops, the label keeps the countdown
                                // written before the request.
                                if (model.getGetVehicles().get(0).getMinutesToNextStops() != null && !model.getGetVehicles().get(0).getMinutesToNextStops().isEmpty()) {
                                    List<MinutesToNextStopResponse> minutesToNextStops = model.getGetVehicles().get(0).getMinutesToNextStops();
                                    // Departure first: it writes tv_train_time and tv_eta_train.
                                    // The arrival pass then writes tv_time.
                                    setEtaTimeToText(minutesToNextStops, responseModel, isRoundTrip, false);
                                    setEtaTimeToText(minutesToNextStops, responseModel, isRoundTrip, true);
                                }
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        // A failing HTTP status shows the no-real-time state and leaves the
                        // earlier countdown in place.
                        realTimeData(true);
                    }
                }

                @Override
                public void onFailure(Call<GetVehicleResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    realTimeData(true);
                    tv_eta_train.setText(getSTAForTrain(responseModel));
                }
            });
        } else {
            // Offline: no request is made, and only the scheduled countdown is shown.
            tv_eta_train.setText(getSTAForTrain(myRideResponseModel));
        }
    }

    /**
     * Live ETA for the connector after the train. It queries the cc_arrival schedule number and
     * writes tv_eta_cc_departure, matching on the cc_arrival pattern stop. Each failure path
     * writes the cc_arrival countdown instead.
     */
    private void callGetCommuteConnectorTimeDeparture(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            String scheduleNumber = isRoundTrip ? responseModel.getRr_cc_arrival_scheduleNumber() : responseModel.getCc_arrival_scheduleNumber();
            apiInterface.getVehicleFromscheduleNumber(getHeaderValue(1), "TESTING", "get_vehicles", "1", "", "1", scheduleNumber).enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(Call<GetVehicleResponseModel> call, Response<GetVehicleResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetVehicleResponseModel model = response.body();
                        if(mActivity==null){
                            // The field and the responseModel argument are the same object for
                            // every caller in this class, so either one gives the same countdown.
                            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                        } else if (model != null) {
                            if (model.getGetVehicles() == null || model.getGetVehicles().isEmpty()) {
                                if (model.getErrors() == null || model.getErrors().isEmpty()) {
                                    tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                                } else {
                                    realTimeData(true);
                                    if(!fromSchedule)
                                        HelperMethods.showToastError(mContext, model.getErrors().get(0));
                                    tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                                }
                            } else {
                                if (model.getGetVehicles().get(0).getMinutesToNextStops() != null && !model.getGetVehicles().get(0).getMinutesToNextStops().isEmpty()) {
                                    List<MinutesToNextStopResponse> minutesToNextStops = model.getGetVehicles().get(0).getMinutesToNextStops();
                                    // isArrival true makes setEtaForCommuterConnector match the
                                    // cc_arrival pattern stop and write tv_eta_cc_departure.
                                    setEtaForCommuterConnector(minutesToNextStops, responseModel, isRoundTrip, true);
                                }
                            }
                        } else {
                            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                        }
                    } else {
                        realTimeData(true);
                        tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                    }

                }

                @Override
                public void onFailure(Call<GetVehicleResponseModel> call, Throwable t) {
                    tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                    dismissDialog();
                    t.printStackTrace();
                    realTimeData(true);
                }
            });
        } else {
            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
        }
    }

    /**
     * Mirror of callGetCommuteConnectorTimeDeparture for the connector before the train. It uses
     * the cc_departure schedule number and pattern stop and writes tv_eta_cc_arrival.
     */
    private void callGetCommuteConnectorTimeArrival(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            String scheduleNumber = isRoundTrip ? responseModel.getRr_cc_departure_scheduleNumber() : responseModel.getCc_departure_scheduleNumber();
            apiInterface.getVehicleFromscheduleNumber(getHeaderValue(1), "TESTING", "get_vehicles", "1", "", "1", scheduleNumber).enqueue(new Callback<GetVehicleResponseModel>() {
                @Override
                public void onResponse(Call<GetVehicleResponseModel> call, Response<GetVehicleResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetVehicleResponseModel model = response.body();
                        if(mActivity==null){
                            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                        }else if (model != null) {
                            if (model.getGetVehicles() == null || model.getGetVehicles().isEmpty()) {
                                if (model.getErrors() == null || model.getErrors().isEmpty()) {
                                    tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                                } else {
                                    if(!fromSchedule)
                                        HelperMethods.showToastError(mContext, model.getErrors().get(0));
                                    realTimeData(true);
                                    tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                                }
                            } else {
                                if (model.getGetVehicles().get(0).getMinutesToNextStops() != null && !model.getGetVehicles().get(0).getMinutesToNextStops().isEmpty()) {
                                    List<MinutesToNextStopResponse> minutesToNextStops = model.getGetVehicles().get(0).getMinutesToNextStops();
                                    // isArrival false matches the cc_departure pattern stop and
                                    // writes tv_eta_cc_arrival.
                                    setEtaForCommuterConnector(minutesToNextStops, responseModel, isRoundTrip, false);
                                }
                            }
                        } else {
                            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                        }
                    } else {
                        tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                        realTimeData(true);
                    }
                }

                @Override
                public void onFailure(Call<GetVehicleResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                    realTimeData(true);
                }
            });
        } else {
            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQ_HOME_SCREEN_MY_TRAIN) {
                if (data != null && data.getExtras() != null) {
                    List<MyRideResponseModel> myRideResponseModels = data.getParcelableArrayListExtra("my_ride_list");

                }
            }
        }
    }

    /**
     * Finds the ride's stations in a vehicle's stop list. Station IDs are ints turned into strings
     * and compared case-insensitively, so ID 42 matches stop "42". In arrival mode, the first
     * match writes the live time to tv_time. With no match, tv_time keeps the scheduled arrival
     * written by printTrainDetail.
     */
    private void setEtaTimeToText(List<MinutesToNextStopResponse> minutesToNextStopResponses, MyRideResponseModel responseModel, boolean isRoundTrip, boolean isArrival) {
        if (minutesToNextStopResponses != null && !minutesToNextStopResponses.isEmpty()) {
            String depatureStationId = String.valueOf(isRoundTrip ? responseModel.getRr_departureStationID() : responseModel.getDepartureStationID());
            String arrivalStaionId = String.valueOf(isRoundTrip ? responseModel.getRr_arrivalStationID() : responseModel.getArrivalStationID());
            boolean isNotFoundStop = true;
            String eta = "";
            for (MinutesToNextStopResponse minutesToNextStopResponse : minutesToNextStopResponses) {
                if (isArrival) {
                    if (minutesToNextStopResponse.getStopID() != null && minutesToNextStopResponse.getStopID().equalsIgnoreCase(arrivalStaionId)) {
                        tv_time.setText(HelperMethods.checkNullForString(minutesToNextStopResponse.getTime()));
                        return;
                    }
                } else {
                    if (minutesToNextStopResponse.getStopID() != null) {
                        if (minutesToNextStopResponse.getStopID().equalsIgnoreCase(depatureStationId)) {
                            String timeText = String.format("At %1$s on track %2$s", HelperMethods.checkStringForNull(minutesToNextStopResponse.getTime()), HelperMethods.checkStringForNull(minutesToNextStopResponse.getTrack()));
                            tv_train_time.setText(timeText);
                            // Zero minutes means the train is at the station. This is recorded in
                            // the database with checkTrainReached(1, id) and shown as ARRIVED.
                            if (minutesToNextStopResponse.getMinutes() == 0) {//ARRIVED
                                isTrainReached = true;
                                dbHelper.dataItemDao().checkTrainReached(1, responseModel.getId());
                                tv_eta_train.setText("ARRIVED");
                            } else {//show ETA time
                                eta = String.format("eta %1$s", HelperMethods.formatHoursAndMinutes(minutesToNextStopResponse.getMinutes()));
                                tv_eta_train.setText(eta);
                            }
                            return;
                        } else {
                            // The first non-matching stop writes the countdown once, so a list
                            // with no match ends on the countdown and a later match overwrites it.
                            if (isNotFoundStop) {
                                tv_eta_train.setText(getSTAForTrain(responseModel));
                                isNotFoundStop = false;
                            }
                        }
                    } else {
                        // A stop without an ID writes the countdown each time one is met.
                        tv_eta_train.setText(getSTAForTrain(responseModel));
                    }
                }
            }
        } else {
            // With no stops, both modes write the train countdown to tv_eta_train, and arrival
            // mode leaves tv_time as it was.
            tv_eta_train.setText(getSTAForTrain(responseModel));
        }
    }

    /**
     * Same search on pattern stop IDs, for a connector. isArrival true matches the cc_arrival
     * pattern stop and writes tv_eta_cc_departure. False matches the cc_departure pattern stop and
     * writes tv_eta_cc_arrival. A match always writes "eta" text, even for zero minutes, since
     * there is no arrived case here.
     */
    private void setEtaForCommuterConnector(List<MinutesToNextStopResponse> minutesToNextStopResponses, MyRideResponseModel responseModel, boolean isRoundTrip, boolean isArrival) {
        if (minutesToNextStopResponses != null && !minutesToNextStopResponses.isEmpty()) {
            String arrivalPatternStopId = String.valueOf(isRoundTrip ? responseModel.getRr_cc_arrival_patternStopID() : responseModel.getCc_arrival_patternStopID());
            String departurePatternStopId = String.valueOf(isRoundTrip ? responseModel.getRr_cc_departure_patternStopID() : responseModel.getCc_departure_patternStopID());
            boolean isNotFoundStop = true;
            String eta = "";
            for (MinutesToNextStopResponse minutesToNextStopResponse : minutesToNextStopResponses) {
                if (minutesToNextStopResponse.getPatternStopID() != null) {
                    if (minutesToNextStopResponse.getPatternStopID().equalsIgnoreCase(isArrival ? arrivalPatternStopId : departurePatternStopId)) {
                        eta = String.format("eta %1$s", HelperMethods.formatHoursAndMinutes(minutesToNextStopResponse.getMinutes()));
                        if (isArrival) {
                            tv_eta_cc_departure.setText(eta);
                        } else {
                            tv_eta_cc_arrival.setText(eta);
                        }
                        return;
                    } else {
                        // One fallback countdown for the first non-matching stop. A later match in
                        // the same list overwrites it.
                        if (isNotFoundStop) {
                            if (isArrival) {
                                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                            } else {
                                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                            }
                            isNotFoundStop = false;
                        }
                    }
                } else {
                    if (isArrival) {
                        tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                    } else {
                        tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                    }
                }
            }
        } else {
            if (isArrival) {
                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
            } else {
                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
            }
        }
    }

    /**
     * hasCCA shows or hides the upper connector row together with vi_divider, and hasCCD the lower
     * row with vi_divider_train. GONE takes the hidden rows out of the layout instead of leaving
     * blank space.
     */
    private void setVisibility(boolean hasCCA, boolean hasCCD) {
        tv_cc_detail_arrival.setVisibility(hasCCA ? View.VISIBLE : View.GONE);
        iv_cc_arrival.setVisibility(hasCCA ? View.VISIBLE : View.GONE);
        tv_eta_cc_arrival.setVisibility(hasCCA ? View.VISIBLE : View.GONE);
        vi_divider.setVisibility(hasCCA ? View.VISIBLE : View.GONE);


        vi_divider_train.setVisibility(hasCCD ? View.VISIBLE : View.GONE);
        tv_cc_detail_departure.setVisibility(hasCCD ? View.VISIBLE : View.GONE);
        iv_cc_departure.setVisibility(hasCCD ? View.VISIBLE : View.GONE);
        tv_eta_cc_departure.setVisibility(hasCCD ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the train's scheduled labels for the active direction, then starts the live lookup
     * chosen by getStopEta. A live reply may later overwrite tv_train_time, tv_time and
     * tv_eta_train.
     */
    private void printTrainDetail(MyRideResponseModel myRideResponseModel, boolean fromSchedule) {
        String trainName = isReturnTrip ? myRideResponseModel.getRr_scheduleNumber() : myRideResponseModel.getScheduleNumber();
        String time = isReturnTrip ? myRideResponseModel.getRr_departureTime() : myRideResponseModel.getDepartureTime();
        String track = isReturnTrip ? myRideResponseModel.getRr_track() : myRideResponseModel.getTrack();
        int station_id_from = isReturnTrip ? myRideResponseModel.getRr_departureStationID() : myRideResponseModel.getDepartureStationID();
        int station_id_to = isReturnTrip ? myRideResponseModel.getRr_arrivalStationID() : myRideResponseModel.getArrivalStationID();


        String arrivalTime = isReturnTrip ? myRideResponseModel.getRr_arrivalTime() : myRideResponseModel.getArrivalTime();

        // getString fills the train_detail and time_detail resources with the schedule number,
        // time and track.
        String tvTrainDetail = getString(R.string.train_detail, trainName);
        String tvTimeDetail = getString(R.string.time_detail, time, track);

        tv_train_detail.setText(tvTrainDetail);
        tv_station_name.setText(HelperMethods.getStationName(mContext, station_id_from));
        tv_train_time.setText(tvTimeDetail);
        tv_departaure_station.setText(HelperMethods.getStationName(mContext, station_id_to));
        tv_time.setText(arrivalTime);

        if(getStopEta)
            callGetVehicleEta(myRideResponseModel, isReturnTrip, fromSchedule);
        else
            callGetVehicle(myRideResponseModel, isReturnTrip, fromSchedule);
    }

    /**
     * A connector exists when its pattern stop ID is nonzero. The cc_departure connector feeds the
     * upper arrival row and the cc_arrival connector the lower departure row, so the names cross
     * over. Both station names are set even when a row is hidden. Each connector that is present
     * gets its own live request.
     */
    private void printCommuteConnectorDetail(MyRideResponseModel myRideResponseModel, boolean fromSchedule) {
        //set commute connector details
        int hasDepartureConnector = isReturnTrip ? myRideResponseModel.getRr_cc_departure_patternStopID() : myRideResponseModel.getCc_departure_patternStopID();
        int hasArrivalConnector = isReturnTrip ? myRideResponseModel.getRr_cc_arrival_patternStopID() : myRideResponseModel.getCc_arrival_patternStopID();
        setVisibility(hasDepartureConnector != 0, hasArrivalConnector != 0);
        tv_cc_detail_departure.setText(isReturnTrip ? myRideResponseModel.getRr_cc_arrival_station_name() : myRideResponseModel.getCc_arrival_station_name());
        tv_cc_detail_arrival.setText(isReturnTrip ? myRideResponseModel.getRr_cc_departure_station_name() : myRideResponseModel.getCc_departure_station_name());
        if (hasDepartureConnector != 0) {
            if(getStopEta)
                callGetCommuteConnectorTimeArrivalEta(myRideResponseModel, isReturnTrip, fromSchedule);
            else
                callGetCommuteConnectorTimeArrival(myRideResponseModel, isReturnTrip, fromSchedule);
        }
        if (hasArrivalConnector != 0) {
            if(getStopEta)
                callGetCommuteConnectorTimeDepartureEta(myRideResponseModel, isReturnTrip, fromSchedule);
            else
                callGetCommuteConnectorTimeDeparture(myRideResponseModel, isReturnTrip, fromSchedule);
        }
    }

    /**
     * Called through the application listener registered in onAttach. It passes the state to
     * myTrainFragment, which must have come from the bundle.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        myTrainFragment.updateIcon(isConnected);
    }

    /**
     * Creates a Handler on the calling thread's looper, which is the main thread for every caller
     * here. It posts one refresh after Constants.TIME_30SEC, and that refresh calls
     * runDefaultMethods(true), which ends by calling this method again.
     */
    private void scheduleCall() {
        handler = new Handler();
        runnable = () -> {
                      runDefaultMethods(true);

                HelperLog.i(TAG,"LiveTracker TimerAuto run");

        };
        handler.postDelayed(runnable, Constants.TIME_30SEC);
    }

    /**
     * Live train ETA from the get_stop_etas call. Each returned entry is a stop with en-route
     * predictions, and setEtaTimeForTrain reads the first prediction of each. The countdown is
     * written before the request and stays if the reply changes nothing.
     */
    private void callGetVehicleEta(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            tv_eta_train.setText(getSTAForTrain(responseModel));
            String scheduleNumber = isRoundTrip ? responseModel.getRr_scheduleNumber() : responseModel.getScheduleNumber();
            apiInterface.getStopEta(getHeaderValue(1), "TESTING", "get_stop_etas", "", "", scheduleNumber).enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(Call<GetStopEtasResponseModel> call, Response<GetStopEtasResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetStopEtasResponseModel model = response.body();
                        if(mActivity==null){
                            tv_eta_train.setText(getSTAForTrain(responseModel));
                        } else if (model != null) {
                            List<GetStopEtaListResponse> getStopEtas = model.getGetStopEtas();
                            // Arrival is looked up before departure. They write different labels,
                            // so the order does not change the result.
                            if (getStopEtas != null && !getStopEtas.isEmpty()) {
                                setEtaTimeForTrain(getStopEtas, responseModel, isRoundTrip, true);
                                setEtaTimeForTrain(getStopEtas, responseModel, isRoundTrip, false);
                            }else if(model.getErrors() != null && !model.getErrors().isEmpty()){
                                tv_eta_train.setText(getSTAForTrain(responseModel));
                                realTimeData(true);
                                if(!fromSchedule)
                                    HelperMethods.showToastError(mContext,model.getErrors().get(0));
                            }
                        }
                    } else {
                        // A failing HTTP status falls back to the countdown and shows the
                        // no-real-time state.
                        tv_eta_train.setText(getSTAForTrain(responseModel));
                        realTimeData(true);
                    }
                }

                @Override
                public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    realTimeData(true);
                    tv_eta_train.setText(getSTAForTrain(responseModel));
                }
            });
        } else {
            tv_eta_train.setText(getSTAForTrain(myRideResponseModel));
        }
    }

    /**
     * Like setEtaTimeToText, but each stop's data comes from getEnRoute().get(0), so every entry
     * must carry at least one prediction. A matching departure stop with zero minutes shows
     * ARRIVED and records checkTrainReached(1, id).
     */
    private void setEtaTimeForTrain(List<GetStopEtaListResponse> etaListResponses, MyRideResponseModel responseModel, boolean isRoundTrip, boolean isArrival) {
        if (etaListResponses != null && !etaListResponses.isEmpty()) {
            String depatureStationId = String.valueOf(isRoundTrip ? responseModel.getRr_departureStationID() : responseModel.getDepartureStationID());
            String arrivalStaionId = String.valueOf(isRoundTrip ? responseModel.getRr_arrivalStationID() : responseModel.getArrivalStationID());
            boolean isNotFoundStop = true;
            String eta = "";
            for (GetStopEtaListResponse stopEta : etaListResponses) {
                if (isArrival) {
                    if (stopEta.getId() != null && stopEta.getId().equalsIgnoreCase(arrivalStaionId)) {
                        tv_time.setText(HelperMethods.checkNullForString(stopEta.getEnRoute().get(0).getTime()));
                        return;
                    }
                } else {
                    if (stopEta.getId() != null) {
                        if (stopEta.getId().equalsIgnoreCase(depatureStationId)) {
                            String timeText = String.format("At %1$s on track %2$s", HelperMethods.checkStringForNull(stopEta.getEnRoute().get(0).getTime()), HelperMethods.checkStringForNull(stopEta.getEnRoute().get(0).getTrack()));
                            tv_train_time.setText(timeText);
                            if (stopEta.getEnRoute().get(0).getMinutes() == 0) {//ARRIVED
                                isTrainReached = true;
                                dbHelper.dataItemDao().checkTrainReached(1, responseModel.getId());
                                tv_eta_train.setText("ARRIVED");
                            } else {//show ETA time
                                eta = String.format("eta %1$s", HelperMethods.formatHoursAndMinutes(stopEta.getEnRoute().get(0).getMinutes()));
                                tv_eta_train.setText(eta);
                            }
                            return;
                        } else {
                            // Writes the countdown only for the first non-matching stop. A match
                            // later in the list replaces it and returns.
                            if (isNotFoundStop) {
                                tv_eta_train.setText(getSTAForTrain(responseModel));
                                isNotFoundStop = false;
                            }
                        }
                    } else {
                        tv_eta_train.setText(getSTAForTrain(responseModel));
                    }
                }
            }
        } else {
            tv_eta_train.setText(getSTAForTrain(responseModel));
        }

        // This log loop runs only when no matching stop returned early from the search above.
        if (etaListResponses != null && !etaListResponses.isEmpty()) {
            for (GetStopEtaListResponse stopEta : etaListResponses) {
                HelperLog.i(TAG, "setEtaTimeForTrain: "+stopEta.getId()+"-- "+stopEta.getEnRoute().get(0).getSchedule());
            }
        }
    }

    /**
     * get_stop_etas version for the connector before the train. It queries the cc_departure
     * schedule number and writes tv_eta_cc_arrival, with the countdown on each failure path.
     */
    private void callGetCommuteConnectorTimeArrivalEta(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            String scheduleNumber = isRoundTrip ? responseModel.getRr_cc_departure_scheduleNumber() : responseModel.getCc_departure_scheduleNumber();
            apiInterface.getStopEta(getHeaderValue(1), "TESTING", "get_stop_etas", "", "", scheduleNumber).enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(Call<GetStopEtasResponseModel> call, Response<GetStopEtasResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetStopEtasResponseModel model = response.body();
                        if(mActivity==null){
                            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                        } else if (model != null) {
                            List<GetStopEtaListResponse> getStopEtas = model.getGetStopEtas();
                            if (getStopEtas != null && !getStopEtas.isEmpty()) {
                                // isArrival false matches the cc_departure pattern stop and writes
                                // tv_eta_cc_arrival.
                                setEtaTimeForCommuterConnector(getStopEtas, responseModel, isRoundTrip, false);
                            }else if(model.getErrors() != null && !model.getErrors().isEmpty()){
                                realTimeData(true);
                                if(!fromSchedule)
                                    HelperMethods.showToastError(mContext,model.getErrors().get(0));
                                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                            }else{
                                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                            }
                        } else {
                            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                        }
                    } else {
                        realTimeData(true);
                        tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                    }
                }

                @Override
                public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                    dismissDialog();
                    realTimeData(true);
                    tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                }
            });
        } else {
            tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
        }
    }

    /**
     * get_stop_etas version for the connector after the train. It queries the cc_arrival schedule
     * number and writes tv_eta_cc_departure, with the countdown on each failure path.
     */
    private void callGetCommuteConnectorTimeDepartureEta(MyRideResponseModel responseModel, boolean isRoundTrip, boolean fromSchedule) {
        if (HelperMethods.checkNetwork(mContext)) {
            if(!fromSchedule)
                showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            String scheduleNumber = isRoundTrip ? responseModel.getRr_cc_arrival_scheduleNumber() : responseModel.getCc_arrival_scheduleNumber();
            apiInterface.getStopEta(getHeaderValue(1), "TESTING", "get_stop_etas", "", "", scheduleNumber).enqueue(new Callback<GetStopEtasResponseModel>() {
                @Override
                public void onResponse(Call<GetStopEtasResponseModel> call, Response<GetStopEtasResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        realTimeData(false);
                        GetStopEtasResponseModel model = response.body();
                        if(mActivity==null){
                            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                        } else if (model != null) {
                            List<GetStopEtaListResponse> getStopEtas = model.getGetStopEtas();
                            if (getStopEtas != null && !getStopEtas.isEmpty()) {
                                // isArrival true matches the cc_arrival pattern stop and writes
                                // tv_eta_cc_departure.
                                setEtaTimeForCommuterConnector(getStopEtas, responseModel, isRoundTrip, true);
                            }else if(model.getErrors() != null && !model.getErrors().isEmpty()){
                                if(!fromSchedule)
                                    HelperMethods.showToastError(mContext,model.getErrors().get(0));
                                realTimeData(true);
                                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                            }else{
                                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                            }
                        } else {
                            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                        }
                    } else {
                        realTimeData(true);
                        tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                    }
                }

                @Override
                public void onFailure(Call<GetStopEtasResponseModel> call, Throwable t) {
                    dismissDialog();
                    realTimeData(true);
                    tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                }
            });
        } else {
            tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
        }
    }

    /**
     * Matches on the pattern stop ID of each entry's first prediction, so every entry needs one.
     * isArrival true looks for the cc_arrival pattern stop and writes tv_eta_cc_departure. False
     * looks for the cc_departure pattern stop and writes tv_eta_cc_arrival. Zero minutes still
     * shows as an eta.
     */
    private void setEtaTimeForCommuterConnector(List<GetStopEtaListResponse> etaListResponses, MyRideResponseModel responseModel, boolean isRoundTrip, boolean isArrival) {
        if (etaListResponses != null && !etaListResponses.isEmpty()) {
            String arrivalPatternStopId = String.valueOf(isRoundTrip ? responseModel.getRr_cc_arrival_patternStopID() : responseModel.getCc_arrival_patternStopID());
            String departurePatternStopId = String.valueOf(isRoundTrip ? responseModel.getRr_cc_departure_patternStopID() : responseModel.getCc_departure_patternStopID());
            boolean isNotFoundStop = true;
            String eta = "";
            for (GetStopEtaListResponse stopEta : etaListResponses) {
                if (stopEta.getEnRoute().get(0).getPatternStopID() != null) {
                    if (stopEta.getEnRoute().get(0).getPatternStopID().equalsIgnoreCase(isArrival ? arrivalPatternStopId : departurePatternStopId)) {
                        eta = String.format("eta %1$s", HelperMethods.formatHoursAndMinutes(stopEta.getEnRoute().get(0).getMinutes()));
                        if (isArrival) {
                            tv_eta_cc_departure.setText(eta);
                        } else {
                            tv_eta_cc_arrival.setText(eta);
                        }
                        return;
                    } else {
                        // A single fallback countdown on the first miss. A later match overwrites
                        // it.
                        if (isNotFoundStop) {
                            if (isArrival) {
                                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                            } else {
                                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                            }
                            isNotFoundStop = false;
                        }
                    }
                } else {
                    // An entry whose first prediction has no pattern stop ID writes the countdown
                    // each time.
                    if (isArrival) {
                        tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
                    } else {
                        tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
                    }
                }
            }
        } else {
            if (isArrival) {
                tv_eta_cc_departure.setText(getSTAForBottomCommuteConnector(myRideResponseModel));
            } else {
                tv_eta_cc_arrival.setText(getSTAForTopCommuteConnector(myRideResponseModel));
            }
        }
    }


    /**
     * Passes isFailed to MainActivity.displayNoRealTimeData. The cast and the call are wrapped, so
     * a reply that arrives after detach, when getActivity() is null, or a host other than
     * MainActivity only prints a stack trace.
     */
    private void realTimeData(boolean isFailed) {
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isFailed);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
