/*
 * Purchase-history tab: fetches the user's purchased passes from the server with the stored email
 * and token, shows them in a RecyclerView, and falls back to an empty layout or a no-internet
 * layout. Loading starts from reloadDetails, which can check authentication first, from
 * pull-to-refresh, or from showInternetLayout(true) when the network returns. A 401 reply
 * refreshes the token and repeats the same fetch. historyList holds the last list received and
 * decides between the list and the empty layout.
 */
package com.solnovan.android.fragment.tablayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnovan.android.R;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.adapter.HistoryAdapter;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.model.history.HistoryModelResponse;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.MdtApiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryTabFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HistoryAdapter.ItemClickListener {

    private RecyclerView rvHistory;
    private CustomButton btnBuyPasses;
    private ConstraintLayout clMainContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ConstraintLayout clEmptyLayout;
    private View mViewNoInternet;
    /**
     * Starts empty and is replaced as a whole by each successful response; a failed fetch keeps
     * the previous list.
     */
    private List<HistoryModelResponse> historyList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.HistoryTabFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history_tab, container, false);
    }

    @Override
    public void initComponents(View view) {
        rvHistory = view.findViewById(R.id.frg_history_rv_history);
        clMainContainer = view.findViewById(R.id.frg_history_cl_main_container);
        btnBuyPasses = view.findViewById(R.id.frg_history_btn_buy_passes);
        swipeRefreshLayout = view.findViewById(R.id.frg_history_swipeRefreshLayout);
        clEmptyLayout = view.findViewById(R.id.frg_history_cl_empty_list);
        mViewNoInternet = view.findViewById(R.id.layout_no_internet);
    }

    @Override
    public void setListener() {
        btnBuyPasses.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void prepareViews() {
        // No data is requested here; the list fills on the first reloadDetails call or
        // pull-to-refresh.
        rvHistory.setHasFixedSize(true);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorBlack, R.color.colorOrange);
    }

    /**
     * With isCheckAuthApi the user's authentication is checked first: result 0 goes on to the
     * fetch, 1 clears the stored preferences, sets the flag that asks for the auth-failure alert
     * and leaves the screen, and any other result shows the no-internet layout. Without it the
     * fetch starts at once.
     */
    public void reloadDetails(boolean isCheckAuthApi) {
        if (isAdded()) {
            if (isCheckAuthApi) {
                if (HelperMethods.checkNetwork(mContext)) {
                    checkAuthenticateUserOrNotApi(true, true, result -> {
                        if (result == 0) {
                            getPurchaseHistoryListApi(false);
                        } else if (result == 1) {
                            // isAdded is checked again because the callback can arrive after the
                            // fragment is detached.
                            if (isAdded()) {
                                ApplicationSharedPreferences.resetSharedPrefs(mContext);
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                                mActivity.onBackPressed();
                            }

                        } else {
                            // No Internet connection found.
                            showInternetLayout(false);
                        }

                    });
                } else {
                    showInternetLayout(false);
                }
            } else {
                getPurchaseHistoryListApi(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_history_btn_buy_passes:
                // A logged-in user opens the buy-passes screen; anyone else is sent to login with
                // a request code for the result.
                if (isUserLoggedIn()) {
                    setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);
                    addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                } else {
                    startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
                }
                break;
        }
    }

    /**
     * Shows the main container and button and hides the no-internet layout, then chooses between
     * the list and the empty layout from historyList.
     */
    private void checkEmptyListOrNot() {
        mViewNoInternet.setVisibility(View.GONE);
        clMainContainer.setVisibility(View.VISIBLE);
        btnBuyPasses.setVisibility(View.VISIBLE);
        if (historyList.isEmpty()) {
            rvHistory.setVisibility(View.GONE);
            clEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            rvHistory.setVisibility(View.VISIBLE);
            clEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The fetch is posted to the layout's message queue with the pull-to-refresh flag, so it
        // runs after the current callback returns.
        swipeRefreshLayout.post(() -> {
            getPurchaseHistoryListApi(true);
        });
    }

    // Method for get Purchase history list
    private void getPurchaseHistoryListApi(boolean isPullToRefresh) {
        // A retry that comes after the user has left the screen only closes the indicator.
        if (isAdded() && HelperMethods.checkNetwork(mContext)) {
            if (isPullToRefresh) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                showDialog();
            }
            MdtApiInterface serviceAuthentication = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            Map<String, String> map = new HashMap<>();
            // The stored user name is sent as the customer email; a missing value is sent as an
            // empty string.
            map.put("customer_email", ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_USER_NAME), "", mContext));
            // The authorization value is token type, a space and access token, so type Bearer and
            // token abc give "Bearer abc".
            Call<List<HistoryModelResponse>> historyCall = serviceAuthentication.getPurchasedHistoryList(map, ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext)
                    + " " + ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));
            historyCall.enqueue(new Callback<List<HistoryModelResponse>>() {
                @Override
                public void onResponse(Call<List<HistoryModelResponse>> call, Response<List<HistoryModelResponse>> response) {
                    // The indicator that was opened is closed first, whatever the response.
                    if (isPullToRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissDialog();
                    }
                    // Only code 200 counts as success; any other code except 401 is shown as an
                    // error.
                    if (response.code() == 200) {
                        List<HistoryModelResponse> mHistoryModelResponseList = response.body();
                        if (mHistoryModelResponseList != null) {
                            historyList = mHistoryModelResponseList;
                            updateHistoryList();
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext);
                            checkEmptyListOrNot();
                        }
                    } else if (response.code() == 401) {
                        // token expired: refresh it and retry
                        callTokenApi(true, true, isTokenGenerated -> {
                            // The retry keeps the same isPullToRefresh so it opens and closes the
                            // same indicator; if no token is generated, nothing more happens.
                            if (isTokenGenerated)
                                getPurchaseHistoryListApi(isPullToRefresh);
                        });
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                        checkEmptyListOrNot();
                    }
                }

                @Override
                public void onFailure(Call<List<HistoryModelResponse>> call, Throwable t) {
                    // The error toast is followed by the layout for whatever list is held already.
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                    checkEmptyListOrNot();
                    if (isPullToRefresh) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        dismissDialog();
                    }
                }
            });
        } else {
            // Reached when the fragment is detached or there is no network; the indicator is
            // closed, and showInternetLayout does nothing if the fragment is detached.
            if (isPullToRefresh) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                dismissDialog();
            }
            showInternetLayout(false);
        }
    }

    private void updateHistoryList() {
        // Update list
        HistoryAdapter mHistoryAdapter = new HistoryAdapter(mContext, historyList, HistoryTabFragment.this);
        rvHistory.setAdapter(mHistoryAdapter);
        checkEmptyListOrNot();
    }

    @Override
    public void onItemClick(HistoryModelResponse mHistoryModelResponse, int position) {
    }

    /**
     * true hides the no-internet layout and reloads without an authentication check; false hides
     * the list container and button and shows the no-internet layout.
     */
    public void showInternetLayout(boolean isConnected) {
        if (isAdded()) {
            if (isConnected) {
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
