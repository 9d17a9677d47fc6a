/*
 * Shows the signed-in user's passes in two groups, still-active passes and purchased passes, and
 * keeps a ticking copy of the server clock alongside them. A full load runs as a chain:
 * reloadDetails optionally checks the login, getCurrentTimeApi fetches the server time, then
 * getActivatedPassesApi and getPurchasedPassesApi fill the adapter in turn, and
 * checkEmptyListOrNot picks the list or the empty view. The server time lives in the shared
 * Constants.mCalendarServerTime, which each time reply resets and a CountDownTimer advances by one
 * second per tick. While the fragment is resumed, a Handler loop re-fetches the time every ten
 * seconds, and onDestroyView stops that loop, the timer and the adapter's QR handler messages. Any
 * 401 reply refreshes the token and then repeats the same call.
 */
package com.solnovan.android.fragment.tablayout;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnovan.android.R;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.adapter.MyPassesSectionAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.fragment.qrcode.QrCodeFragment;
import com.solnovan.android.model.history.HistoryModelResponse;
import com.solnovan.android.model.mypasses.MyPassesListResponseModel;
import com.solnovan.android.model.mypasses.MyPassesModelResponse;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.utils.WrapContentLinearLayoutManager;
import com.solnovan.android.webservice.MdtApiInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the adapter's listener for pass taps and pass expiry, and as the swipe-to-refresh
 * listener.
 */
