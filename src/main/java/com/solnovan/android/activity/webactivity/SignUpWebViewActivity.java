/*
 * Shows the sign-up or password-reset web form in a WebView by POSTing the stored access token to
 * the bundle's URL. The is_from_sign_up_screen flag picks the analytics screen, the option sent in
 * the body and which page elements get restyled or hidden. prepareWebSettings hides the WebView,
 * wipes stored web data, installs the clients and posts the form. The page client then injects
 * JavaScript on each resource load and page finish to recolor buttons. For reset pages, a handler
 * repeats the success-button styling every 500 ms until the activity is destroyed, and a regained
 * connection reruns the setup.
 */
package com.solnovan.android.activity.webactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.solnovan.android.R;
import com.solnovan.android.activity.BaseActivity;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SignUpWebViewActivity extends BaseActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private WebView webView;
    private ImageButton ivBack;
    private String title = "", webUrl = "";
    private BroadcastReceiver broadcastReceiver;
    private View mViewNoInternet;
    /**
     * postRequestData holds the form-encoded POST body built in prepareWebSettings.
     * yellowButtonColor holds the "#RRGGBB" text injected into page styles; for example, an ARGB
     * color 0xFFFF9800 masked with 0xFFFFFF gives 0xFF9800 and formats as "#FF9800".
     */
    private String postRequestData = "", yellowButtonColor = "";
    private boolean isFromSignUpScreen = false;
    /**
     * Both the handler and its runnable are kept so that a new schedule, or onDestroy, can remove
     * the pending post.
     */
    private Handler handlerButtonStyle = null;
    private Runnable runnableButtonStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Override
    public void initComponents() {
        if (mBundle != null) {
            title = mBundle.containsKey("title") ? mBundle.getString("title") : "";
            webUrl = mBundle.containsKey("webUrl") ? mBundle.getString("webUrl") : "";
            // True only when the key exists and holds true. A missing bundle or key gives false,
            // which selects the password-reset analytics, the "forgot" option and the repeating
            // success-button styling.
            isFromSignUpScreen = mBundle.containsKey("is_from_sign_up_screen") && mBundle.getBoolean("is_from_sign_up_screen");
        }
        if (isFromSignUpScreen) {
            setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SignUpWebViewActivity);
        } else {
            setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.ForgotPasswordWebViewActivity);
        }
        webView = findViewById(R.id.webView);
        ivBack = findViewById(R.id.ivBack);
        mViewNoInternet = findViewById(R.id.layout_no_internet);
        showDialog();
        prepareWebSettings();
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        setHeaderView(R.color.colorPrimary, true, false, false,
                title, R.color.colorWhite, false, false, false, false);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void prepareWebSettings() {
        // Starts hidden; the WebView shows only at the end of the fade that begins at progress
        // 100, and onPageStarted hides it again for each new page.
        webView.setVisibility(View.INVISIBLE);
        WebSettings webSettings = webView.getSettings();
        // Lets the page read content URIs and leaves network fetches unblocked.
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(false);
        // Replaces the whole default user-agent string with "Android", so the server sees exactly
        // that value on every request.
        webSettings.setUserAgentString("Android");

        // clear web cookie and storage data
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // Cancels the load on SSL certificate errors and tells the user why
        webView.setWebViewClient(new SSLTolerantWebViewClient());

        // Answers geolocation requests without showing a prompt
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each page start hides the WebView and opens the dialog; reaching 100 undoes
                // both, and the view becomes visible when the one-second fade ends.
                if (newProgress == 100) {
                    showWebViewsVisibilityAnimation();
                    dismissDialog();
                }
            }
        });

        // Converts the orange theme color to a hex string for the injected styles
        yellowButtonColor = String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(mContext, R.color.colorOrange));

        if (HelperMethods.checkNetwork(mContext)) {
            try {
                // For example, on the sign-up flow a stored token "abc+1" yields
                // "token=abc%2B1&mode=white&option=register"; the reset flow sends "option=forgot"
                // instead.
                String option = isFromSignUpScreen ? "register" : "forgot";
                postRequestData = "token=" + URLEncoder.encode(ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext), "UTF-8") + "&mode=" + URLEncoder.encode("white", "UTF-8") + "&option=" + URLEncoder.encode(option, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // postUrl sends the body as a form POST; after URL encoding the body is plain ASCII,
            // so getBytes gives one byte per character.
            webView.postUrl(webUrl, postRequestData.getBytes());
        } else {
            mViewNoInternet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            dismissDialog();
        }
    }

    /**
     * Styles the success button once immediately and then every 500 ms. Any earlier chain is
     * removed first, so calling this on every page commit still leaves a single loop. The new
     * Handler binds to the calling thread's looper, which is the main thread for WebViewClient
     * callbacks.
     */
    private void scheduleButtonStyleRepeatCall() {
        if (handlerButtonStyle != null) {
            handlerButtonStyle.removeCallbacks(runnableButtonStyle);
        }
        handlerButtonStyle = new Handler();
        runnableButtonStyle = () -> {
            // Here we set the background and text color of the success button
            webView.evaluateJavascript(
                    "javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"background\",'"
                            + yellowButtonColor + "');javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"color\", \"black\");", null);

            // Here we get rid of the text-decoration on the buttons
            webView.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-success\")[0].style.textDecoration ='none';", null);
            // The runnable reposts itself, which forms the loop; it stops only when
            // removeCallbacks runs in this method or in onDestroy.
            handlerButtonStyle.postDelayed(runnableButtonStyle, 500);
        };
        handlerButtonStyle.post(runnableButtonStyle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void askForPermission(Uri url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.dialog_tittle));
        builder.setMessage(getResources().getString(R.string.dialog_msg));
        builder.setPositiveButton(getString(R.string.open),
                (dialogInterface, i) -> startActivity(
                        new Intent(Intent.ACTION_VIEW, url)));
        builder.setNegativeButton(getString(R.string.cancel),
                (dialogInterface, i) -> dialogInterface.dismiss());
        AlertDialog dialog = builder.create();

        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    private class SSLTolerantWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abandon the request that hit the certificate error.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String errorMsg = getString(R.string.ssl_certificate_error_msg);
            // Chooses a specific message for the four primary errors listed; any other code keeps
            // the generic message.
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    errorMsg = getString(R.string.ssl_certificate_untrusted_authority);
                    break;
                case SslError.SSL_EXPIRED:
                    errorMsg = getString(R.string.ssl_certificate_expired);
                    break;
                case SslError.SSL_IDMISMATCH:
                    errorMsg = getString(R.string.ssl_certificate_hostname_mismatch);
                    break;
                case SslError.SSL_NOTYETVALID:
                    errorMsg = getString(R.string.ssl_certificate_not_valid);
                    break;
            }
            builder.setTitle(getString(R.string.ssl_certificate_error));
            builder.setMessage(errorMsg);
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            final AlertDialog dialog = builder.create();
            if (!((Activity) mContext).isFinishing()) {
                dialog.show();
            }
            // Closes the loading dialog right here once the load is cancelled, rather than waiting
            // for onProgressChanged.
            dismissDialog();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Reapplies the button script for every resource the page loads, so buttons that
            // appear after an earlier attempt are styled as well.
            executeJavascript(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("https://media.commuter-app.example")
                    || url.startsWith("http://media.commuter-app.example"))) {
                askForPermission(Uri.parse(url));
                return true;
            }
            return false;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final Uri url = request.getUrl();
            if (url != null && (url.toString().startsWith("https://media.commuter-app.example") ||
                    url.toString().startsWith("http://media.commuter-app.example"))) {
                askForPermission(url);
                return true;
            }
            return false;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            // Only password-reset pages start the repeating success-button styling, and each newly
            // committed page restarts it.
            if (!isFromSignUpScreen)
                scheduleButtonStyleRepeatCall();
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each navigation hides the WebView and reopens the loading dialog until
            // onProgressChanged reaches 100 again.
            webView.setVisibility(View.INVISIBLE);
            showDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            executeJavascript(view);
        }
    }

    /**
     * Gives the first element with class btn-primary the orange background from yellowButtonColor,
     * black text and no text decoration. If no such element exists, indexing [0] yields undefined
     * and the script throws inside the page, changing nothing. Passing a null callback means
     * results and errors are ignored.
     */
    private void executeJavascript(WebView view) {
        // Here we set the background and text color of the primary button
        view.evaluateJavascript(
                "javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"background\",'"
                        + yellowButtonColor + "');javascript:document.getElementsByClassName(\"btn-primary\")[0].style.setProperty(\"color\", \"black\");", null);

        // Here we get rid of the text-decoration on the buttons
        view.evaluateJavascript("javascript:document.getElementsByClassName(\"btn-primary\")[0].style.textDecoration ='none';", null);


        // On the sign-up flow, also hides the elements with ids return_button-content and
        // logo-cart-content by setting display to none.
        if (isFromSignUpScreen) {
            view.evaluateJavascript("javascript:document.getElementById(\"return_button-content\").style.display='none';", null);
            view.evaluateJavascript("javascript:document.getElementById(\"logo-cart-content\").style.display='none';", null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 500 ms styling loop, so the runnable no longer calls evaluateJavascript on
        // webView after the activity is destroyed.
        if (handlerButtonStyle != null) {
            handlerButtonStyle.removeCallbacks(runnableButtonStyle);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect the whole setup reruns: data is cleared again and the form is reposted with
        // a freshly built body.
        if (isConnected) {
            showDialog();
            mViewNoInternet.setVisibility(View.GONE);
            showWebViewsVisibilityAnimation();
            prepareWebSettings();
        } else {
            mViewNoInternet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops alpha to 0 at once and animates it to 1 over 1000 ms; the view is made VISIBLE only
     * when the animation ends.
     */
    private void showWebViewsVisibilityAnimation() {
        webView.setAlpha(0f);
        webView.animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        webView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the platform connectivity-change broadcast; onStop removes the registration
        // again.
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
