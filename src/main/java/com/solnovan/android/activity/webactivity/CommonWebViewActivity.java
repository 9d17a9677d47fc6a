/*
 * Shows a web page in a WebView, with the header title, the URL and the analytics screen all taken
 * from the launch bundle. initComponents reads the bundle, opens the loading dialog and calls
 * prepareWebSettings. That method wipes the cache, cookies and web storage, installs the page and
 * chrome clients, and then either loads the URL or shows the no-internet view. The chrome client
 * fades the WebView in and closes the dialog when progress reaches 100. Links on the media host go
 * through a confirmation dialog and open outside the app. A connectivity receiver, live between
 * onStart and onStop, reruns the whole setup when the connection comes back.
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
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.solnovan.android.R;
import com.solnovan.android.activity.BaseActivity;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private WebView webView;
    private ImageButton ivBack;
    /**
     * Filled from the bundle keys "title", "webUrl" and "web_type" in initComponents; a missing
     * bundle or key leaves the empty string rather than null.
     */
    private String title = "", webUrl = "", webType = "";
    private BroadcastReceiver broadcastReceiver;
    private View mViewNoInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Created once here; onStart registers it and onStop unregisters it, so it only listens
        // while the screen is started.
        broadcastReceiver = new ConnectivityReceiver();
    }

    @Override
    public void initComponents() {
        if (mBundle != null) {
            title = mBundle.containsKey("title") ? mBundle.getString("title") : "";
            webUrl = mBundle.containsKey("webUrl") ? mBundle.getString("webUrl") : "";
            webType = mBundle.containsKey("web_type") ? mBundle.getString("web_type") : "";
        }
        // Picks the analytics screen from webType; for example "faq" records the FAQ screen, while
        // an empty or unknown value falls through to default and sets no analytics view.
        switch (webType) {
            case "faq":
                setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.FaqWebViewActivity);
                break;
            case "ride_partner":
                setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.RidePartnerWebViewActivity);
                break;
            case "terms_condition":
                setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.TermsAndConditionWebViewActivity);
                break;
            case "about_us":
                setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.AboutUsWebViewActivity);
                break;
            case "passenger_feedback":
                setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.PassengerFeedbackWebViewActivity);
                break;
            default:
                break;
        }
        webView = findViewById(R.id.webView);
        ivBack = findViewById(R.id.ivBack);
        mViewNoInternet = findViewById(R.id.layout_no_internet);
        // The loading dialog opens before any load starts; it is closed by onProgressChanged at
        // 100, or straight away when there is no network.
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
        webView.getSettings().setJavaScriptEnabled(true);
        // Runs on every call, including when a regained connection reruns this method, so each
        // load starts with an empty cache and no back history.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setGeolocationEnabled(false);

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
                // Grants the origin (second argument true) without retaining the grant (third
                // argument false), so a later request from the page reaches this method again.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 means the page has fully loaded; only then does the fade-in run and
                // the loading dialog close.
                if (newProgress == 100) {
                    showWebViewsVisibilityAnimation();
                    dismissDialog();
                }
            }
        });

        // With a network the URL is loaded with a GET. Without one, the WebView is hidden, the
        // no-internet layout is shown and the dialog is closed here, because no progress callback
        // will arrive to close it.
        if (HelperMethods.checkNetwork(mContext)) {
            webView.loadUrl(webUrl);
        } else {
            mViewNoInternet.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            dismissDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    /**
     * Asks before leaving the app: the positive button fires an ACTION_VIEW intent so the system
     * picks an outside app for the URL, and the negative button only closes the dialog.
     */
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

        // mContext is cast to Activity, so it must be this activity; the dialog is skipped once
        // the activity is finishing, since a window cannot be shown for a finishing activity.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    private class SSLTolerantWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView abandon the request that hit the certificate error, so
            // that page is not loaded.
            handler.cancel();
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            String errorMsg = getString(R.string.ssl_certificate_error_msg);
            // Chooses a specific message for the four primary errors listed; any other code keeps
            // the generic message set just above.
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
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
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
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so connectivity changes are ignored while the
        // screen is stopped.
        mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect the no-internet layout is hidden and prepareWebSettings runs again, which
        // clears data and reloads webUrl from scratch; on disconnect the WebView is only hidden
        // and keeps its current page.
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
     * Drops alpha to 0 at once and animates it to 1 over 1000 ms; the view becomes VISIBLE only
     * when the animation ends, so a WebView set to GONE stays hidden for that second.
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
        // Listens for the platform connectivity-change broadcast; no receiver is registered when
        // mActivity is null.
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