public class MyPassesTabFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, MyPassesSectionAdapter.ItemClickListener {
    private RecyclerView rvMyPasses;
    private CustomButton btnBuyPasses;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ConstraintLayout clMainContainer, clEmptyLayout;
    /**
     * Holds only passes that were still unexpired at load time; the same list instance is cleared,
     * refilled and handed to the adapter on every activated-passes reply.
     */
    private final List<MyPassesModelResponse> activatedPassesList = new ArrayList<>();
    /**
     * Replaced wholesale by each successful purchased-passes body, so it holds whatever the last
     * 200 reply returned.
     */
    private List<HistoryModelResponse> purchasedPassList = new ArrayList<>();
    /**
     * Null until the first onResume; every resume swaps in a new Handler and runnable for the
     * ten-second time poll.
     */
    private Handler handlerCurrentTime = null;
    private Runnable runnableCurrentTime;
    /**
     * Handed to the adapter when it is created; onDestroyView clears all of its pending callbacks
     * and messages.
     */
    private final Handler handlerQrCode = new Handler();
    private MyPassesSectionAdapter mMyPassesAdapter;
    /**
     * Shared by every expiration parse; its time zone is set to New York before each parse.
     */
    private final SimpleDateFormat sdfExpiredTime = new SimpleDateFormat(Constants.SERVER_DATE_FORMAT1, Locale.getDefault());
    private View mViewNoInternet;
    /**
     * Drives the one-second advance of the shared server clock; stays null until the first time
     * reply parses.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.MyPassesTabFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_passes_tab, container, false);
    }

    @Override
    public void initComponents(View v) {
        clMainContainer = v.findViewById(R.id.frg_my_passes_cl_main_container);
        rvMyPasses = v.findViewById(R.id.frg_my_passes_rv_passes);
        btnBuyPasses = v.findViewById(R.id.frg_my_passes_btn_buy_passes);
        swipeRefreshLayout = v.findViewById(R.id.frg_my_passes_swipeRefreshLayout);
        clEmptyLayout = v.findViewById(R.id.frg_my_passes_cl_empty_list);
        mViewNoInternet = v.findViewById(R.id.layout_no_internet);
        // Blanks the stored server time and resets the shared clock to the device's current
        // instant in the New York zone until the first time reply sets it.
        ApplicationSharedPreferences.set(getString(R.string.PREFS_CURRENT_SERVER_TIME), "", mContext);
        Constants.mCalendarServerTime = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
    }

    @Override
    public void setListener() {
        btnBuyPasses.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void prepareViews() {
        rvMyPasses.setHasFixedSize(true);
        rvMyPasses.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorBlack, R.color.colorOrange);
        // Installs the adapter together with the wrap-content layout manager, which replaces the
        // one set just above; the adapter only receives data from the pass replies.
        updatePassesList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frg_my_passes_btn_buy_passes) {
            // Signed-in users go to the buy screen, and everyone else is sent to login with the
            // home-screen login request code.
            if (isUserLoggedIn()) {
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            } else {
                startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
            }
        }
    }

    /**
     * Called after every pass reply, it always hides the no-internet view and shows the empty
     * layout only when both lists are empty; for example, zero active passes with one purchase
     * still shows the list.
     */
    private void checkEmptyListOrNot() {
        mViewNoInternet.setVisibility(View.GONE);
        clMainContainer.setVisibility(View.VISIBLE);
        btnBuyPasses.setVisibility(View.VISIBLE);
        if (activatedPassesList.isEmpty() && purchasedPassList.isEmpty()) {
            rvMyPasses.setVisibility(View.GONE);
            clEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvMyPasses.setVisibility(View.VISIBLE);
            clEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Posting queues the load on the UI thread instead of running it inside the listener call;
        // a swipe reloads only the two pass lists, not the server time, and uses the spinner
        // instead of the dialog.
        swipeRefreshLayout.post(() -> getActivatedPassesApi(true));
    }

    private void updatePassesList() {
        // The adapter receives the QR handler and this fragment as its click and expiry listener.
        mMyPassesAdapter = new MyPassesSectionAdapter(mContext, handlerQrCode, this);
        rvMyPasses.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvMyPasses.setAdapter(mMyPassesAdapter);
    }

    /**
     * Entry point for a full reload; with isCallApi set, the token is checked first, and the
     * result code decides between continuing, signing out, or showing the no-internet view.
     */
    public void reloadDetails(boolean isCallApi) {
        if (isAdded()) {
            if (isCallApi) { //CALL API FOR USER AUTHENTICATION
                if (HelperMethods.checkNetwork(mContext)) {
                    checkAuthenticateUserOrNotApi(true, true, result -> {
                        if (isAdded()) {
                            if (result == 0) { // AUTHENTICATED USER TOKEN VALID
                                getCurrentTimeApi(true);
                            } else if (result == 1) { //FOR AUTHENTICATED USER LOGOUT FROM THE APP
                                // Wipes all stored preferences, sets the flag that asks for the
                                // auth-failure alert, then leaves this screen.
                                ApplicationSharedPreferences.resetSharedPrefs(mContext);
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                                mActivity.onBackPressed();
                            } else {
                                // Any result other than 0 or 1 is handled like a lost connection.
                                showInternetLayout(false);
                            }
                        }
                    });
                } else {  //IF NO INTERNET CONNECTED
                    showInternetLayout(false);
                }
            } else {
                // Without isCallApi the token check is skipped, and the chain starts at the server
                // time fetch.
                getCurrentTimeApi(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the ten-second server time poll on every resume, replacing any earlier loop.
        scheduleCurrentTimeApiCall();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the adapter's timers stop here; the time poll keeps its schedule until a resume
        // replaces it, and the clock timer keeps running until the view is destroyed.
        if (mMyPassesAdapter != null) {
            mMyPassesAdapter.cancelAllTimers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blanks the stored server time, then stops the poll, the QR messages and the clock timer
        // so that these posted callbacks stop firing after the view is gone.
        ApplicationSharedPreferences.set(getString(R.string.PREFS_CURRENT_SERVER_TIME), "", mContext);
        if (handlerCurrentTime != null) {
            handlerCurrentTime.removeCallbacks(runnableCurrentTime);
        }
        handlerQrCode.removeCallbacksAndMessages(null);
        timerPause();
        mMyPassesAdapter.dismissTooltip();
    }

    private void getActivatedPassesApi(boolean isSwipeRefresh) {
        // A reply that comes after the user has left the screen only closes the indicator.
        if (isAdded() && HelperMethods.checkNetwork(mContext)) {
            // A swipe shows the refresh spinner and every other caller shows the dialog; the
            // matching indicator is closed in getPurchasedPassesApi or in the no-network branch
            // below.
            if (isSwipeRefresh) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                showDialog();
            }
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            HashMap<String, String> hashMap = new HashMap<>();
            // The request carries the stored user name as customer_email, plus the token type and
            // the access token joined by one space.
            hashMap.put("customer_email", ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_USER_NAME), "", mContext));
            Call<MyPassesListResponseModel> mCall = mdtApiInterface.getActivatedPassesList(hashMap, ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));
            mCall.enqueue(
                    new Callback<MyPassesListResponseModel>() {
                        @Override
                        public void onResponse(Call<MyPassesListResponseModel> call, Response<MyPassesListResponseModel> response) {
                            // Every reply except 401 goes on to the purchased-passes call, which
                            // is where the indicator opened above gets closed.
                            if (response.code() == 200) {
                                MyPassesListResponseModel mMyPassesListResponseModel = response.body();
                                if (mMyPassesListResponseModel != null) {
                                    List<MyPassesModelResponse> activatedPassList = mMyPassesListResponseModel.getActivatedPassList();
                                    activatedPassesList.clear();
                                    // Keep only passes whose expiration time is still in the future
                                    activatedPassList.forEach(passResponse -> {
                                        // Each pass starts out marked expired with zero time left,
                                        // so a pass whose timestamp fails to parse or lies in the
                                        // past keeps those values and is left out of the list.
                                        passResponse.setExpiredTimeDifference(0L);
                                        passResponse.setIsTimeExpired(true);
                                        try {
                                            sdfExpiredTime.setTimeZone(TimeZone.getTimeZone("America/New_York"));
                                            Date orderDate = sdfExpiredTime.parse(passResponse.getExpirationTimestamp());
                                            if (orderDate != null) {
                                                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                                                Calendar calTo = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
                                                calTo.setTimeInMillis(orderDate.getTime());
                                                // This is a difference of epoch millis measured
                                                // against the device clock, so the Calendar time
                                                // zones do not change it; an expiration 90 seconds
                                                // ahead gives 90000 and the pass is kept, while one
                                                // a second ago gives -1000 and the pass is dropped.
                                                long timeDifferenceMilliseconds = calTo.getTimeInMillis() - cal.getTimeInMillis();
                                                if (timeDifferenceMilliseconds > 0) {
                                                    passResponse.setIsTimeExpired(false);
                                                    passResponse.setExpiredTimeDifference(timeDifferenceMilliseconds);
                                                    activatedPassesList.add(passResponse);
                                                }
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                    // The adapter gets the same filtered list instance and redraws
                                    // every row.
                                    mMyPassesAdapter.setActivatedPassesList(activatedPassesList);
                                    mMyPassesAdapter.notifyDataSetChanged();
                                } else {
                                    // A 200 reply with no body leaves the previous active list
                                    // untouched and still moves on to the purchased passes.
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                                getPurchasedPassesApi(isSwipeRefresh);
                            } else if (response.code() == 401) { // UNAUTHENTICATED USER ACCESS TOKEN EXPIRED MANAGE
                                // Refreshes the token and, only if that worked, repeats this call
                                // with the same indicator choice; the purchased-passes call waits
                                // for that retry.
                                callTokenApi(true, true, isTokenRefresh -> {
                                    if (isTokenRefresh) {
                                        getActivatedPassesApi(isSwipeRefresh);
                                    }
                                });
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                                getPurchasedPassesApi(isSwipeRefresh);
                            }
                            // Runs after every branch, including 401, so the view reflects the
                            // lists as they stand before any retry lands.
                            checkEmptyListOrNot();
                        }

                        @Override
                        public void onFailure(Call<MyPassesListResponseModel> call, Throwable t) {
                            // A transport failure still loads the purchased passes, so the
                            // indicator gets closed and that half of the screen fills.
                            t.printStackTrace();
                            HelperMethods.showGeneralSWWToast(mContext);
                            getPurchasedPassesApi(isSwipeRefresh);
                            checkEmptyListOrNot();
                        }
                    });
        } else {
            // With no network or a detached fragment, the indicator is closed here and the
            // no-internet view requested; showInternetLayout itself does nothing once the fragment
            // is detached.
            if (isSwipeRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                dismissDialog();
            }
            showInternetLayout(false);
        }
    }

    private void getPurchasedPassesApi(boolean isSwipeRefresh) {
        if (isAdded() && HelperMethods.checkNetwork(mContext)) {
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("customer_email", ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_USER_NAME), "", mContext));
            // Uses the same user and token values as the activated-passes request.
            Call<List<HistoryModelResponse>> mCall = mdtApiInterface.getPurchasedList(hashMap, ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));
            mCall.enqueue(
                    new Callback<List<HistoryModelResponse>>() {
                        @Override
                        public void onResponse(Call<List<HistoryModelResponse>> call, Response<List<HistoryModelResponse>> response) {
                            // This reply ends the chain begun by the activated-passes call, so it
                            // closes the spinner or the dialog before anything else.
                            if (isSwipeRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                dismissDialog();
                            }
                            if (response.code() == 200) {
                                List<HistoryModelResponse> passesList = response.body();
                                if (passesList != null) {
                                    // The list reference is taken straight from the reply and
                                    // shared with the adapter.
                                    purchasedPassList = passesList;
                                    mMyPassesAdapter.setPurchasedPassesList(purchasedPassList);
                                    mMyPassesAdapter.notifyDataSetChanged();
                                } else {
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                            } else if (response.code() == 401) {  // UNAUTHENTICATED USER ACCESS TOKEN EXPIRED MANAGE
                                // On 401 the token is refreshed and only this call is repeated,
                                // since the active list is already in place.
                                callTokenApi(true, true, isTokenRefresh -> {
                                    if (isTokenRefresh) {
                                        getPurchasedPassesApi(isSwipeRefresh);
                                    }
                                });
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                            checkEmptyListOrNot();
                        }

                        @Override
                        public void onFailure(Call<List<HistoryModelResponse>> call, Throwable t) {
                            t.printStackTrace();
                            HelperMethods.showGeneralSWWToast(mContext);
                            if (isSwipeRefresh) {
                                swipeRefreshLayout.setRefreshing(false);
                            } else {
                                dismissDialog();
                            }
                            checkEmptyListOrNot();
                        }
                    });
        } else {
            if (isSwipeRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                dismissDialog();
            }
            showInternetLayout(false);
        }
    }

    /**
     * isFirstTimeCall marks the start of a full load: it shows the dialog and, on any reply except
     * 401 and on failure, goes on to the activated passes; the ten-second poll passes false and
     * only resets the clock.
     */
    private void getCurrentTimeApi(boolean isFirstTimeCall) {
        if (isAdded()) {
            if (HelperMethods.checkNetwork(mContext)) {
                if (isFirstTimeCall) {
                    showDialog();
                }
                MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
                Call<String> call = mdtApiInterface.getCurrentTime(ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));
                call.enqueue(
                        new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (isFirstTimeCall) {
                                    dismissDialog();
                                }
                                if (response.code() == 200) {
                                    String responseLogin = response.body();
                                    // Only a body that contains a dot is parsed; a body without
                                    // one leaves the clock unchanged, but the load chain still
                                    // continues.
                                    if (responseLogin != null && responseLogin.contains(".")) {
                                        // Drop the fractional seconds part before parsing
                                        String strTimeConvert[] = responseLogin.split("\\.");
                                        // The part before the first dot is parsed in Locale.US, so
                                        // a body ending in ".123" is read without those fractional
                                        // digits.
                                        SimpleDateFormat inputTime = new SimpleDateFormat(Constants.SERVER_CURRENT_DATE_FORMAT, Locale.US);
                                        try {
                                            Date dateMyPasses = inputTime.parse(strTimeConvert[0]);
                                            // A reply that comes after onDestroyView starts no
                                            // clock, since nothing would stop it.
                                            if (dateMyPasses != null && isAdded()) {
                                                // Sets the shared clock to the server instant and
                                                // restarts the one-second timer from it.
                                                Constants.mCalendarServerTime.setTime(dateMyPasses);
                                                startUpdateServerCurrentTime();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (isFirstTimeCall) {
                                        getActivatedPassesApi(false);
                                    }
                                } else if (response.code() == 401) {
                                    // On 401 the token is refreshed and, if that worked, the time
                                    // fetch repeats with the same flag, so a first-time call still
                                    // goes on to the passes.
                                    callTokenApi(true, false, isTokenRefreshed -> {
                                        if (isTokenRefreshed) {
                                            getCurrentTimeApi(isFirstTimeCall);
                                        }
                                    });
                                } else {
                                    if (isFirstTimeCall) {
                                        getActivatedPassesApi(false);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // A failed first-time fetch still loads the passes, just without a
                                // fresh server time.
                                if (isFirstTimeCall) {
                                    dismissDialog();
                                    getActivatedPassesApi(false);
                                }
                                t.printStackTrace();
                            }
                        });
            } else {
                // Poll calls without a network end quietly; only a first-time call shows the
                // no-internet view.
                if (isFirstTimeCall) {
                    showInternetLayout(false);
                    dismissDialog();
                }
            }
        }
    }

    private void scheduleCurrentTimeApiCall() {
        // Stop any polling loop started by an earlier resume
        if (handlerCurrentTime != null) {
            handlerCurrentTime.removeCallbacks(runnableCurrentTime);
        }
        // A Handler built without arguments binds to the calling thread's looper, which is the
        // main thread here because onResume calls this.
        handlerCurrentTime = new Handler();
        runnableCurrentTime = () -> {
            getCurrentTimeApi(false);
            // Reposting from inside the runnable fetches the time at once and then every 10000 ms,
            // ten seconds, until removeCallbacks runs with this same runnable reference.
            handlerCurrentTime.postDelayed(runnableCurrentTime, 10000);
        };
        handlerCurrentTime.post(runnableCurrentTime);
    }

    // Advances the cached server time by one second every tick
    private void startUpdateServerCurrentTime() {
        // Cancelling first keeps a single timer running, so a new time reply never leaves two
        // timers adding seconds.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Runs for 300000 ms, five minutes, with a tick about once a second; onFinish starts a
        // fresh timer, so the clock keeps advancing until it is cancelled.
        mCountDownTimer = new CountDownTimer(300000L, 1000) {
            @Override
            public void onTick(long milliTillFinish) {
                // Changes the shared calendar in place, so any reader of
                // Constants.mCalendarServerTime sees the advanced time.
                Constants.mCalendarServerTime.add(Calendar.SECOND, 1);
            }

            @Override
            public void onFinish() {
                timerResume();
            }
        };
        mCountDownTimer.start();
    }

    private void timerResume() {
        startUpdateServerCurrentTime();
    }

    private void timerPause() {
        // Called from onDestroyView; cancel stops both further ticks and the restart from
        // onFinish.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onItemPassesExpired() {
        // The adapter reports that a pass has run out; the activated list is fetched again with
        // the dialog so the expiry filter can drop that pass, and the purchases reload after it.
        getActivatedPassesApi(false);
    }

    @Override
    public void onItemClick(MyPassesModelResponse mMyPassesModelResponse, int position) {
        Bundle bundle = new Bundle();
        // The tapped pass travels to QrCodeFragment in its arguments under the "qr_code_data" key.
        bundle.putParcelable("qr_code_data", mMyPassesModelResponse);
        addNewFragment(mActivity, new QrCodeFragment(), "Qr Data", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT, bundle);
    }

    public void showInternetLayout(boolean isInternetConnected) {
        // Passing true restores the main views and restarts the load without a token check;
        // passing false hides the list and the buy button behind the no-internet view.
        if (isAdded()) {
            if (isInternetConnected) {
                mViewNoInternet.setVisibility(View.GONE);
                btnBuyPasses.setVisibility(View.VISIBLE);
                clMainContainer.setVisibility(View.VISIBLE);
                reloadDetails(false);
            } else {
                mViewNoInternet.setVisibility(View.VISIBLE);
                btnBuyPasses.setVisibility(View.GONE);
                clMainContainer.setVisibility(View.GONE);
            }
        }
    }
}
