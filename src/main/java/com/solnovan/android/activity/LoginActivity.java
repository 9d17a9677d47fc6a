/*
 * Signs the user in with email and password, or sends them to a web page for sign-up or password
 * reset. Sign-in checks the fields locally, then posts the device ID and credentials with the
 * stored token type and access token. On a 401 it gets a token through callTokenApi and tries
 * again. A "Successful" auth code stores the login state and user details in shared preferences
 * and returns RESULT_OK. The screen is drawn edge to edge behind transparent system bars, and the
 * display density is saved for the rest of the app.
 */
package com.solnovan.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnovan.android.R;
import com.solnovan.android.activity.webactivity.SignUpWebViewActivity;
import com.solnovan.android.components.CustomButton;
import com.solnovan.android.components.CustomEditText;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.model.authentication.AuthenticationResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.MdtApiInterface;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private CustomEditText etEmail, etPassword;
    private CustomTextView tvForgotPassword, tvSkip;
    private CustomButton btnSignIn, btnSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        transparentStatusAndNavigation();
        setContentView(R.layout.activity_login);

        // The density is stored in the static Constants.SCREEN_SCALE so other code can turn dp
        // into pixels. For example, a density of 2.0 means 1 dp equals 2 px.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Constants.SCREEN_SCALE = metrics.density;

        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.LoginActivity);
    }

    /**
     * The layout flags let the content extend under the status and navigation bars. The
     * translucent window flags are then cleared, because while they are set the window keeps its
     * translucent bar scrim and the transparent bar colors below have no effect.
     */
    private void transparentStatusAndNavigation() {
        // make full transparent statusBar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }


    /**
     * Sets or clears the given flag bits on the window's layout params. For example, flags 0b0110
     * with bits 0b0100 and on=false gives 0b0110 & ~0b0100 = 0b0010.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // The change reaches the window only when the params are written back here.
        win.setAttributes(winParams);
    }

    @Override
    public void initComponents() {
        tvSkip = findViewById(R.id.act_login_tv_skip);
        tvForgotPassword = findViewById(R.id.act_login_tv_forgot_password);
        etEmail = findViewById(R.id.act_login_et_email);
        etPassword = findViewById(R.id.act_login_et_password);
        btnSignIn = findViewById(R.id.act_login_btn_sign_in);
        btnSignUp = findViewById(R.id.act_login_btn_sign_up);


        // Being offline only shows a toast. The fields and buttons stay usable, and sign-in checks
        // the network again when it is tapped.
        if (!HelperMethods.checkNetwork(mContext)) {
            HelperMethods.showToast(mContext, getString(R.string.no_internet_connection_msg));
        }

    }

    @Override
    public void setListener() {
        tvSkip.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_login_tv_skip:
                // Closing without setResult leaves the result as RESULT_CANCELED, so only a
                // successful login returns RESULT_OK.
                finish();
                break;
            case R.id.act_login_tv_forgot_password:
                // The web screen opens only if callTokenApi reports that a token is present. The
                // extras carry the title, the page address and is_from_sign_up_screen = false,
                // which tells this case apart from sign-up.
                callTokenApi(true, isTokenPresent -> {
                    if (isTokenPresent) {
                        mBundle = new Bundle();
                        mBundle.putString("title", getString(R.string.login_forgot_password_title));
                        mBundle.putString("webUrl", "https://transitstore.miamidade.gov/agencyview");
                        mBundle.putBoolean("is_from_sign_up_screen", false);
                        startDesireIntent(SignUpWebViewActivity.class, mContext, false, 0, mBundle);
                    }
                });
                break;
            case R.id.act_login_btn_sign_in:
                // The order is network check, then field validation, then hiding the keyboard and
                // sending the request. Both fields are trimmed before they are sent, the same way
                // they were validated.
                if (HelperMethods.checkNetwork(mContext)) {
                    if (checkValidation()) {
                        HelperMethods.hideKeyboard(this);
                        callAuthenticateApi(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
                    }
                } else {
                    HelperMethods.showToast(mContext, getString(R.string.no_internet_connection_msg));
                }
                break;
            case R.id.act_login_btn_sign_up:
                // Opens the same web screen as forgot password, with the sign-up title and
                // is_from_sign_up_screen = true.
                callTokenApi(true, isTokenPresent -> {
                    if (isTokenPresent) {
                        mBundle = new Bundle();
                        mBundle.putString("title", getString(R.string.login_sign_up));
                        mBundle.putString("webUrl", "https://transitstore.miamidade.gov/agencyview");
                        mBundle.putBoolean("is_from_sign_up_screen", true);
                        startDesireIntent(SignUpWebViewActivity.class, mContext, false, 0, mBundle);
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * method to check validation before  hitting api
     *
     * @return true when email and password are valid
     */
    private boolean checkValidation() {
        // The checks run in a fixed order and stop at the first failure, which shows its own
        // toast. For example, an empty email gives only "enter email", and a valid email with
        // password "abc" gives only the invalid-password toast. Every check uses the trimmed text.
        boolean isValid = false;
        if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            HelperMethods.showToast(mContext, getString(R.string.login_enter_email));
            HelperMethods.hideKeyboard(this);
        } else if (!HelperMethods.isEmailValid(etEmail.getText().toString().trim())) {
            HelperMethods.showToast(mContext, getString(R.string.login_enter_valid_email));
            HelperMethods.hideKeyboard(this);
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            HelperMethods.showToast(mContext, getString(R.string.login_enter_password));
            HelperMethods.hideKeyboard(this);
        } else if (!isValidPassword(etPassword.getText().toString().trim())) {
            HelperMethods.showToast(mContext, getString(R.string.login_enter_valid_password));
            HelperMethods.hideKeyboard(this);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Validating password from string
     *
     * @param password password to check
     * @return true when the password has at least 8 characters
     */
    private boolean isValidPassword(final String password) {
        // matches() needs the whole string to fit, and '.' does not match line terminators. So
        // "abcdefgh" passes, "abcdefg" (7 characters) fails, and an 8-character value containing a
        // newline fails.
        Pattern pattern = Pattern.compile(".{8,}"); // at least 8 characters

        return pattern.matcher(password).matches();
    }


    /**
     * call authentication web service to check for valid user data
     *
     * @param userName user's email
     * @param password user's password
     */

    private void callAuthenticateApi(final String userName, final String password) {
        // The network is checked again because this method is also called from the 401 retry,
        // without going back through onClick.
        if (HelperMethods.checkNetwork(mContext)) {
            showDialog();
            MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
            //creating key value pair request parameters
            HashMap<String, String> paramsMap = new HashMap<>();
            // These keys and values become the request parameters. The device ID comes from
            // HelperMethods.getDeviceID.
            paramsMap.put("mobileuniqueid", HelperMethods.getDeviceID(mContext));
            paramsMap.put("username", userName);
            paramsMap.put("password", password);
            // Both values are read from shared preferences with "" as the default and joined with
            // one space to form the authorization argument.
            String tokenType = ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_TOKEN_TYPE), "", mContext);
            String accessToken = ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext);
            Call<AuthenticationResponseModel> authenticationResponseModelCall = mdtApiInterface.getAuthentication(paramsMap,
                    tokenType + " " + accessToken);

            authenticationResponseModelCall.enqueue(new Callback<AuthenticationResponseModel>() {
                @Override
                public void onResponse(Call<AuthenticationResponseModel> call, Response<AuthenticationResponseModel> response) {
                    dismissDialog();
                    // Only a 200 is treated as a reply. Any other status except 401 shows the
                    // general error toast.
                    if (response.code() == Constants.CODE_200) {
                        AuthenticationResponseModel authenticationResponseModel = response.body();
                        if (authenticationResponseModel != null) {
                            // Success is decided by the auth code alone, compared without regard
                            // to case, and not by the HTTP status.
                            if (authenticationResponseModel.getAuthCode().equalsIgnoreCase("Successful")) {
                                //Reset the auth-failure alert flag
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), false, mContext);
                                //setting key value pairs in preferences file for further use
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_LOGGED_IN), true, mContext);
                                // Stores the customer ID and token from the response next to the
                                // email that was typed, for later use through the preference keys.
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_USER_ID), authenticationResponseModel.getCustomerUniqueId(), mContext);
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_USER_NAME), userName, mContext);
                                ApplicationSharedPreferences.set(getString(R.string.PREFS_USER_TOKEN), authenticationResponseModel.getToken(), mContext);
                                // The caller gets RESULT_OK only on this path, right before the
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Known server messages are swapped for localized strings, and any
                                // other non-empty message is shown as it is. An empty message
                                // gives the general error toast.
                                if (authenticationResponseModel.getUsernameErrors().isEmpty()) {
                                    HelperMethods.showGeneralSWWToast(mContext);
                                } else if (authenticationResponseModel.getUsernameErrors().equalsIgnoreCase("The username or password is invalid")) {
                                    HelperMethods.showToast(mContext, getString(R.string.login_sign_in_invalid_username_password));
                                } else if (authenticationResponseModel.getUsernameErrors().equalsIgnoreCase("The account was locked out because previous attempts login")) {
                                    HelperMethods.showToast(mContext, getString(R.string.login_sign_account_lock));
                                } else {
                                    HelperMethods.showToast(mContext, authenticationResponseModel.getUsernameErrors());
                                }
                            }
                        } else {
                            HelperMethods.showGeneralSWWToast(mContext); //Something went wrong
                        }
                    } else if (response.code() == Constants.CODE_401) {
                        // refresh the token and retry
                        callTokenApi(true, isTokenPresent -> {
                            // The retry sends the same credentials through this method again. If
                            // no token is present, nothing more happens, and the dialog was
                            // already dismissed above.
                            if (isTokenPresent) {
                                callAuthenticateApi(userName, password);
                            }
                        });
                    } else {
                        HelperMethods.showGeneralSWWToast(mContext); //Something went wrong
                    }
                }

                @Override
                public void onFailure(Call<AuthenticationResponseModel> call, Throwable t) {
                    // A transport failure logs the stack trace, shows the general error toast and
                    // closes the dialog, without retrying.
                    t.printStackTrace();
                    HelperMethods.showGeneralSWWToast(mContext);
                    dismissDialog();
                }
            });

        } else {
            // Offline here shows the no-internet toast and skips the request.
            HelperMethods.showToast(mContext, getString(R.string.no_internet_connection_msg));
            dismissDialog();
        }
    }
}
