/*
 * Shows a menu screen inside MainActivity and sends each tapped row to another activity, a web
 * page screen, or a fragment added over this one. Views are looked up in initComponents and must
 * exist before setListener wires them all to the single onClick switch. prepareViews then sets up
 * the header and swaps its icon, and onDestroyView swaps it back. Login state decides which rows
 * appear and what the sign-in row says, and hideShowMenuOnSignInSignOut recomputes this after
 * resume, sign-out and a returned login. Rows that need an account launch LoginActivity for a
 * result, and onActivityResult continues the flow when login or trip management finishes.
 */
package com.solnovan.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovan.android.R;
import com.solnovan.android.activity.ContactUsActivity;
import com.solnovan.android.activity.DestinationsActivity;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.activity.MyTrainTripActivity;
import com.solnovan.android.activity.SocialMediaActivity;
import com.solnovan.android.activity.StationActivity;
import com.solnovan.android.activity.TripPlannerActivity;
import com.solnovan.android.activity.webactivity.CommonWebViewActivity;
import com.solnovan.android.activity.webactivity.FareWebViewActivity;
import com.solnovan.android.activity.webactivity.PrivacyWebActivity;
import com.solnovan.android.activity.webactivity.SystemMapWebActivity;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.fragment.profile.ProfileFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.model.my_ride.MyRideResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Menu rows looked up by id in initComponents; every one of them is registered with onClick in
     * setListener.
     */
    private CustomTextView tv_stations, tv_contact_us, tv_mange_tips, tv_trip_planner, tv_ride_partner, tv_fares,
            tv_destinations, tv_system_map, tv_social_media, tv_privacy_policy, tvTermsCondition, tvFaq, tvAboutUs, tvSignInOut, tvMyProfile,tvMyPasses;
    /**
     * Divider lines under the profile and passes rows, shown and hidden together with those rows.
     */
    private View viewProfileDivider,viewPassesDivider;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the analytics screen name once per fragment instance, before any view exists.
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.MoreFragment);
    }

    @Override
    public void initComponents(View v) {
        tv_stations = v.findViewById(R.id.tv_stations);
        tv_contact_us = v.findViewById(R.id.tv_contact_us);
        tv_mange_tips = v.findViewById(R.id.tv_mange_tips);
        tv_trip_planner = v.findViewById(R.id.tv_trip_planner);
        tv_ride_partner = v.findViewById(R.id.tv_ride_partner);
        tv_fares = v.findViewById(R.id.tv_fares);
        tv_destinations = v.findViewById(R.id.tv_destinations);
        tv_system_map = v.findViewById(R.id.tv_system_map);
        tv_social_media = v.findViewById(R.id.tv_social_media);
        tv_privacy_policy = v.findViewById(R.id.tv_privacy_policy);
        tvTermsCondition = v.findViewById(R.id.tv_terms_condition);
        tvFaq = v.findViewById(R.id.tv_faq);
        tvAboutUs = v.findViewById(R.id.tv_about_us);
        tvSignInOut = v.findViewById(R.id.tv_sign_in_out);
        tvMyProfile = v.findViewById(R.id.tv_my_profile);
        tvMyPasses = v.findViewById(R.id.tv_my_manage_passes);
        viewProfileDivider = v.findViewById(R.id.view_my_profile);
        viewPassesDivider = v.findViewById(R.id.view_my_manage_passes);
        // Passes false to MainActivity's real-time-data display through realTimeData, which
        // swallows any failure so view setup continues.
        realTimeData(false);
    }

    @Override
    public void setListener() {
        tv_stations.setOnClickListener(this);
        tv_contact_us.setOnClickListener(this);
        tv_trip_planner.setOnClickListener(this);
        tv_ride_partner.setOnClickListener(this);
        tv_mange_tips.setOnClickListener(this);
        tv_fares.setOnClickListener(this);
        tv_destinations.setOnClickListener(this);
        tv_system_map.setOnClickListener(this);
        tv_social_media.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        tvTermsCondition.setOnClickListener(this);
        tvFaq.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvSignInOut.setOnClickListener(this);

        //header
        ivSchedulesIcon.setOnClickListener(this);
        tvMyProfile.setOnClickListener(this);
        tvMyPasses.setOnClickListener(this);

    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorBlue, false, false,
                false, getResources().getString(R.string.more), R.color.colorWhite, false,
                true, false, 0,0, false);
        // Swaps in a ticket icon because on this screen the icon opens Buy Passes; onDestroyView
        // restores the schedules icon.
        ivSchedulesIcon.setImageResource(R.drawable.ic_ticket);
        // The rows must match the current login state on first display, not only after resume.
        hideShowMenuOnSignInSignOut();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so backing out of login or trip management leaves this
        // screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 1003: returned from managing trips, 1005: returned from sign-in
            if(requestCode == Constants.REQ_MY_TRAIN_MORE){
                Bundle bundle = new Bundle();
                // The trip screen returns its data under MY_RIDE, and it is handed on to
                // MyTrainFragment under my_ride_list.
                MyRideResponseModel myRideResponseModel = data.getParcelableExtra("MY_RIDE");
                bundle.putParcelable("my_ride_list", myRideResponseModel);
                ((MainActivity)getActivity()).navigation.setSelectedItemId(R.id.navigation_my_trains);
                // The bottom navigation was switched just before, so the selected tab matches the
                // MyTrainFragment that now replaces this screen.
                replaceFragment(mActivity, new MyTrainFragment(), "My Train", FragmentUtil.ANIMATION_TYPE.NONE, bundle);
            }
            else if(requestCode == Constants.REQ_HOME_SCREEN_LOGIN){
                // The ticket icon, profile, passes and sign-in rows all start login with this same
                // request code, so any successful login from this screen refreshes the rows and
                // then opens Buy Passes.
                hideShowMenuOnSignInSignOut();
                addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // All rows share one switch on view id; an id with no case is ignored.
        switch (v.getId()) {
            case R.id.tv_stations:
                startDesireIntent(StationActivity.class, mContext, false, 0, null);
                break;

            case R.id.ivSchedulesIcon:
                // When logged out, account-only actions start LoginActivity for a result instead,
                // and onActivityResult picks up after a successful login.
                if (isUserLoggedIn()) {
                    setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.TicketButtonAction);
                    addNewFragment(mActivity, new BuyPassesFragment(), "Buy Passes", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                } else
                    startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);

                break;
            case R.id.tv_my_profile:
                if (isUserLoggedIn()) {
                    // Resets the shared static tab index before the profile screen is added, so it
                    // starts at index 0 each time rather than at the last tab used.
                    Constants.currentProfileSelectedTab = 0;
                    addNewFragment(mActivity, new ProfileFragment(), "Profile",FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                }
                else startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);

                break;
            case R.id.tv_my_manage_passes:
                if (isUserLoggedIn()) {
                    // Same reset for the wallet's shared tab index, plus a button analytics event.
                    Constants.currentWalletSelectedTab = 0;
                    setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction);
                    addNewFragment(mActivity, new WalletFragment(), "Wallet", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                } else
                    startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);

                break;
            case R.id.tv_contact_us:
                startDesireIntent(ContactUsActivity.class, mContext, false, 0, null);
                break;

            case R.id.tv_trip_planner:
                startDesireIntent(TripPlannerActivity.class, mContext, false, 0, null);
                break;
            case R.id.tv_ride_partner:
                // getString needs the fragment attached, so a tap while detached does nothing.
                if (isAdded()) {
                    // Each web row fills the inherited mBundle with a fresh Bundle holding title,
                    // webUrl and web_type keys, and passes it to CommonWebViewActivity.
                    mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.ride_partner));
                    mBundle.putString("webUrl", "https://www.rail-operator.example/pages/view/ride-partners");
                    mBundle.putString("web_type", "ride_partner");
                    startDesireIntent(CommonWebViewActivity.class, mContext, false, 0, mBundle);
                }
                break;
            case R.id.tv_mange_tips:
                mBundle = new Bundle();
                mBundle.putBoolean("My Ride", true);
                // Started for a result with REQ_MY_TRAIN_MORE so the returned ride data reaches
                // the first branch of onActivityResult.
                startDesireIntent(MyTrainTripActivity.class, mContext, true, Constants.REQ_MY_TRAIN_MORE, mBundle);
                break;
            case R.id.tv_fares:
                startDesireIntent(FareWebViewActivity.class, mContext, false, 0, null);

                break;
            case R.id.tv_destinations:
                startDesireIntent(DestinationsActivity.class, mContext, false, 0, null);
                break;
            case R.id.tv_system_map:
                startDesireIntent(SystemMapWebActivity.class, mContext, false, 0, null);
                break;
            case R.id.tv_social_media:
                startDesireIntent(SocialMediaActivity.class, mContext, false, 0, null);
                break;
            case R.id.tv_sign_in_out:
                // A logged-in user gets a confirmation dialog rather than being signed out at
                // once.
                if (isUserLoggedIn()) signOutConfirmation();
                else
                    startDesireIntent(LoginActivity.class, mContext, true, Constants.REQ_HOME_SCREEN_LOGIN, null);
                break;
            case R.id.tv_privacy_policy:
                startDesireIntent(PrivacyWebActivity.class, mContext, false, 0, null);
                break;
            case R.id.tv_terms_condition:
                if (isAdded()) {
                    mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.title_terms_condition));
                    mBundle.putString("webUrl", "https://www.rail-operator.example/pages/view/app-terms-and-conditions");
                    mBundle.putString("web_type", "terms_condition");
                    startDesireIntent(CommonWebViewActivity.class, mContext, false, 0, mBundle);
                }
                break;
            case R.id.tv_faq:
                if (isAdded()) {
                    mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.title_faq));
                    mBundle.putString("webUrl", "https://www.rail-operator.example/pages/view/app-faqs");
                    mBundle.putString("web_type", "faq");
                    startDesireIntent(CommonWebViewActivity.class, mContext, false, 0, mBundle);
                }

                break;
            case R.id.tv_about_us:
                if (isAdded()) {
                    mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.title_about_us));
                    mBundle.putString("webUrl", "https://www.rail-operator.example/pages/view/overview");
                    mBundle.putString("web_type", "about_us");
                    startDesireIntent(CommonWebViewActivity.class, mContext, false, 0, mBundle);
                }
                break;


        }
    }

    /**
     * The cast throws if getActivity() is null or the host is not MainActivity; any exception is
     * printed and ignored.
     */
    private void realTimeData(boolean isTrue) {
        try {
            ((MainActivity) getActivity()).displayNoRealTimeData(isTrue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the schedules icon swapped in prepareViews, before the view is torn down, so
        // the header does not keep the ticket image once this screen is gone.
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
        super.onDestroyView();

    }
    private void signOutConfirmation() {
        // Returns without a dialog if the fragment is detached or its activity is finishing,
        // because a dialog cannot be shown for a finishing activity.
        if (!isAdded() || mActivity.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.alert_sign_out));
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.alert_sign_out_msg));
        builder.setPositiveButton(getString(R.string.alert_btn_sign_out),
                (di, i) -> {
                    // Clears the stored preferences and then refreshes the rows so they reflect
                    // the cleared values.
                    ApplicationSharedPreferences.resetSharedPrefs(mContext);
                    hideShowMenuOnSignInSignOut();
                    di.dismiss();
                });
        builder.setNegativeButton(getString(R.string.cancel),
                (di, i) -> {
                    di.dismiss();
                });
        builder.create().show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is null when the fragment is detached, so the bottom menu call is skipped
        // then.
        if(getActivity() != null)
        ((MainActivity)getActivity()).showBottomMenu();
        // Runs on every resume, so a flag set while the user was on another screen is shown on
        // return.
        checkForSignInAlert();

    }

    private void hideShowMenuOnSignInSignOut(){
        // getString throws when the fragment is detached, so the refresh is skipped then.
        if(!isAdded()) return;
        // Logged in shows the sign-out title with no end drawable; logged out shows the sign-in
        // title with the right-arrow drawable.
        tvSignInOut.setText(isUserLoggedIn() ? getString(R.string.title_sign_out) :
                getString(R.string.title_sign_in));
        tvSignInOut.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isUserLoggedIn() ? 0 : R.drawable.ic_back_right, 0);

        // GONE rather than INVISIBLE, so hidden rows and dividers leave no empty gap in the menu.
        tvMyProfile.setVisibility(isUserLoggedIn() ? View.VISIBLE : View.GONE);
        tvMyPasses.setVisibility(isUserLoggedIn() ? View.VISIBLE : View.GONE);
        viewProfileDivider.setVisibility(isUserLoggedIn() ? View.VISIBLE : View.GONE);
        viewPassesDivider.setVisibility(isUserLoggedIn()? View.VISIBLE : View.GONE);

    }
    /**
     * Refreshes the rows and bottom menu itself, so it does the same work wherever it is called.
     * If both preference flags are set, the login-alert flag wins and the auth-fail flag stays set
     * until a later call.
     */
    public void checkForSignInAlert(){
        hideShowMenuOnSignInSignOut();
        if(getActivity() != null)
        ((MainActivity)getActivity()).showBottomMenu();

        if(ApplicationSharedPreferences.getBooleanValue(mContext.getString(R.string.PREFS_IS_SHOW_LOGIN_ALERT), false, mContext)) {
            if (!isAdded()) return;
            // The flag is cleared before showing, so the prompt is one-shot; if the activity is
            // finishing, the prompt is dropped and does not come back.
            ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_LOGIN_ALERT), false, mContext);
            if (!mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(getString(R.string.alert_sign_in));
                builder.setMessage(getString(R.string.alert_sign_in_msg));
                // Not cancelable, so back or an outside tap cannot dismiss it; the user must pick
                // a button.
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.alert_btn_sign_in),
                        (di, i) -> {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            // Started from the activity, so the login result goes to the
                            // activity's onActivityResult, not this fragment's, unless the
                            // activity passes it on.
                            mActivity.startActivityForResult(intent, Constants.REQ_HOME_SCREEN_LOGIN);
                            di.dismiss();
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        (di, i) -> {
                            di.dismiss();
                        });
                builder.create().show();
            }
        }
        else if(ApplicationSharedPreferences.getBooleanValue(getResources().getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext)){
            if(!isAdded()) return;
            // Same one-shot handling for the auth-failure flag, with a message about signing in on
            // another device.
            ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext);
            if(!mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(getString(R.string.alert_sign_in));
                builder.setMessage(getString(R.string.alert_msg_sign_in_other_device));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.alert_btn_sign_in),
                        (di, i) -> {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            mActivity.startActivityForResult(intent, Constants.REQ_HOME_SCREEN_LOGIN);
                            di.dismiss();
                        });
                builder.setNegativeButton(getString(R.string.cancel),
                        (di, i) -> {
                            di.dismiss();
                        });
                builder.create().show();
            }
        }

    }

}
