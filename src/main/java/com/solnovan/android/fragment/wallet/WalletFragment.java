/*
 * Wallet screen that holds a passes tab (index 0) and a history tab (index 1) in a pager that
 * cannot be swiped, and re-checks authentication when connectivity changes. The static
 * Constants.currentWalletSelectedTab is shared with other code: it restores the open tab and
 * decides which child fragment reloads or shows the offline layout. Connectivity events reach
 * onNetworkConnectionChanged once the fragment is set as the application's listener, in onResume
 * or checkForSignInAlert. A status of 0 reloads the current tab, 1 clears preferences, flags an
 * auth-failure alert and leaves the screen, and any other value shows the offline layout.
 */
package com.solnovan.android.fragment.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.ScheduleAdapter.ScheduleTabAdapter;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomViewPager;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.tablayout.HistoryTabFragment;
import com.solnovan.android.fragment.tablayout.MyPassesTabFragment;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

public class WalletFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * The handler and runnable are created together only in scheduleIsAuthenticatedApiCall, so
     * they may still be null when onPause runs, which is why it checks first.
     */
    private Handler handlerCheckAuthenticate = null;
    private Runnable runnableCheckAuthenticate;
    private BadgedTabLayout tlWallet;
    private CustomViewPager vpWallet;
    private HistoryTabFragment fragmentHistory;
    private MyPassesTabFragment fragmentPasses;
    public ScheduleTabAdapter tabLayoutAdapter;
    /**
     * Kept so it can be unregistered before a new one is registered and again in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    public WalletFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the argument bundle, then unregisters the connectivity receiver if
        // checkForSignInAlert created one.
        mBundle.clear();
        if (broadcastReceiver != null) mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.WalletFragment);
    }

    @Override
    public void initComponents(View view) {
        tlWallet = view.findViewById(R.id.frg_wallet_tl_wallet);
        vpWallet = view.findViewById(R.id.frg_wallet_vp_wallet);
    }

    @Override
    public void setListener() {
        // With paging off, tabs change only through the tab layout, which is what drives the
        // onTabUnselected bookkeeping below.
        vpWallet.setPagingEnabled(false);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue,
                true, false, false,
                getResources().getString(R.string.wallet_title),
                R.color.colorWhite, false, false,
                false, 0, 0, false);

        Constants.IS_CHECK_AUTHENTICATION = true; // need to check if user unAuthenticated

        settingFragments();
    }

    /**
     * Any earlier receiver is unregistered before a new one is created, so repeated calls do not
     * stack registrations.
     */
    public void checkForSignInAlert() {
        Constants.IS_CHECK_AUTHENTICATION = true;
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        if (broadcastReceiver != null) mActivity.unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            // The receiver listens for system network-change broadcasts.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void settingFragments() {
        tabLayoutAdapter = new ScheduleTabAdapter(getChildFragmentManager());
        fragmentPasses = new MyPassesTabFragment();
        tabLayoutAdapter.addFragment(fragmentPasses,
                getString(R.string.my_passes));
        fragmentHistory = new HistoryTabFragment();
        tabLayoutAdapter.addFragment(fragmentHistory,
                getString(R.string.history));

        // With the two tabs added above, 2 > 1 gives a limit of 1, so the tab not on screen stays
        // loaded; a single tab would also give 1.
        int pageLimit = tabLayoutAdapter.getCount() > 1 ? tabLayoutAdapter.getCount() - 1 : 1;

        vpWallet.setAdapter(tabLayoutAdapter);
        vpWallet.setOffscreenPageLimit(pageLimit);
        // Reopens whichever tab was last recorded in the shared static, rather than always the
        // first.
        vpWallet.setCurrentItem(Constants.currentWalletSelectedTab);  // 0 : my passes , 1 : history
        tlWallet.setupWithViewPager(vpWallet);
        tlWallet.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Works from the tab being left rather than the one selected, which is only valid
                // with exactly two tabs: leaving tab 0 means history is now shown, so it records 1
                // and reloads history, and the reverse for tab 1.
                if (tab.getPosition() == 0) {
                    Constants.currentWalletSelectedTab = 1;
                    fragmentHistory.reloadDetails(true);
                } else {
                    Constants.currentWalletSelectedTab = 0;
                    fragmentPasses.reloadDetails(true);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        // Registers as the connectivity listener on every resume. The bottom menu is hidden only
        // when an activity is attached, and the cast assumes that activity is MainActivity.
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        if(getActivity()!=null)
        ((MainActivity)getActivity()).hideBottomMenu();
        super.onResume();
        Constants.IS_CHECK_AUTHENTICATION = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending authentication check so the repeating runnable does not run while
        // the fragment is paused.
        if (handlerCheckAuthenticate != null)
            handlerCheckAuthenticate.removeCallbacks(runnableCheckAuthenticate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // The isConnected argument is not used; network state is read again through
        // HelperMethods.checkNetwork. Events are ignored until the fragment is added and both
        // child tabs exist.
        if (isAdded() && fragmentPasses != null && fragmentHistory != null) {
            if (HelperMethods.checkNetwork(mContext)) {
                checkAuthenticateUserOrNotApi(true, true, status -> {
                    // Checked again because the API callback can arrive after the fragment has
                    // been detached.
                    if (isAdded()) {
                        if (status == 0) {
                            if (fragmentPasses != null && fragmentHistory != null) {
                                if (Constants.currentWalletSelectedTab == 0) {
                                    fragmentPasses.reloadDetails(false);
                                } else {
                                    fragmentHistory.reloadDetails(false);
                                }
                                if (vpWallet != null)
                                    vpWallet.setCurrentItem(Constants.currentWalletSelectedTab);
                            }
                        } else {
                            if (status == 1) {
                                // An unauthenticated user has stored preferences wiped and a flag
                                // saved so an alert can be shown, then the screen is left.
                                ApplicationSharedPreferences.resetSharedPrefs(mContext);
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                                mActivity.onBackPressed();
                            } else {
                                // Any status other than 0 or 1 shows the offline layout on the tab
                                // that is currently open only.
                                if (fragmentPasses != null && fragmentHistory != null) {
                                    if (Constants.currentWalletSelectedTab == 0) {
                                        fragmentPasses.showInternetLayout(false);
                                    } else {
                                        fragmentHistory.showInternetLayout(false);
                                    }
                                }
                            }

                        }

                    }
                });
            } else {
                if (fragmentPasses != null && fragmentHistory != null) {
                    if (Constants.currentWalletSelectedTab == 0) {
                        fragmentPasses.showInternetLayout(false);
                    } else {
                        fragmentHistory.showInternetLayout(false);
                    }
                }
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Re-checks the user's authentication every 10 seconds while enabled.
    private void scheduleIsAuthenticatedApiCall() {
        // The no-argument Handler posts to the looper of the thread that calls this method.
        handlerCheckAuthenticate = new Handler();
        runnableCheckAuthenticate = () -> {
            if (Constants.IS_CHECK_AUTHENTICATION) {
                if (HelperMethods.checkNetwork(mContext)) {
                    checkAuthenticateUserOrNotApi(false, true, status -> {
                        if (status == 1 && isAdded()) {
                            ApplicationSharedPreferences.resetSharedPrefs(mContext);
                            ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                            mActivity.onBackPressed();
                        }
                    });
                } else {
                    if (fragmentPasses != null && fragmentHistory != null) {
                        fragmentHistory.showInternetLayout(false);
                        fragmentPasses.showInternetLayout(false);
                    }
                }
            }
            // Reposts itself whether or not the flag is set, so the loop keeps running until
            // onPause removes the callbacks; while the flag is false it only skips the check.
            handlerCheckAuthenticate.postDelayed(runnableCheckAuthenticate, Constants.AUTHENTICATED_CHECK_TIME);
        };
        // The first check runs as soon as the looper handles it, not after a delay.
        handlerCheckAuthenticate.post(runnableCheckAuthenticate);
    }



}
