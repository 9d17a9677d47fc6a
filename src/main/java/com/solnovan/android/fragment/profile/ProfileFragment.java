/*
 * Profile screen with two tabs, each a WebViewFragment loading the same web address, one flagged
 * as the profile view and one as the payment view. The selected tab index lives in the static
 * Constants.currentProfileSelectedTab, so it outlives this fragment instance and decides which web
 * view reloads. Connectivity changes arrive through onNetworkConnectionChanged. When a network
 * exists, the user's authentication is checked and the active tab reloads. A failed authentication
 * clears stored preferences and leaves the screen, and any other result shows the active tab's
 * offline layout.
 */
package com.solnovan.android.fragment.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.adapter.ProfileTabAdapter;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.components.CustomViewPager;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.WebViewFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;

/**
 * This Profile fragment will display user info screen
 */

public class ProfileFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    public ProfileTabAdapter tabLayoutAdapter;
    private BadgedTabLayout tlProfile;
    private CustomViewPager vpProfile;
    private BroadcastReceiver broadcastReceiver;
    private WebViewFragment fragmentProfile;
    private WebViewFragment fragmentPayment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the inherited bundle, which after settingFragments holds the payment tab's
        // arguments, and unregisters any receiver added by checkForSignInAlert.
        mBundle.clear();
        if (broadcastReceiver != null) mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * It is used to initialise the UI components
     *
     * @param v mRootView
     */
    @Override
    public void initComponents(View v) {
        tlProfile = v.findViewById(R.id.frg_profile_tl_profile);
        vpProfile = v.findViewById(R.id.frg_profile_vp_profile);
    }

    /**
     * It is used to set the listener to the UI components to handle the touch events
     */
    @Override
    public void setListener() {
        // ivBack and ivSchedulesIcon are inherited from BaseFragment rather than looked up in
        // initComponents, so they must already be set when this runs.
        vpProfile.setPagingEnabled(false);
        ivBack.setOnClickListener(this);
        ivSchedulesIcon.setOnClickListener(this);
    }

    /**
     * this function enable to prepare or setup Views.
     */
    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, true, false, false,
                getResources().getString(R.string.my_profile), R.color.colorWhite,
                false, true, false,
                0, 0, false);

        // The header's schedules slot is reused as a wallet button here, and onDestroyView puts
        // the schedules drawable back.
        ivSchedulesIcon.setImageResource(R.drawable.ic_wallet_icon);
        settingFragments();
    }

    /**
     * Makes this fragment the app-wide connectivity listener and replaces any earlier
     * ConnectivityReceiver with a new one for connectivity-change broadcasts, so repeated calls
     * leave a single registered receiver. Registration is skipped when there is no host activity.
     */
    public void checkForSignInAlert() {
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        if (broadcastReceiver != null) {
            mActivity.unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void settingFragments() {

        tabLayoutAdapter = new ProfileTabAdapter(getChildFragmentManager());
        // A fresh Bundle per tab keeps the two WebViewFragments from sharing arguments.
        // is_from_profile_screen is the only value that differs between them.
        mBundle = new Bundle();
        mBundle.putString("webUrl", "https://transitstore.miamidade.gov/agencyview");
        mBundle.putBoolean("is_from_profile_screen", true);
        fragmentProfile = new WebViewFragment(mBundle);
        tabLayoutAdapter.addFragment(fragmentProfile, getString(R.string.profile));


        mBundle = new Bundle();
        mBundle.putString("webUrl", "https://transitstore.miamidade.gov/agencyview");
        mBundle.putBoolean("is_from_profile_screen", false);
        fragmentPayment = new WebViewFragment(mBundle);
        tabLayoutAdapter.addFragment(fragmentPayment, getString(R.string.payment_method));

        // Keeps all but the current page alive off screen, with a floor of one. With the two tabs
        // added here the count is 2, so the limit is 1 and both pages stay loaded.
        int pageLimit = (tabLayoutAdapter.getCount() > 1) ? tabLayoutAdapter.getCount() - 1 : 1;
        vpProfile.setAdapter(tabLayoutAdapter);
        vpProfile.setOffscreenPageLimit(pageLimit);
        // Restores the last selected tab from the static index before the tab strip is linked, so
        // the strip shows the same page.
        vpProfile.setCurrentItem(Constants.currentProfileSelectedTab);

        tlProfile.setupWithViewPager(vpProfile);
        tlProfile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabSelected(TabLayout.Tab tab) {

            }

            // With exactly two tabs, unselecting one means the other was chosen. So the index is
            // flipped and the newly shown page reloads with loadWebView(true). For example,
            // leaving tab 0 stores 1 and reloads the payment page.
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    Constants.currentProfileSelectedTab = 1;
                    fragmentPayment.loadWebView(true);
                } else {
                    Constants.currentProfileSelectedTab = 0;
                    fragmentProfile.loadWebView(true);
                }
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * It handle the clicked items on screen to handle the action.
     *
     * @param v mView
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.ivSchedulesIcon:

                // Resets the wallet screen to its first tab, logs the wallet button action, then
                // opens WalletFragment sliding in from the right.
                Constants.currentWalletSelectedTab = 0;
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction);
                addNewFragment(mActivity,
                        new WalletFragment(), "Wallet",
                        FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                break;


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the wallet icon set in prepareViews.
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
    }

    @Override
    public void onResume() {
        // Registers as the connectivity listener again each time the screen returns, and hides the
        // bottom menu. The cast requires the host to be a MainActivity.
        SolnoVanApplication.getInstance().setConnectivityListener(this);

        if (getActivity() != null)
            ((MainActivity) getActivity()).hideBottomMenu();

        super.onResume();
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Ignores events while detached, or before settingFragments has built both tabs.
        if (!isAdded() || fragmentProfile == null || fragmentPayment == null) return;

        if (HelperMethods.checkNetwork(mContext)) {
            // 0: authenticated, 1: authentication failed, otherwise: request failed
            checkAuthenticateUserOrNotApi(true, true, status -> {
                // The check answers asynchronously, so the fragment may have been removed by the
                // time it does.
                if (!isAdded()) return;
                if (status == 0) {
                    if (fragmentProfile != null && fragmentPayment != null) {
                        if (Constants.currentProfileSelectedTab == 0) {
                            fragmentProfile.loadWebView(false);
                        } else {
                            fragmentPayment.loadWebView(false);
                        }
                        if (vpProfile != null)
                            vpProfile.setCurrentItem(Constants.currentProfileSelectedTab);
                    }
                } else if (status == 1) {
                    // On status 1, stored preferences are wiped, a true flag is saved under
                    // PREFS_IS_SHOW_AUTH_FAIL_ALERT, and the screen is closed.
                    ApplicationSharedPreferences.resetSharedPrefs(mContext);
                    ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                    mActivity.onBackPressed();
                } else {
                    if (fragmentProfile != null && fragmentPayment != null) {
                        if (Constants.currentProfileSelectedTab == 0) {
                            fragmentProfile.showInternetLayout(false);
                        } else {
                            fragmentPayment.showInternetLayout(false);
                        }
                    }
                }
            });
        } else {
            // No network at all: only the active tab, chosen by the same static index, shows its
            // offline layout.
            if (fragmentProfile != null && fragmentPayment != null) {
                if (Constants.currentProfileSelectedTab == 0) {
                    fragmentProfile.showInternetLayout(false);
                } else {
                    fragmentPayment.showInternetLayout(false);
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
}
