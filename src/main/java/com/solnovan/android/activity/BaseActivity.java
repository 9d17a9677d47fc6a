/*
 * Supplies the shared lifecycle, header, navigation, analytics and authentication plumbing that
 * each screen subclass builds on. A subclass calls super.onCreate, which fills the context fields,
 * the extras bundle, the database helper, the progress dialog and the bus registration, and then
 * calls setContentView with a layout id, which runs initComponents, the header lookups,
 * setListener and prepareViews in that order. While resumed, the activity fetches an access token
 * when none is stored, listens for connectivity changes, and polls the server to confirm that the
 * logged-in user is still authenticated. If that check fails, it sends the user to MainActivity in
 * a cleared task. Token results are kept in shared preferences, which later requests read back to
 * build their authorization value.
 */
package com.solnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solnovan.android.BuildConfig;
import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.android.events.Events;
import com.solnovan.android.model.authentication.AuthenticationResponseModel;
import com.solnovan.android.model.token.TokenResponseModel;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.GlobalBus;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.utils.MyProgressDialog;
import com.solnovan.android.utils.runtimepermissionhelper.ActivityManagePermission;
import com.solnovan.android.webservice.MdtApiInterface;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so that onNetworkConnectionChanged can fetch a token when
 * the network returns; onResume hands this activity to the application object as its listener.
 */
