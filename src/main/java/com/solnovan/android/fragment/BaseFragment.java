/*
 * An abstract base for the app's fragments. In onCreate it takes the host activity, the arguments
 * and the DB helper, builds the progress dialogs and analytics, and registers on the global bus.
 * onViewCreated then runs the subclass hooks and the header lookup in a fixed order. It also
 * offers header setup, navigation helpers, analytics logging and two Retrofit calls: callTokenApi
 * saves a token in shared preferences, and checkAuthenticateUserOrNotApi uses that token. A sticky
 * token event sets a static flag and starts that check.
 */
package com.solnovan.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solnovan.android.BuildConfig;
import com.solnovan.android.R;
import com.solnovan.android.activity.BaseActivity;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.components.DualProgressView;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.android.events.Events;
import com.solnovan.android.model.authentication.AuthenticationResponseModel;
import com.solnovan.android.model.token.TokenResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.GlobalBus;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.utils.MyProgressDialog;
import com.solnovan.android.utils.runtimepermissionhelper.FragmentManagePermission;
import com.solnovan.android.webservice.MdtApiInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseFragment extends FragmentManagePermission {
    /**
     * Replaced in onCreate by the fragment's arguments, or by an empty Bundle when there are none,
     * so subclasses can read it without a null check.
     */
    public Bundle mBundle = new Bundle();
    public Context mContext;
    /**
     * onCreate casts the host activity to BaseActivity, so hosting a subclass in any other
     * activity throws ClassCastException.
     */
    public BaseActivity mActivity;
    private MyProgressDialog myProgressDialog;
    public DualProgressView dualProgressView;
    public DBHelper dbHelper;
    protected Drawable dividerDrawable;
    //analytics object
    private FirebaseAnalytics mFirebaseAnalytics;
    public ConstraintLayout rlHeaderContainer;
    public ImageView ivHeaderBg;
    public ImageButton ivBack;
    public ImageButton ivMyTrip;
    public ImageView ivLive;
    public ImageButton ivSchedulesIcon;
    public ImageButton ivWalletIcon;
    /**
     * Holds a drawable resource id, not a color value. intiHeaderComps sets it to a default, and
     * setHeaderView overwrites it and passes it to setImageResource.
     */
    private int mivHeaderBgColor;
    private int mHeaderLabelColor;
    public CustomTextView tvAppLabel, tv_edit;
    public ImageButton ivEdit;
    /**
     * Shows the dialog only when it exists and is not already visible, so repeated calls don't
     * stack. It is made non-cancelable so the user cannot dismiss it while a request runs.
     * Exceptions are logged, not thrown.
     */
    public void showDialog() {
        try {
            if (myProgressDialog != null && !myProgressDialog.isShowing()) {
                myProgressDialog.setCancelable(false);
                myProgressDialog.show();
            }
        } catch (Exception e) {
            HelperLog.printExceptionStack(e);
        }
    }

    /**
     * Counterpart of showDialog. It does nothing when the dialog is still null, which is before
     * onCreate, or already hidden. Any exception from dismiss is ignored.
     */
    public void dismissDialog() {
        try {
            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                myProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Everything built here is created from mContext, so getActivity must be non-null by this
     * point. The bus registration at the end is paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = (BaseActivity) getActivity();
        //set bundle if have
        mBundle = getArguments();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        dbHelper = DBHelper.getInstance(mContext);
        myProgressDialog = new MyProgressDialog(mContext);
        dualProgressView = new DualProgressView(mContext);
        dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.item_decoration_divider);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        // greenrobot EventBus rejects registering an object that has no @Subscribe method. onEvent
        // below supplies one for every subclass.
        GlobalBus.getBus().register(this);
    }
    @Override
    public void onDestroy() {
        DBHelper.destroyInstance();
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }


    /**
     * Called from onViewCreated with the inflated root view. Subclasses look up their own views
     * here.
     */
    public abstract void initComponents(View view);

    public abstract void setListener();

    public abstract void prepareViews();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. Subclass views are found first, then the header views, then listeners
        // are set, then prepareViews runs. This lets setListener and prepareViews use both sets of
        // fields and call setHeaderView.
        super.onViewCreated(view, savedInstanceState);
        initComponents(view);
        intiHeaderComps();
        setListener();
        prepareViews();
    }

    /**
     * Reads the ids through getView(), so it only works after the view exists. A layout missing
     * one of these ids leaves that field null, and setHeaderView would then throw
     * NullPointerException.
     */
    private void intiHeaderComps() {
        rlHeaderContainer = getView().findViewById(R.id.rlHeaderContainer);
        ivHeaderBg = getView().findViewById(R.id.ivHeaderBg);
        ivBack = getView().findViewById(R.id.ivBack);
        ivMyTrip = getView().findViewById(R.id.ivMyTrip);
        ivLive = getView().findViewById(R.id.ivLive);
        ivSchedulesIcon = getView().findViewById(R.id.ivSchedulesIcon);
        ivWalletIcon = getView().findViewById(R.id.ivWalletIcon);
        ivEdit = getView().findViewById(R.id.ivEdit);
        tv_edit = getView().findViewById(R.id.tv_edit);
        tvAppLabel = getView().findViewById(R.id.tvAppLabel);
        mivHeaderBgColor = R.color.colorPrimary;
        mHeaderLabelColor = R.color.colorWhite;
    }

    /**
     * ivHeaderBgColor is a resource id passed to setImageResource, and headerLabelColor is a color
     * resource id for the label text. A myRidesIcon or settingsIcon of 0 keeps the current image
     * and content description. Call it only after onViewCreated, since it uses the header fields.
     */
    public void setHeaderView(int ivHeaderBgColor, boolean isShowBackIcon, boolean isShowMyTrips, boolean isShowLiveIcon,
                              String headerText, int headerLabelColor, boolean isShowEditText,  boolean isShowSettings,boolean isEditVisible, int myRidesIcon, int settingsIcon, boolean isShowWalletIcon) {
        this.mivHeaderBgColor = ivHeaderBgColor;
        this.mHeaderLabelColor = headerLabelColor;

        // An id of 0 means keep the current image. A nonzero id also replaces the accessibility
        // description.
        if(myRidesIcon!=0) {
            ivMyTrip.setImageResource(myRidesIcon);
            ivMyTrip.setContentDescription("Schedules");
        }

        if(settingsIcon!=0) {
            ivSchedulesIcon.setImageResource(settingsIcon);
            ivSchedulesIcon.setContentDescription("Manage My Rides");
        }
        ivHeaderBg.setImageResource(mivHeaderBgColor);
        ivBack.setVisibility(isShowBackIcon?View.VISIBLE:View.GONE);
        ivMyTrip.setVisibility(isShowMyTrips?View.VISIBLE:View.GONE);
        ivLive.setVisibility(isShowLiveIcon?View.VISIBLE:View.GONE);
        tv_edit.setVisibility(isShowEditText?View.VISIBLE:View.GONE);
        ivWalletIcon.setVisibility(isShowWalletIcon?View.VISIBLE:View.GONE);
        // The two-argument getColor needs API 23 or higher. A null theme returns the color as
        // defined in resources.
        tvAppLabel.setTextColor(getResources().getColor(mHeaderLabelColor,null));
        tvAppLabel.setText(headerText);
        ivSchedulesIcon.setVisibility(isShowSettings?View.VISIBLE:View.GONE);
        ivEdit.setVisibility(isEditVisible?View.VISIBLE:View.GONE);
    }

     /**
      * Switches both the drawable and the content description between the live and not-live
      * states. If the header views are not yet found, the resulting exception is printed, not
      * thrown.
      */
     public void updateLiveIcon(boolean isLive)
     {
          try {
               ivLive.setContentDescription(isLive?"live":"No internet connection");
               ivLive.setImageResource((isLive)?R.drawable.ic_live:R.drawable.ic_not_live);

          }catch (Exception e)
          {
               e.printStackTrace();
          }
     }

    public void startDesireIntent(final Class activity, final Context context, boolean resultBack, int reqCode,
                                  Bundle extras) {
        // Builds an explicit Intent for the given activity class and attaches extras only when
        // they are non-null. With resultBack, the result returns to this fragment's
        // onActivityResult tagged with reqCode. Otherwise reqCode is ignored.
        final Intent intent = new Intent(context, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (resultBack) {
            startActivityForResult(intent, reqCode);
        } else {
            startActivity(intent);
        }
    }


    //Analytics
    public void setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM screenAnalyticsNameEnum) {
        // Logs a custom event named ScreenName, with parameters built by HelperMethods from the
        // enum. mFirebaseAnalytics is set in onCreate, so calling this earlier throws
        // NullPointerException.
        Bundle screenAnalyticsBundle = HelperMethods.getAnalyticsBundle(screenAnalyticsNameEnum);
        mFirebaseAnalytics.logEvent("ScreenName", screenAnalyticsBundle);
    }

    /**
     * Same pattern as setAnalyticsView, but the event is named ButtonAction.
     */
    public void setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM buttonActionAnalyticsNameEnum) {
        Bundle buttonActionAnalyticsBundle = HelperMethods.getActionAnalyticsBundle(buttonActionAnalyticsNameEnum);
        mFirebaseAnalytics.logEvent("ButtonAction", buttonActionAnalyticsBundle);
    }


    /**
     * Every transaction here targets R.id.main_container, so the host layout must contain that
     * container. The overloads differ only in passing a bundle or null.
     */
    public void addNewFragment(AppCompatActivity activity, Fragment fragment, String tag, FragmentUtil.ANIMATION_TYPE type) {
        new FragmentUtil().addFragment(activity, R.id.main_container, fragment, tag, type, null);
    }

    public void addNewFragment(AppCompatActivity activity, Fragment fragment, String tag, FragmentUtil.ANIMATION_TYPE type, Bundle bundle) {
        new FragmentUtil().addFragment(activity, R.id.main_container, fragment, tag, type, bundle);
    }

    /**
     * Removes this fragment itself from the container.
     */
    public void removeFragment(FragmentActivity activity, FragmentUtil.ANIMATION_TYPE type) {
        new FragmentUtil().removeFragment(activity, R.id.main_container, this, type);
    }

    public void replaceFragment(AppCompatActivity activity, Fragment fragment, String tag, FragmentUtil.ANIMATION_TYPE type) {
        new FragmentUtil().replaceFragment(activity, R.id.main_container, fragment, tag, type, null);
    }

    public void replaceFragment(AppCompatActivity activity, Fragment fragment, String tag, FragmentUtil.ANIMATION_TYPE type, Bundle bundle) {
        new FragmentUtil().replaceFragment(activity, R.id.main_container, fragment, tag, type, bundle);
    }

    public boolean isUserLoggedIn() {
        // Reads a boolean preference keyed by a string resource, defaulting to false when it was
        // never set.
        return ApplicationSharedPreferences.getBooleanValue(getResources().getString(R.string.PREFS_LOGGED_IN), false, mContext);
    }
    /**
     * apiNumber is not read. Each call returns a new map holding the same two JSON headers, so a
     * caller may add entries without affecting others.
     */
    public Map<String, String> getHeaderValue(int apiNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json");
        return params;
    }

    public List<String> getStopEtaID() {
        // Queries through dbHelper, which is only set in onCreate.
        return dbHelper.dataItemDao().getStopEtaIDs();
    }


    /**
     * Sends a password grant built from build-time credentials. On a 200 with a body, it saves the
     * access token, token type and user name to shared preferences before calling onSuccess(true).
     * The callback is invoked only on that path; every other outcome shows at most a toast.
     */
    public void callTokenApi(boolean isShowProgress, boolean isShowAlert, TokenGeneratedCallbacks callbacks) {
        if (HelperMethods.checkNetwork(mContext)) {
            if (isShowProgress) {
                showDialog();
            }
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            HashMap<String, String> map = new HashMap<>();
            map.put("grant_type", "password");
            map.put("username", BuildConfig.TOKEN_USERNAME);
            map.put("password", BuildConfig.TOKEN_PASSWORD);

            Call<TokenResponseModel> call = mdtApiInterface.getToken(map);
            // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so the toasts and dialog calls in them run on the UI thread.
            call.enqueue(new Callback<TokenResponseModel>() {
                @Override
                public void onResponse(Call<TokenResponseModel> call, Response<TokenResponseModel> response) {
                    if (isShowProgress) {
                        dismissDialog();
                    }
                    int statusCode = response.code();

                    if (statusCode == Constants.CODE_200) {
                        TokenResponseModel model = response.body();
                        if (model != null) {
                            ApplicationSharedPreferences.set(mContext.getString(R.string.PREFS_ACCESS_TOKEN), model.getAccessToken(), mContext);
                            ApplicationSharedPreferences.set(mContext.getString(R.string.PREFS_TOKEN_TYPE), model.getTokenType(), mContext);
                            ApplicationSharedPreferences.set(mContext.getString(R.string.PREFS_TOKEN_USERNAME), model.getUserName(), mContext);
                            if (callbacks != null) {
                                callbacks.onSuccess(true);
                            }
                        } else {
                            if (isShowAlert) {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                        }
                    } else if (statusCode == Constants.CODE_400) {
                        // A 400 error body is parsed as JSON. A non-empty error_description is
                        // toasted even when isShowAlert is false. A missing key or unreadable body
                        // throws and falls through to the generic toast.
                        try {
                            JSONObject json = new JSONObject(response.errorBody().string());
                            if (!json.getString("error_description").isEmpty()) {
                                HelperMethods.showToast(mContext, json.getString("error_description"));
                            } else {
                                if (isShowAlert) {
                                    HelperMethods.showGeneralSWWToast(mContext);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isShowAlert) {
                                HelperMethods.showGeneralSWWToast(mContext);
                            }
                        }
                    } else {
                        if (isShowAlert) {
                            HelperMethods.showGeneralSWWToast(mContext);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TokenResponseModel> call, Throwable t) {
                    t.printStackTrace();
                    if (isShowAlert) {
                        HelperMethods.showGeneralSWWToast(mContext);
                    }
                    if (isShowProgress) {
                        dismissDialog();
                    }

                }
            });
        } else {
            // Without a network, the no-internet toast depends on isShowProgress, not isShowAlert,
            // and no callback is called.
            if (isShowProgress) {
                try {
                    HelperMethods.showToast(mContext, mContext.getString(R.string.no_internet_connection_msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isShowProgress) {
                dismissDialog();
            }
        }
    }


    /**
     * Results reach the callback as 0 for a successful auth code, 1 for any other response, and 2
     * for no network. When the network is up but the static token flag is still false, the method
     * does nothing and no callback fires. A transport failure only dismisses the dialog.
     */
    public void checkAuthenticateUserOrNotApi(boolean isShowProgress, boolean isShowAlert, AuthFailCallbacks callbacks) {
        if (HelperMethods.checkNetwork(mContext)) {
            if (Constants.isTokenGenerateAPICallSuccess) {
                if (isShowProgress) {
                    showDialog();
                }

                MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
                HashMap<String, String> map = new HashMap<>();
                // The device id and the stored user name, empty when unset, form the body map.
                map.put("mobileuniqueid", HelperMethods.getDeviceID(mContext));
                map.put("username", ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_USER_NAME), "", mContext));

                // The second argument joins the stored token type and access token with a space.
                // For example, type bearer and token abc give "bearer abc"; if both are unset, it
                // is a single space.
                Call<AuthenticationResponseModel> call = mdtApiInterface.checkAuthenticatedOrNot(map, ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));
                call.enqueue(new Callback<AuthenticationResponseModel>() {
                    @Override
                    public void onResponse(Call<AuthenticationResponseModel> call, Response<AuthenticationResponseModel> response) {
                        if (isShowProgress) {
                            dismissDialog();
                        }
                        int statusCode = response.code();

                        if (statusCode == Constants.CODE_200) {
                            AuthenticationResponseModel model = response.body();
                            if (model != null) {

                                // The comparison ignores case, so "successful" also counts, and
                                // getAuthCode must be non-null to avoid a NullPointerException.
                                if (model.getAuthCode().equalsIgnoreCase("Successful")) {
                                    if (callbacks != null) {
                                        callbacks.onAuthSuccessFail(0);
                                    }

                                } else {
                                    if (callbacks != null) {
                                        callbacks.onAuthSuccessFail(1);
                                    }

                                }
                            } else {
                                if (callbacks != null) {
                                    callbacks.onAuthSuccessFail(1);
                                }

                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onAuthSuccessFail(1);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<AuthenticationResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        if (isShowProgress) {
                            dismissDialog();
                        }
                    }
                });
            }
        } else {
            if (isShowProgress) {
                try {
                    HelperMethods.showToast(mContext, mContext.getString(R.string.no_internet_connection_msg));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (callbacks != null) {
                callbacks.onAuthSuccessFail(2);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void onEvent(Events.TokenGeneratedSuccessfullyUpdate event) {
        if (event.getTokenGeneratedSuccessfully()) {
            //call the authenticated api
            Constants.isTokenGenerateAPICallSuccess = true;
            checkAuthenticateUserOrNotApi(false, false, null);
        }
        // Runs for true and false events alike, asking the default EventBus to drop the sticky
        // copy so later registrations don't replay it.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Implemented by callers of callTokenApi. It is only ever called with true.
     */
    public interface TokenGeneratedCallbacks {
        void onSuccess(boolean isSuccess);
    }

    public interface AuthFailCallbacks {
        //authResult: 0 = success, 1 = fail, 2 = no internet
        void onAuthSuccessFail(int authResult);

    }

}
