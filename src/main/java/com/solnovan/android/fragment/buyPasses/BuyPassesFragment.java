/*
 * Shows an in-app pass purchase page in a WebView and restyles it to match the app. initComponents
 * starts loadWebView, which registers a connectivity receiver and runs an authentication check. On
 * success, prepareWebSettings wipes WebView state and POSTs the user's token, user name and device
 * id to the store page. The nested WebViewClient and a WebChromeClient keep the page hidden behind
 * a progress dialog until loading reaches 100%, then fade it in. They also inject JavaScript to
 * recolor buttons and swap card images. Connectivity callbacks switch between the page and a
 * no-internet layout, and going back online repeats the authentication check and the reload.
 */
package com.solnovan.android.fragment.buyPasses;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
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
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.solnovan.android.R;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.fragment.BaseFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;
import com.solnovan.android.receiver.ConnectivityReceiver;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.FragmentUtil;
import com.solnovan.android.utils.HelperMethods;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BuyPassesFragment extends BaseFragment implements View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * ivSchedulesIcon is not declared here, so it comes from BaseFragment; this screen borrows it
     * as a wallet button and resets it in onDestroyView.
     */
    private ImageButton ivBack;
    private WebView webView;
    /**
     * Form-encoded body for the POST in prepareWebSettings; it stays empty if encoding throws.
     */
    private String postRequestData = "";
    /**
     * CSS hex strings such as "#FFA500", built in prepareWebSettings and spliced into the injected
     * JavaScript.
     */
    private String yellowButtonColor = "";
    private String blueButtonColor = "";
    /**
     * Asset text used as the src of every pass card image; it is empty if the asset cannot be
     * read.
     */
    private String strImageString = "";
    private View mViewNoInternet;
    /**
     * Held so loadWebView and onDestroy can unregister the same receiver instance that was
     * registered.
     */
    private BroadcastReceiver broadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tags this screen for analytics before any view exists.
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.BuyPassesFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_buy_passes, container, false);
    }

    @Override
    public void initComponents(View v) {
        ivBack = v.findViewById(R.id.ivBack);
        webView = v.findViewById(R.id.webView);
        mViewNoInternet = v.findViewById(R.id.layout_no_internet);
        // Clears a static flag shared through Constants before the first load starts.
        Constants.IS_CHECK_AUTHENTICATION = false;
        loadWebView(true);
    }

    /**
     * set event listeners on views
     */
    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        ivSchedulesIcon.setOnClickListener(this);
    }

    /**
     * set up the header view and its wallet icon
     */
    @Override
    public void prepareViews() {
        // Blue header with the buy-passes title in white; the other flags and zeros are passed
        // straight to BaseFragment's header setup.
        setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.buy_passes_title), R.color.colorWhite, false, true, false, 0,
                0, false);
        // Turns the shared header icon into a wallet shortcut for as long as this fragment's view
        // exists.
        ivSchedulesIcon.setImageResource(R.drawable.ic_wallet_icon);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in onDestroy, so the receiver outlives onDestroyView while the fragment
        // is kept on the back stack.
        if (broadcastReceiver != null) mActivity.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        // Restores the schedules icon before the view goes, because the header icon is shared with
        // other screens.
        ivSchedulesIcon.setImageResource(R.drawable.ic_schedules);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivBack:
                getActivity().onBackPressed();
                break;
            case R.id.ivSchedulesIcon:
                // Opens the wallet on its first tab.
                Constants.currentWalletSelectedTab = 0;
                setButtonActionAnalyticsView(Constants.BUTTON_ACTION_ANALYTICS_NAME_ENUM.WalletButtonAction);
                addNewFragment(mActivity, new WalletFragment(), "Wallet", FragmentUtil.ANIMATION_TYPE.SLIDE_RIGHT_TO_LEFT);
                break;
        }
    }


    /**
     * isFirstTime gates the load; when it is false, the call only re-registers the connectivity
     * listener and a fresh receiver.
     */
    public void loadWebView(final boolean isFirstTime) {
        SolnoVanApplication.getInstance().setConnectivityListener(this);
        // Unregisters any earlier receiver first, so repeated calls never leave two receivers
        // registered.
        if (broadcastReceiver != null) mActivity.unregisterReceiver(broadcastReceiver);
        broadcastReceiver = new ConnectivityReceiver();
        if (mActivity != null) {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mActivity.registerReceiver(broadcastReceiver, intentFilter);
        }

        if (isFirstTime) {
            if (isAdded()) {
                // Keeps the page hidden until the auth check and page load finish.
                webView.setVisibility(View.INVISIBLE);
                if (HelperMethods.checkNetwork(mContext)) {

                    // The callback can arrive after the fragment is detached, so it re-checks
                    // isAdded. A result of 0 loads the page, 1 clears the stored preferences, sets
                    // the auth-fail alert flag and leaves the screen, and any other value shows
                    // the no-internet layout.
                    checkAuthenticateUserOrNotApi(true, true, authResult -> {
                        if (isAdded()) {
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
                    if (isAdded()) {

                        showInternetLayout(false);
                    }
                }
            }

        }
    }

    /**
     * Reads the whole asset into a String with the platform default charset. It returns "" if the
     * open or read throws.
     */
    private String loadCardBackgroundImageData() {
        String finalResult = "";
        try {
            InputStream inputStream = mContext.getAssets().open("card_image_data.txt");
            // available() is used as the size of the whole asset, so one read fills the buffer.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            finalResult = new String(buffer);
        } catch (IOException e) {
        }
        return finalResult;
    }

    /**
     * Resets and configures the WebView, then POSTs the credentials. It must run only after a
     * successful auth check, because it reads the stored access token.
     */
    private void prepareWebSettings() {
        webView.setVisibility(View.INVISIBLE);
        strImageString = loadCardBackgroundImageData();
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Clearing cache, form data, history, web storage and cookies means each visit starts a
        // fresh session keyed only by the POSTed token.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setGeolocationEnabled(false);
        webView.getSettings().setUserAgentString("Android");
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        // Routes SSL errors, link handling, page start and page finish through the nested client
        // below.
        webView.setWebViewClient(new SSLTolerantWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin, GeolocationPermissions.Callback callback) {
                // Grants the requesting origin and does not remember the choice (the third
                // argument is false).
                callback.invoke(origin, true, false);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress reaches 100 only once loading is done. Any lower value re-hides the
                // page, so partly styled content is never shown.
                if (newProgress == 100) {
                    dismissDialog();
                    showWebViewsVisibilityAnimation();
                } else {
                    webView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Drops the alpha byte from the ARGB color int; for example 0xFFFFA500 & 0xFFFFFF =
        // 0xFFA500, which formats as "#FFA500".
        yellowButtonColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.colorOrange)));
        blueButtonColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(mContext, R.color.colorBlue)));
        // The network is checked again because time passes between the auth request and this call.
        if (HelperMethods.checkNetwork(mContext)) {
            try {
                // Each value is URL-encoded in UTF-8 and joined as key=value pairs with &, forming
                // an application/x-www-form-urlencoded body for postUrl.
                postRequestData = "token=" + URLEncoder.encode(ApplicationSharedPreferences.getStringValue(getString(R.string.PREFS_ACCESS_TOKEN), "", mContext), "UTF-8") + "&mode=" + URLEncoder.encode("white", "UTF-8") + "&customerID=" + URLEncoder.encode(ApplicationSharedPreferences.getStringValue(mContext.getString(R.string.PREFS_USER_NAME), "", mContext), "UTF-8") + "&mobileuniqueid=" +
                        URLEncoder.encode(HelperMethods.getDeviceID(mContext), "UTF-8") + "&option=" +
                        URLEncoder.encode("easypass", "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webView.postUrl("https://transitstore.miamidade.gov/agencyview", postRequestData.getBytes()); //loading buy-pass screen for the first time
        } else {
            dismissDialog();
            showInternetLayout(false);
        }
    }


    /**
     * Handles certificate failures, sends links with the media prefix outside the app, and
     * triggers the style injection and loading dialog for this page.
     */
    private class SSLTolerantWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error, so the page never loads over a failed
            // handshake; the dialog below only explains why.
            handler.cancel();

            if (isAdded()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                String message = mContext.getString(R.string.ssl_certificate_error_msg);
                // Known primary errors get a specific message; any other code keeps the generic
                // one set just above.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_EXPIRED:
                        message = getString(R.string.ssl_certificate_expired);
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = getString(R.string.ssl_certificate_hostname_mismatch);
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = getString(R.string.ssl_certificate_not_valid);
                        break;
                    case SslError.SSL_UNTRUSTED:
                        message = getString(R.string.ssl_certificate_untrusted_authority);
                        break;
                }
                builder.setTitle(getString(R.string.ssl_certificate_error));
                builder.setMessage(message);
                builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                final AlertDialog dialog = builder.create();
                // Casts mContext to Activity, so the context must be an Activity. Showing a dialog
                // on a finishing activity would throw.
                if (!((Activity) mContext).isFinishing()) {
                    dialog.show();
                }
                // Hides the progress dialog, because a cancelled load never reaches 100% progress.
                dismissDialog();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Runs on every resource load so elements that appear after the first render get
            // restyled too.
            executeJavascript(view);
        }


        /**
         * String overload used by older API levels. URLs with the media prefix are handed to
         * askForPermission and kept out of the WebView by returning true.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && (url.startsWith("https://media.transit-app.example") || url.startsWith("http://media.transit-app.example"))) {
                askForPermission(Uri.parse(url));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            Uri url = request.getUrl();
            if ((url != null && (url.toString().startsWith("https://media.transit-app.example") || url.toString().startsWith("http://media.transit-app.example")))) {
                askForPermission(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation hides the page and shows the dialog again; onProgressChanged
            // reveals the page.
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
     * Each script is a separate evaluateJavascript call, so if one throws in the page because its
     * element is missing, the later scripts still run.
     */
    private void executeJavascript(WebView view) {

        //Setting Yellow Color To All Buttons Except The Last One
        String javascriptBtnGroup = "var container=document.getElementsByClassName(\"btn-primary\");" +
                "for(var i=0; i<container.length; i++)" +
                "                { if(i != container.length-1)" +
                "                { container[i].style.background='" + yellowButtonColor + "';container[i].style.color=\"black\";" +
                "                }" +
                "                }";
        // With three .btn-primary buttons, indices 0 and 1 turn yellow with black text and index 2
        // is left for the next script.
        view.evaluateJavascript("javascript:" + javascriptBtnGroup, null);

        //Setting Blue Color To The Last Button
        String javascriptLastBtn = "var container=document.getElementsByClassName(\"btn-primary\"); container[container.length-1].style.background='" + blueButtonColor + "';container[container.length-1].style.color=\"white\";";
        view.evaluateJavascript("javascript:" + javascriptLastBtn, null);

        //setting continue shopping & OK button
        view.evaluateJavascript("javascript:" + "document.getElementById(\"continue_shopping\").style.textDecoration ='none';", null);
        view.evaluateJavascript("javascript:" + "document.getElementById(\"continue_shopping\").style.setProperty(\"background\",'" + blueButtonColor + "');javascript:document.getElementById(\"continue_shopping\").style.setProperty(\"color\", \"white\");", null);
        view.evaluateJavascript("javascript:" + "document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"background\",'" + yellowButtonColor + "');javascript:document.getElementsByClassName(\"btn-success\")[0].style.setProperty(\"color\", \"black\");", null);
        view.evaluateJavascript("javascript:" + "document.getElementById(\"close_review_modal_btn\").style.textDecoration ='none';", null);
        view.evaluateJavascript("javascript:" + "document.getElementById(\"close_review_modal_btn\").style.setProperty(\"background\",'" + blueButtonColor + "');javascript:document.getElementById(\"close_review_modal_btn\").style.setProperty(\"color\", \"white\");", null);
        view.evaluateJavascript("javascript:" + "document.getElementsByClassName(\"btn-success\")[1].style.setProperty(\"background\",'" + yellowButtonColor + "');javascript:document.getElementsByClassName(\"btn-success\")[1].style.setProperty(\"color\", \"black\");", null);

        //Passes lists
        String javascriptCardBackgroundImage = "var container=document.getElementsByClassName(\"ec_container\");" +
                "for(var i=0; i<container.length; i++)" +
                "                {if(container[i].children[0].children.length >1)" +
                "                { container[i].children[0].children[0].children[0].src='" + strImageString + "';" +
                "                }else" +
                "                { container[i].children[0].src='" + strImageString + "';" +
                "                }" +
                "                }";
        view.evaluateJavascript("javascript:" + javascriptCardBackgroundImage, null);

        // Only containers with the nested layout get red text on the first grandchild.
        String javascriptBtnGroupCardColor = "var container1=document.getElementsByClassName(\"ec_container\");" +
                "for(var i=0; i<container1.length; i++)" +
                "                {if(container1[i].children[0].children.length >1)" +
                "                { container1[i].children[0].children[0].style.color=\"red\";" +
                "                }" +
                "                }";
        view.evaluateJavascript("javascript:" + javascriptBtnGroupCardColor, null);
    }


    /**
     * Asks before opening the link; Open fires an ACTION_VIEW intent so another app handles the
     * URL. The Activity cast on mContext carries the same precondition as in the SSL handler.
     */
    private void askForPermission(Uri url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.dialog_tittle));
        builder.setMessage(getResources().getString(R.string.dialog_msg));
        builder.setPositiveButton(getString(R.string.open), (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, url)));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        final AlertDialog dialog = builder.create();
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Reloads the page when connectivity returns and shows the no-internet layout when it is
        // lost.
        showInternetLayout(isConnected);
    }

    /**
     * true reruns the same auth flow as loadWebView. false hides the page (GONE) and shows the
     * no-internet view; a connected callback that fails the network check falls back to the false
     * branch.
     */
    private void showInternetLayout(boolean isConnected) {
        if (isAdded()) {
            webView.setVisibility(View.INVISIBLE);
            if (isConnected) {
                mViewNoInternet.setVisibility(View.GONE);
                if (HelperMethods.checkNetwork(mContext)) {

                    checkAuthenticateUserOrNotApi(true, true, authResult -> {
                        if (isAdded()) {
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
                mViewNoInternet.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the listener back on resume, since another screen may have registered itself with
        // the application.
        SolnoVanApplication.getInstance().setConnectivityListener(BuyPassesFragment.this);
        if (getActivity() != null)
            ((MainActivity) getActivity()).hideBottomMenu();//hide bottom menu
    }

    private void showWebViewsVisibilityAnimation() {
        // Fades alpha from 0 to 1 over 1000 ms; visibility changes to VISIBLE only when the
        // animation ends.
        webView.setAlpha(0);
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
}
