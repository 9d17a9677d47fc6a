/*
 * Shows a two-tab screen, Schedules and Fares, backed by schedule rows kept in the local database.
 * prepareViews checks the row count: with no rows it calls callGetScheduleList, and with stored
 * rows it builds the tabs at once. Each outcome of the request, including errors and having no
 * network, ends in settingFragments, so the tabs appear even when nothing new was fetched. A
 * digest saved with the rows is sent with later schedule requests. The header ticket icon leads to
 * Buy Passes, through login when the user is signed out.
 */
package com.solnovan.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.R;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.ScheduleAdapter.ScheduleTabAdapter;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomViewPager;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.fragment.tablayout.FaresFragment;
import com.solnovan.android.fragment.tablayout.SchedulesTabFragment;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.getSchedules.GetSchedulesResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchedulesFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = SchedulesFragment.class.getSimpleName();
    /**
     * Holds only the latest non-empty response; the tabs are built without it.
     */
    private List<GetScheduleListResponse> scheduleListResponses = new ArrayList<>();
    public ScheduleTabAdapter tabLayoutAdapter;
    private BadgedTabLayout tl_schedules;
    private CustomViewPager vp_schedules;
    /**
     * Kept so the tab listener can ask the Fares tab to reload its spinner when it is shown.
     */
    private FaresFragment fragmentFaresTab;
    private SchedulesTabFragment fragmentSchedulesTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_schedules, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the inherited bundle that this screen's fragments share.
        mBundle.clear();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SchedulesFragment);
    }

    @Override
    public void initComponents(View v) {
        tl_schedules = v.findViewById(R.id.tl_schedules);
        vp_schedules = v.findViewById(R.id.vp_schedules);
    }

    @Override
    public void setListener() {
        // Swiping is disabled, so switching pages goes through the tab strip and the listener
        // added in settingFragments.
        vp_schedules.setPagingEnabled(false);
        ivSchedulesIcon.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, false, false, getResources().getString(R.string.shedules), R.color.colorWhite, false, true, false, 0, 0, false);
        // Shows the ticket image while this screen is open; onDestroyView puts the schedules image
        // back.
        ivSchedulesIcon.setImageResource(R.drawable.ic_ticket);
        tabLayoutAdapter = new ScheduleTabAdapter(getChildFragmentManager());
        // A zero count means nothing is cached yet, so the network is needed; any stored row skips
        // the request entirely.
        if (dbHelper.dataItemDao().scheduleListCount() == 0) {
            callGetScheduleList();
        } else {
            settingFragments();
        }
        // This screen never shows the no-real-time-data state, so it is cleared on entry.
        realTimeData(false);

    }

    /**
     * Adds two pages to the adapter on each call, so it is expected to run once for each adapter
     * created in prepareViews.
     */
    private void settingFragments() {
        fragmentSchedulesTab = new SchedulesTabFragment();
        tabLayoutAdapter.addFragment(fragmentSchedulesTab, "Schedules");

        fragmentFaresTab = new FaresFragment();
        tabLayoutAdapter.addFragment(fragmentFaresTab, " Fares");
        // With two pages getCount() is 2, so the limit is 2 - 1 = 1 and both tabs stay in memory.
        int pageToBeKept = 1;
        if (tabLayoutAdapter.getCount() > 1) {
            pageToBeKept = tabLayoutAdapter.getCount() - 1;
        }
        vp_schedules.setAdapter(tabLayoutAdapter);
        vp_schedules.setOffscreenPageLimit(pageToBeKept);
        tl_schedules.setupWithViewPager(vp_schedules);

        // The listener is added after setupWithViewPager, so it joins the strip's own selection
        // handling instead of being cleared by that setup.
        tl_schedules.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the Schedules tab; any other position is treated as Fares.
                if (tab.getPosition() == 0) {
                    if (fragmentSchedulesTab != null) {
                        fragmentSchedulesTab.reloadSpinnerSelection();
                    }
                } else {
                    if (fragmentFaresTab != null) {
                        fragmentFaresTab.reloadSpinnerSelection();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void callGetScheduleList() {
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            ApiInterface apiInterface = HelperMethods.getAppClassInstance(mContext).getApiInterface();
            Call<GetSchedulesResponseModel> schedulesCall = null;
            // Defaults to an empty string, so a digest that was never stored is sent as null.
            String digestValue = ApplicationSharedPreferences.getStringValue(getResources().getString(R.string.PREFS_DIGEST_VALUE), "", mContext);

            if (!digestValue.isEmpty()) {
                // Sends the stored digest with the request only when one exists.
                schedulesCall = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", digestValue);
            } else {
                schedulesCall = apiInterface.getSchedules(getHeaderValue(1), "TESTING", "get_schedules", null, "1", null);
            }
            schedulesCall.enqueue(new Callback<GetSchedulesResponseModel>() {
                @Override
                public void onResponse(Call<GetSchedulesResponseModel> call, Response<GetSchedulesResponseModel> response) {
                    dismissDialog();
                    if (response.isSuccessful()) {
                        GetSchedulesResponseModel getSchedulesResponseModel = response.body();
                        if (getSchedulesResponseModel != null) {
                            if (getSchedulesResponseModel.getGetSchedules() != null && !getSchedulesResponseModel.getGetSchedules().isEmpty()) {
                                scheduleListResponses = getSchedulesResponseModel.getGetSchedules();

                                // Inserted only into an empty table, so a response never adds to
                                // existing rows; the digest is stored only with the rows it describes.
                                if (dbHelper.dataItemDao().scheduleListCount() == 0) {
                                    //insert schedules into db
                                    dbHelper.dataItemDao().insertAllSchedule(scheduleListResponses);

                                    //store digest value to pref
                                    if (getSchedulesResponseModel.getDigest() != null && !getSchedulesResponseModel.getDigest().isEmpty()) {
                                        ApplicationSharedPreferences.set(getString(R.string.PREFS_DIGEST_VALUE), getSchedulesResponseModel.getDigest(), mContext);
                                    }
                                }

                            } else if (getSchedulesResponseModel.getErrors() != null && !getSchedulesResponseModel.getErrors().isEmpty()) {
                                // Server errors show only the first message in the list.
                                HelperMethods.showToast(mContext, getSchedulesResponseModel.getErrors().get(0));
                            }
                        } else {
                            // A successful HTTP response with no body counts as a general error.
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                    // Tabs are built after any response, including HTTP errors and error bodies,
                    // and after a failed request.
                    settingFragments();
                }

                @Override
                public void onFailure(Call<GetSchedulesResponseModel> call, Throwable t) {
                    dismissDialog();
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                    settingFragments();
                }
            });
        } else {
            // Offline with an empty cache, the tabs are still built, with no new rows stored.
            settingFragments();
        }
    }

    private void realTimeData(boolean isTrue) {
        // Any exception, such as a null or non-MainActivity host, is printed and ignored.
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isTrue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the icon that prepareViews swapped, since the header outlives this screen.
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
    }

    @Override
    public void onClick(View v) {
        // Logged-in users go straight to Buy Passes; others are sent to login, and the result
        // comes back through onActivityResult.
        if (v.getId() == R.id.ivSchedulesIcon) {
            if (isUserLoggedIn()) {
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);

                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            } else {
                startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens Buy Passes only after a successful return from the login started in onClick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.REQ_HOME_SCREEN_LOGIN) {
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the bottom menu again each time this screen resumes.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showBottomMenu();
        }
    }


    /**
     * Switches to the "more" navigation item only when the stored auth-failure flag is true; the
     * default is false.
     */
    public void checkForSignInAlert() {
        if (ApplicationSharedPreferences.getBooleanValue(mContext.getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext)) {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).navigation.setSelectedItemId(R.id.navigation_more);
            }
        }
    }

}