public abstract class BaseActivity extends ActivityManagePermission implements ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Header views are looked up in intiHeaderComps after each setContentView, and setHeaderView
     * needs every one of them to exist in the current layout.
     */
    public ImageButton ivBack, ivMyTrip, ivWalletIcon, ivSchedulesIcon, ivEdit;
    public CustomTextView tvAppLabel, tv_Edit;
    public ImageView ivHeaderBg;
    public ImageView ivLive;
    protected Drawable dividerDrawable;
    public Context mContext;
    public BaseActivity mActivity;
    public ConstraintLayout rlHeaderContainer;
    /**
     * After onCreate this holds the launching intent's extras and is non-null; the click handlers
     * and the auto-logout path replace it with a fresh bundle before building a new intent.
     */
    public Bundle mBundle = new Bundle();
    public DBHelper dbHelper;
    /**
     * Hooks are called by setContentView in the order initComponents, header lookup, setListener,
     * prepareViews, so views are bound before listeners are attached and before the header is
     * configured.
     */
    public abstract void initComponents();

    public abstract void setListener();

    public abstract void prepareViews();
    private MyProgressDialog myProgressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Hold the last header background resource and label color id; intiHeaderComps sets the
     * defaults and setHeaderView overwrites them.
     */
    private int mivHeaderBgColor;
    private int mHeaderLabelColor;
    private Runnable runnableIsAuthenticate;
    /**
     * A new handler is created in each onResume; onPause removes the pending runnable so that
     * polling stops while the activity is not in the foreground.
     */
    private Handler handlerIsAuthenticate = null;
    private BroadcastReceiver broadcastReceiver;
    public boolean isMainActivityOpen = false;

    /**
     * Shows the non-cancelable progress dialog unless it is already visible, so repeated requests
     * do not show it twice; any exception from showing it is logged and not rethrown.
     */
    public void showDialog() {
        try {
            if (myProgressDialog != null) {
                if(!myProgressDialog.isShowing()){
                    myProgressDialog.setCancelable(false);
                    myProgressDialog.show();
                }
            }
        } catch (Exception e) {
            HelperLog.printExceptionStack(e);
        }
    }

    /**
     * Hides the dialog only when it is visible and swallows exceptions, so callback paths can call
     * it without checking the dialog state first.
     */
    public void dismissDialog() {
        try {
            if (myProgressDialog != null) {
                if(myProgressDialog.isShowing()){
                    myProgressDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Extras are null when the intent carried none, so the fallback to an empty bundle lets
        // subclasses read mBundle without a null check.
        mBundle = getIntent().getExtras();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        dbHelper = DBHelper.getInstance(mContext);
        myProgressDialog = new MyProgressDialog(mContext);
        dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.item_decoration_divider);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // One receiver object per activity, registered in onResume and unregistered in onPause
        // through this same reference.
        broadcastReceiver = new ConnectivityReceiver();
        // Registration lets onEvent receive the sticky token event; onDestroy unregisters from the
        // same bus.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initComponents();
        // Runs after initComponents, so a subclass that binds its own ivBack field still has the
        // base header fields filled here from the same layout.
        intiHeaderComps();
        setListener();
        prepareViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored access token triggers a token request with the progress dialog; the
        // empty callback means the result is seen only through the preferences that callTokenApi
        // writes.
        if(ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN),"",getApplicationContext()).isEmpty()){
            callTokenApi(true, isSuccess -> {
            });
        }
        // Points the application's connectivity listener at the activity that resumed last, so
        // network changes are reported to the foreground screen.
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        if (mActivity != null) {
            // Each registration here is paired with the unregisterReceiver in onPause through the
            // same receiver object, so every resume and pause cycle keeps one registration.
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
        scheduleCheckIsUserAuthenticatedRepeatCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is null only before the first onResume has run.
        if (handlerIsAuthenticate != null) {
            handlerIsAuthenticate.removeCallbacks(runnableIsAuthenticate);
        }
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared database helper and the bus registration made in onCreate.
        DBHelper.destroyInstance();
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Binds the common header views from the current layout and resets the remembered colors to
     * the primary background and a white label.
     */
    private void intiHeaderComps() {
        rlHeaderContainer = findViewById(R.id.rlHeaderContainer);
        ivHeaderBg = findViewById(R.id.ivHeaderBg);
        ivBack = findViewById(R.id.ivBack);
        ivMyTrip = findViewById(R.id.ivMyTrip);
        ivLive = findViewById(R.id.ivLive);
        ivSchedulesIcon = findViewById(R.id.ivSchedulesIcon);
        ivWalletIcon = findViewById(R.id.ivWalletIcon);
        ivEdit = findViewById(R.id.ivEdit);
        tv_Edit=findViewById(R.id.tv_edit);
        tvAppLabel = findViewById(R.id.tvAppLabel);
        mivHeaderBgColor = R.color.colorPrimary;
        mHeaderLabelColor = R.color.colorWhite;
    }

    /**
     * Logs a ScreenName analytics event whose parameters HelperMethods builds from the screen
     * enum.
     */
    public void setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM screenNameEnum) {
        Bundle bundle = HelperMethods.getAnalyticsBundle(screenNameEnum);
        mFirebaseAnalytics.logEvent("ScreenName", bundle);
    }

    /**
     * Logs a ButtonAction analytics event whose parameters come from the button-action enum.
     */
    public void setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM buttonActionAnalyticsNameEnum) {
        Bundle bundle = HelperMethods.getActionAnalyticsBundle(buttonActionAnalyticsNameEnum);
        mFirebaseAnalytics.logEvent("ButtonAction", bundle);
    }

    /**
     * headerBgColor is a resource id passed to setImageResource. headerLabelColor is a color
     * resource id resolved with getColor(id, null). isEditTextVisible controls the text view
     * tv_Edit, while isEditIconVisible controls the ivEdit button.
     */
    public void setHeaderView(int headerBgColor, boolean isBackVisible, boolean isTripVisible, boolean isLiveVisible, String appLabel, int headerLabelColor, boolean isSchedulesIconVisible, boolean isEditIconVisible,boolean isEditTextVisible, boolean walletIconVisible) {
        mivHeaderBgColor = headerBgColor;
        mHeaderLabelColor = headerLabelColor;
        ivHeaderBg.setImageResource(headerBgColor);
        ivBack.setVisibility(isBackVisible ? View.VISIBLE : View.GONE);
        ivMyTrip.setVisibility(isTripVisible ? View.VISIBLE : View.GONE);
        ivLive.setVisibility(isLiveVisible ? View.VISIBLE : View.GONE);
        tv_Edit.setVisibility(isEditTextVisible ? View.VISIBLE : View.GONE);
        ivWalletIcon.setVisibility(walletIconVisible ? View.VISIBLE : View.GONE);
        // Resources.getColor with a null theme resolves the stored color id to an ARGB value for
        // the label.
        tvAppLabel.setTextColor(getResources().getColor(mHeaderLabelColor, null));
        tvAppLabel.setText(appLabel);
        ivSchedulesIcon.setVisibility(isSchedulesIconVisible ? View.VISIBLE : View.GONE);
        ivEdit.setVisibility(isEditIconVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Swaps the live indicator image and its accessibility description; visibility stays as
     * setHeaderView left it.
     */
    public void updateLiveIcon(boolean isLiveVisible) {
        ivLive.setContentDescription(isLiveVisible ? "live" : "No internet connection");
        ivLive.setImageResource(isLiveVisible ? R.drawable.ic_live : R.drawable.ic_not_live);
    }

    /**
     * Toggles only the tv_Edit text view; the ivEdit button keeps the visibility set by
     * setHeaderView.
     */
    public void showEditIcon(boolean isVisible) {
        tv_Edit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts mClass from the given context and attaches the bundle as extras when it is non-null;
     * reqCode matters only in the for-result branch, where the result comes back with that code.
     */
    public void startDesireIntent(final Class mClass,final Context mContext, boolean startActivityForResult, int reqCode, Bundle bundle) {
        Intent intent = new Intent(mContext, mClass);
        if (bundle != null)
            intent.putExtras(bundle);
        if (startActivityForResult)
            startActivityForResult(intent, reqCode);
        else
            startActivity(intent);
    }

    /**
     * The fragment is placed into main_container with no arguments bundle, so the current layout
     * must contain that container id.
     */
    public void addFragment(AppCompatActivity activity, androidx.fragment.app.Fragment fragment, String fragmentTag, FragmentUtil.ANIMATION_TYPE extraTransition) {
        FragmentUtil fragmentUtil = new FragmentUtil();
        fragmentUtil.addFragment(activity, R.id.main_container, fragment, fragmentTag, extraTransition, null);
    }

    public void replaceFragment(AppCompatActivity activity, androidx.fragment.app.Fragment fragment, String fragmentTag, FragmentUtil.ANIMATION_TYPE extraTransition) {
        FragmentUtil fragmentUtil = new FragmentUtil();
        fragmentUtil.replaceFragment(activity, R.id.main_container, fragment, fragmentTag, extraTransition, null);
    }

    /**
     * Same as the overload above, but passes the bundle through to FragmentUtil.
     */
    public void replaceFragment(AppCompatActivity activity, androidx.fragment.app.Fragment fragment, String fragmentTag, FragmentUtil.ANIMATION_TYPE extraTransition, Bundle bundle) {
        FragmentUtil fragmentUtil = new FragmentUtil();
        fragmentUtil.replaceFragment(activity, R.id.main_container, fragment, fragmentTag, extraTransition, bundle);
    }

    /**
     * Reads the logged-in flag from preferences and returns false when it was never set.
     */
    public boolean isUserLoggedIn() {
        return ApplicationSharedPreferences.getBooleanValue(getResources().getString(R.string.PREFS_LOGGED_IN), false, mContext);
    }


    /**
     * Builds a new map on each call holding the two JSON content headers.
     */
    public Map<String, String> getHeaderValue(int identifierConst) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        return headers;
    }


    // Re-checks the user's authentication every 10 seconds while the activity is resumed.
    private void scheduleCheckIsUserAuthenticatedRepeatCall() {
        handlerIsAuthenticate = new Handler();
        runnableIsAuthenticate = () -> {
            // The check runs only when the user is logged in and onEvent has marked token
            // generation as successful; otherwise the tick just reschedules.
            if (isUserLoggedIn() && Constants.isTokenGenerateAPICallSuccess) {
                System.out.println("JD- BaseActivity -SCHEDULE API");
                // Runs without a progress dialog; the callback fires only when a response arrives,
                // so a transport failure or missing network leaves the session as it is.
                checkAuthenticateUserOrNotApi(false, true, isAuthenticated -> {
                    // Logged-in state is tested again because the reply is asynchronous and the
                    // user may have logged out in the meantime; a finishing activity also skips
                    // the logout.
                    if (!isAuthenticated && !isFinishing() && isUserLoggedIn()) {
                        ApplicationSharedPreferences.resetSharedPrefs(mContext);
                        // Set after the reset, since resetting the preferences first would erase
                        // this flag for the next screen.
                        ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the current
                        // task, so back navigation cannot return to a screen that was logged in.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mBundle = new Bundle();
                        mBundle.putBoolean("is_from_auto_logout", true);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    }
                });
            }
            // Rescheduled on every run, whether or not the check ran. AUTHENTICATED_CHECK_TIME is
            // 10000 ms, and the first run happens immediately through post below.
            handlerIsAuthenticate.postDelayed(runnableIsAuthenticate, Constants.AUTHENTICATED_CHECK_TIME);
        };
        handlerIsAuthenticate.post(runnableIsAuthenticate);
    }

    /**
     * Requests a password-grant token with the build-time credentials. On HTTP 200 with a body, it
     * stores the access token, token type and user name, then reports success. Every other outcome
     * shows a toast, and the callback is never called with false.
     */
    public void callTokenApi(boolean isShowProgress, TokenGeneratedCallbacks tokenGeneratedCallbacks) {
        // With no network the request is skipped with a toast, and any visible progress dialog is
        // dismissed.
        if (HelperMethods.checkNetwork(mContext)) {
            if (isShowProgress)
                showDialog();
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            HashMap<String, String> params = new HashMap<>();
            params.put("grant_type", "password");
            params.put("username", BuildConfig.TOKEN_USERNAME);
            params.put("password", BuildConfig.TOKEN_PASSWORD);
            mdtApiInterface.getToken(params)
                    .enqueue(new Callback<TokenResponseModel>() {
                        @Override
                        public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                            if (isShowProgress)
                                dismissDialog();
                            if (response.code() == Constants.CODE_200) {
                                TokenResponseModel tokenResponseModel = response.body();
                                if (tokenResponseModel != null) {
                                    ApplicationSharedPreferences.set(getString(R.string.PREFS_ACCESS_TOKEN), tokenResponseModel.getAccessToken(), mContext);
                                    ApplicationSharedPreferences.set(getString(R.string.PREFS_TOKEN_TYPE), tokenResponseModel.getTokenType(), mContext);
                                    ApplicationSharedPreferences.set(getString(R.string.PREFS_TOKEN_USERNAME), tokenResponseModel.getUserName(), mContext);
                                    if (tokenGeneratedCallbacks != null)
                                        tokenGeneratedCallbacks.onSuccess(true);
                                } else {
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                            } else if (response.code() == Constants.CODE_400) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (!jsonObject.getString("error_description").isEmpty()) {
                                        HelperMethods.showToast(mContext, jsonObject.getString("error_description"));
                                    } else
                                        HelperMethods.showGeneralSWWToast(mContext);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                            } else {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                        }

                        @Override
                        public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                            t.printStackTrace();
                            HelperMethods.showGeneralSWWToast(mContext);
                            if (isShowProgress)
                                dismissDialog();
                        }
                    });
        } else {
            HelperMethods.showToast(mContext, getString(R.string.no_internet_connection_msg));
            if (isShowProgress)
                dismissDialog();
        }
    }

    /**
     * Asks the server whether the stored user name and this device's id are still authenticated.
     * The stored token type and access token are joined by a space: "bearer" and "abc" give
     * "bearer abc", while empty preferences give a single space. The callback gets true only for
     * HTTP 200 with an auth code equal to Successful ignoring case. Other codes or a null body
     * give false, and transport failure or no network call nothing.
     */
    public void checkAuthenticateUserOrNotApi(boolean isShowProgress, boolean isFromBaseActivity, AuthFailCallbacks authFailCallbacks) {
        if (HelperMethods.checkNetwork(mContext)) {
            if (isShowProgress)
                showDialog();
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            HashMap<String, String> params = new HashMap<>();
            params.put("mobileuniqueid", HelperMethods.getDeviceID(mContext));
            params.put("username", ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_USER_NAME), "",mContext));
            mdtApiInterface.checkAuthenticatedOrNot(params, (ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext)))
                    .enqueue(new Callback<AuthenticationResponseModel>() {
                        @Override
                        public void onResponse(Call<AuthenticationResponseModel> call, Response<AuthenticationResponseModel> response) {
                            if (isShowProgress)
                                dismissDialog();
                            if (response.code() == Constants.CODE_200) {
                                AuthenticationResponseModel authenticationResponseModel = response.body();
                                if (authenticationResponseModel != null) {
                                    if (authenticationResponseModel.getAuthCode().equalsIgnoreCase("Successful")) {
                                        if (authFailCallbacks != null)
                                            authFailCallbacks.onAuthSuccessFail(true);
                                    } else {
                                        if (authFailCallbacks != null)
                                            authFailCallbacks.onAuthSuccessFail(false);
                                    }
                                } else {
                                    if (authFailCallbacks != null)
                                        authFailCallbacks.onAuthSuccessFail(false);
                                }
                            } else {
                                if (authFailCallbacks != null)
                                    authFailCallbacks.onAuthSuccessFail(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<AuthenticationResponseModel> call, Throwable t) {
                            t.printStackTrace();
                            if (isShowProgress)
                                dismissDialog();
                        }
                    });
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected && ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext).isEmpty()) {
            callTokenApi(false,isSuccess -> {
            });
        }
    }

    /**
     * Receives true when the server reports the user as authenticated, and false for any other
     * received response.
     */
    public interface AuthFailCallbacks {
        void onAuthSuccessFail(boolean isAuthenticateSuccess);
    }

    /**
     * Called only with true, after the token fields have been saved.
     */
    public interface TokenGeneratedCallbacks {
        void onSuccess(boolean isTokenGeneratedSuccess);
    }

    /**
     * Being sticky, the subscription also receives an event posted before onCreate registered this
     * activity, and ASYNC runs it on a background thread. It sets the global flag that gates the
     * polling, then removes the sticky event from the default bus so that it is not delivered
     * again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(Events.TokenGeneratedSuccessfullyUpdate event) {
        if(event.getTokenGeneratedSuccessfully()){
            Constants.isTokenGenerateAPICallSuccess=true;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
