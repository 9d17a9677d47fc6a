/*
 * Shows a web page inside a WebView by posting the stored access token, the user name, a device id
 * and a mode option to webUrl, then restyles the page's buttons with script once it has loaded.
 * loadWebView starts each load, optionally after an authentication check, and prepareWebSettings
 * wipes the WebView's cache, storage and cookies before posting. The page loader shows a progress
 * dialog while a page loads and fades the WebView in at full progress. A failed authentication
 * check clears the shared preferences and schedules a back press 2000 ms later through the shared
 * handler and runnable fields, which loadWebView and onDestroyView cancel.
 */
package com.solnovan.android.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solnovan.android.R;
import com.solnovan.android.events.Events;
import com.solnovan.android.model.authentication.AuthenticationResponseModel;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.android.webservice.MdtApiInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends BaseFragment implements View.OnClickListener {


    /**
     * webUrl is the address posted to, and postRequestData is the form body sent to it. The two
     * colour strings are "#RRGGBB" values filled in by prepareWebSettings and injected into the
     * page's button styles.
     */
    private String webUrl = "", postRequestData = "", yellowButtonColor = "", blueButtonColor = "";
    private ConstraintLayout clHeader;

    /**
     * Chooses the analytics screen, the option value posted with the form and which set of button
     * styles executeJavascript applies.
     */
    private boolean isFromProfileScreen = false;
    private WebView webView;
    private View mViewNoInternet;
    /**
     * Null until resetAndRedirect first runs, so the cancel steps check it before removing the
     * runnable.
     */
    private Handler handler = null;
    private Runnable runnable;

    public WebViewFragment() {
    }

    public WebViewFragment(Bundle bundle) {
        // Kept as the arguments, so that a fragment the system recreates reads it in onCreate too.
        setArguments(bundle);
    }

    /**
     * A missing "webUrl" key leaves the url empty, and a missing "is_from_profile_screen" key
     * reads as false, which selects the payment analytics screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webUrl = mBundle.containsKey("webUrl") ? mBundle.getString("webUrl") : "";
        isFromProfileScreen = mBundle.containsKey("is_from_profile_screen") && mBundle.getBoolean("is_from_profile_screen");
        if (isFromProfileScreen) {
            setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.ProfileFragment);
        } else {
            setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.PaymentFragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    /**
     * These views must be found before loadWebView, prepareWebSettings or showInternetLayout run,
     * since all of them use the fields without a null check.
     */
    @Override
    public void initComponents(View view) {
        webView = view.findViewById(R.id.frg_webView);
        clHeader = view.findViewById(R.id.header_web_view);
        mViewNoInternet = view.findViewById(R.id.layout_no_internet);
    }

    @Override
    public void setListener() {

    }

    /**
     * With isLoadFromBack true the page loads only after the authentication check passes. With
     * false it loads at once, as showInternetLayout(true) does.
     */
    public void loadWebView(boolean isLoadFromBack) {

        // Cancels a back press still pending from resetAndRedirect, so a reload started within the
        // 2000 ms is not followed by leaving the screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);

        }
        mViewNoInternet.setVisibility(View.GONE);

        if (isLoadFromBack) {
            if (HelperMethods.checkNetwork(mContext)) {
                checkAuthenticateUserOrNotApi(true, true, authResult -> {
                    if (isAdded()) {
                        // A result of 0 loads the page, 1 clears the preferences, sets the
                        // auth-fail alert flag and goes back, and any other result shows the
                        // no-internet layout. isAdded guards all three, so a reply after the
                        // fragment is detached does nothing.
                        if (authResult == 0) {
                            showDialog();
                            prepareWebSettings();
                        } else if (authResult == 1) {
                            ApplicationSharedPreferences.resetSharedPrefs(mContext);
                            ApplicationSharedPreferences.set(getString(R.string.PREFS_IS_SHOW_AUTH_FAIL_ALERT), true, mContext);
                            mActivity.onBackPressed();
                        } else {
                            showInternetLayout(false);
                        }
                    }

                });
            } else {
                showInternetLayout(false);
            }
        } else {
            showDialog();
            prepareWebSettings();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The header is hidden, so the page fills the layout.
     */
    @Override
    public void prepareViews() {
        clHeader.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void prepareWebSettings() {
        // The WebView stays hidden until onProgressChanged reports 100 and the fade-in runs.
        webView.setVisibility(View.INVISIBLE);
        WebSettings settings = webView.getSettings();

        settings.setAllowContentAccess(true);
        settings.setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Cache, form data and history are cleared on each load so nothing from an earlier page or
        // user carries into the new post.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(false);

        // The user agent is replaced with the plain string "Android" rather than extended.
        webView.getSettings().setUserAgentString("Android");
        // Web storage and all cookies are removed, and flush writes the cookie removal to storage,
        // so the page sees only the token in the posted body.
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // The client handles certificate errors, link interception, the dialog at page start and
        // the restyling at page end.
        webView.setWebViewClient(new SSLTolerantWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is off in the settings, but a prompt that still arrives is granted
                // for that origin without being remembered.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress below 100 keeps the WebView hidden, so a redirect or a second page also
                // stays hidden until it has fully loaded.
                if (newProgress == 100) {
                    showWebViewsVisibilityAnimation();
                    dismissDialog();
                } else {
                    webView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The mask keeps only the red, green and blue bytes, so an opaque colour 0xFF1E88E5
        // becomes "#1E88E5" with the alpha byte dropped.
        yellowButtonColor = String.format("#%06X", 0xFFFFFF & (ContextCompat.getColor(mContext, R.color.colorOrange)));
        blueButtonColor = String.format("#%06X", 0xFFFFFF & (ContextCompat.getColor(mContext, R.color.colorBlue)));
        // Network is checked again here because loadWebView(false) calls this method without
        // checking.
        if (HelperMethods.checkNetwork(mContext)) {
            try {
                String param = isFromProfileScreen ? "personalinfo" : "paymentinfo";
                // Each value is form-encoded, so a user name "a b" is sent as "a+b". UTF-8 is a
                // charset Java always supports, so the catch is not reached in practice.
                postRequestData = "token=" + URLEncoder.encode(ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext), "UTF-8") + "&mode=" + URLEncoder.encode("white", "UTF-8") + "&customerID=" + URLEncoder.encode(ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_USER_NAME), "", mContext), "UTF-8") + "&mobileuniqueid=" + URLEncoder.encode(HelperMethods.getDeviceID(mContext), "UTF-8") + "&option=" + URLEncoder.encode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The body is sent as a POST in the platform's default charset. Since the encoded text
            // is plain ASCII, the bytes are the same in any charset.
            webView.postUrl(webUrl, postRequestData.getBytes());
        } else {
            showInternetLayout(false);
            dismissDialog();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {

    }

    /**
     * Asks before handing the link to another app through an ACTION_VIEW intent. mContext is cast
     * to Activity, so it must be one here.
     */
    private void askForPermission(final Uri uri) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.dialog_tittle));
        builder.setMessage(getResources().getString(R.string.dialog_msg));
        builder.setPositiveButton(getString(R.string.open), (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Called from onPageFinished with the finished page's url. Each style change is a separate
     * evaluation, so a missing button that makes one script throw does not stop the others.
     */
    private void executeJavascript(WebView view, String pageUrl) {
        if (isFromProfileScreen) {
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"background\",'" + yellowButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"color\", \"black\");", null);
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'" + blueButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"white\");", null);
            // This runs after the blue style above, so on the change-password page the first
            // btn-primary button ends up yellow with black text.
            if (pageUrl.contains("user/changepassword")) {
                view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'" + yellowButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"black\");", null);
            }
            //Remove the underline from the first btn-primary button.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.textDecoration ='none';", null);

            //Re-check authentication when the page shows a response message.
            view.evaluateJavascript("(function() { return (document.getElementById('response_container').innerHTML); })();",
                    s -> {
                        // evaluateJavascript returns the result as JSON, so an empty container
                        // arrives as "\"\"" and a missing value as "null". Only real message text
                        // starts a new authentication check.
                        if (s != null && !s.trim().isEmpty() && !s.equalsIgnoreCase("null") && !s.equalsIgnoreCase("\"\"") && !s.equalsIgnoreCase("") && s.trim().length() > 0) {
                            checkAuthenticateUserOrNotApi();
                        }
                    });

        } else {
            //Set the color of the first btn-success button.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"background\",'" + yellowButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"color\", \"black\");", null);
            //Set the color of the first btn-primary button.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'" + blueButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"white\");", null);
            //Remove the underline from the first btn-success button.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-success\")[0].style.textDecoration ='none';", null);
            //Remove the underline from the first btn-primary button.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.textDecoration ='none';", null);

            //Set the second btn-primary button to yellow.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[1].style.setProperty(\"background\",'" + yellowButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[1].style.setProperty(\"color\", \"black\");", null);
            //Set the third btn-primary button to blue.
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[2].style.setProperty(\"background\",'" + blueButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[2].style.setProperty(\"color\", \"white\");", null);
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[2].style.textDecoration ='none';", null);

        }

    }

    /**
     * Each WebView event here works on the fragment's fields, so the client belongs to the
     * fragment that created it.
     */
    private class SSLTolerantWebViewClient extends WebViewClient {

        @Override

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            String message = getString(R.string.ssl_certificate_error_msg);

            // An error type not listed keeps the generic message set just above.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = getString(R.string.ssl_certificate_untrusted_authority);
                    break;
                case SslError.SSL_EXPIRED:
                    message = getString(R.string.ssl_certificate_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = getString(R.string.ssl_certificate_hostname_mismatch);
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = getString(R.string.ssl_certificate_not_valid);
                    break;
            }

            // Cancelling stops the page from loading, and the dialog then tells the user which
            // certificate problem was found.
            handler.cancel();

            builder.setTitle(getString(R.string.ssl_certificate_error));
            builder.setMessage(message);
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            final AlertDialog dialog = builder.create();
            // The dialog is shown only while the activity is not finishing, and the progress
            // dialog is closed in either case.
            if (!((Activity) mContext).isFinishing()) {
                dialog.show();
            }
            dismissDialog();
        }

        /**
         * Runs for every resource the page fetches, so the button styles are applied again as
         * parts of the page arrive. The personal-info check looks at the fragment's starting
         * webUrl, not at the resource url.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            if (isFromProfileScreen) {
                view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'" + blueButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"white\");", null);
                //Remove the underline from the first btn-primary button.
                view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.textDecoration ='none';", null);
            }
            view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"background\",'" + yellowButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"color\", \"black\");", null);

            if (webUrl.contains("user/personalinfo")) {
                view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'" + blueButtonColor + "');" + "" + "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"white\");", null);
            }
        }

        /**
         * Returning true stops the WebView from loading a matching link and asks the user to open
         * it outside instead. Any other link loads in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url != null && (url.startsWith("https://media.commuter.example") || url.startsWith("http://media.commuter.example"))) {
                askForPermission(Uri.parse(url));
                return true;
            }

            return false;
        }


        /**
         * The same check for the request-based callback, which the platform calls from API 24.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Uri uri = request.getUrl();

            if (uri != null && (uri.toString().startsWith("https://media.commuter.example") || uri.toString().startsWith("http://media.commuter.example"))) {
                askForPermission(uri);
                return true;
            }

            return false;
        }


        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        /**
         * Each new page hides the WebView and shows the dialog, which onProgressChanged undoes at
         * full progress.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.INVISIBLE);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            // The finished page's url is passed on.
            executeJavascript(view, url);

        }
    }

    /**
     * Alpha is set to zero first so the animation always runs from fully transparent. The view
     * becomes VISIBLE only when the 1000 ms animation ends.
     */
    private void showWebViewsVisibilityAnimation() {

        webView.setAlpha(0.0f);
        webView.animate().alpha(1.0f).setDuration(1_000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                webView.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * With true the page reloads at once without the authentication check. With false the
     * no-internet layout replaces the WebView. Both need the fragment to be added.
     */
    public void showInternetLayout(boolean isConnected) {
        if (isAdded()) {
            if (isConnected) {
                mViewNoInternet.setVisibility(View.GONE);
                loadWebView(false);
            } else {
                mViewNoInternet.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks with the server that the stored token is still valid for this device and user name.
     * Nothing is sent until the token-generation flag is set. onEvent sets the flag and calls this
     * method again.
     */
    private void checkAuthenticateUserOrNotApi() {
        if (HelperMethods.checkNetwork(mContext)) {
            if (Constants.isTokenGenerateAPICallSuccess) {
                showDialog();
                MdtApiInterface mdtApiInterface = HelperMethods.getAppClassInstance(mContext).getMdtApiInterface();
                HashMap map = new HashMap<>();
                map.put("mobileuniqueid", HelperMethods.getDeviceID(mContext));
                map.put("username", ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_USER_NAME), "", mContext));

                System.out.println("DEV- Web Fragment -CALL-TOKEN API");

                // The Authorization value is the token type, a space and the access token, for
                // example "Bearer abc".
                Call<AuthenticationResponseModel> call = mdtApiInterface.checkAuthenticatedOrNot(map, ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_TOKEN_TYPE), "", mContext) + " " + ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_ACCESS_TOKEN), "", mContext));

                call.enqueue(new Callback<AuthenticationResponseModel>() {
                    @Override
                    public void onResponse(Call<AuthenticationResponseModel> call, Response<AuthenticationResponseModel> response) {
                        dismissDialog();

                        // A 200 reply passes only when its auth code equals "Successful" ignoring
                        // case. A missing body, any other code and any other status except 401 all
                        // clear the session and go back.
                        if (response.code() == Constants.CODE_200) {
                            AuthenticationResponseModel model = response.body();
                            if (model != null) {
                                if (!model.getAuthCode().equalsIgnoreCase("Successful")) {
                                    resetAndRedirect();
                                }
                            } else {
                                resetAndRedirect();
                            }
                        } else if (response.code() == Constants.CODE_401) {
                            // On 401 a new token is requested and the check is repeated once it
                            // succeeds. If it fails, nothing further happens here.
                            callTokenApi(true, true, success -> {
                                if (success) {
                                    checkAuthenticateUserOrNotApi();
                                }
                            });
                        } else {
                            resetAndRedirect();
                        }
                    }

                    // A network failure is handled like a failed check.
                    @Override
                    public void onFailure(Call<AuthenticationResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        dismissDialog();

                        resetAndRedirect();
                    }
                });

            }

        } else {
            // Without a network the user is told so and still logged out, since the token cannot
            // be confirmed.
            HelperMethods.showToast(mContext, mContext.getString(R.string.no_internet_connection_msg));
            dismissDialog();
            resetAndRedirect();
        }
    }

    private void resetAndRedirect() {
        ApplicationSharedPreferences.resetSharedPrefs(mContext);
        ApplicationSharedPreferences.set(mContext.getString(R.string.PREFS_IS_SHOW_LOGIN_ALERT), true, mContext);
        // The back press runs 2000 ms later on the main thread, and only while this screen is
        // still added, so a reply that arrives after the user left moves no other screen. Handler
        // and runnable are kept in fields so loadWebView and onDestroyView can cancel it. Each
        // call replaces both fields, so only the latest scheduled runnable can be removed.
        handler = new Handler(Looper.getMainLooper());
        runnable = () -> {
            mActivity.onBackPressed();
        };
        if (isAdded()) {
            handler.postDelayed(runnable, 2000);
        }
    }

    /**
     * Removes a pending back press so it cannot run against the activity after this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * The event is sticky, so one posted before this fragment subscribed is still delivered. It is
     * handled on the main thread, after the posting code has run, since the check shows dialogs
     * and toasts. It is removed after handling so it is not delivered again, whether or not the
     * token succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
    @Override
    public void onEvent(final Events.TokenGeneratedSuccessfullyUpdate event) {
        if (event.getTokenGeneratedSuccessfully()) {
            Constants.isTokenGenerateAPICallSuccess = true;
            checkAuthenticateUserOrNotApi();
        }

        EventBus.getDefault().removeStickyEvent(event);
    }
}
