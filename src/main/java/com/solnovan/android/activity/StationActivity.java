/*
 * Shows a station's web page inside an embedded WebView. The station is chosen either from a model
 * passed in the launch bundle or from a spinner of stops. The stop list comes from the local
 * database when it holds any stops, and otherwise from a built-in list; a placeholder entry is put
 * in front so spinner positions line up with list indices. A stop id is mapped to a fixed URL,
 * which is loaded only when the network check passes. Links to the media host are handed to an
 * outside app after the user confirms.
 */
package com.solnovan.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.solnovan.android.R;
import com.solnovan.android.adapter.StationInfoAdapter;
import com.solnovan.android.model.getStops.GetStopListResponse;
import com.solnovan.android.model.getStops.StationInfoModel;
import com.solnovan.android.model.stationinfo.StationDataProvider;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperLog;
import com.solnovan.android.utils.HelperMethods;

import java.util.ArrayList;
import java.util.List;

public class StationActivity extends BaseActivity implements StationInfoAdapter.ItemCommentClickListener, View.OnClickListener {

    private static final String TAG = "StationActivity";
    private WebView webView;
    private ImageButton ivBack;
    private Spinner sp_station_info;
    /**
     * Station passed in through the bundle under "MY_RIDE"; when present, its id picks the page
     * loaded at startup without the spinner being touched.
     */
    private StationInfoModel stationInfoModel;
    /**
     * Backing list for the spinner adapter. After prepareViews, index 0 holds the placeholder, so
     * spinner position n always maps to stationList.get(n).
     */
    private List<GetStopListResponse> stationList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.StationActivity);

    }

    @Override
    public void initComponents() {
        sp_station_info = findViewById(R.id.sp_station_info);
        ivBack = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webView);
        // These settings turn on JavaScript, DOM storage, database storage and pinch zoom with the
        // on-screen zoom buttons hidden. Pages are laid out for a wide viewport scaled to fit the
        // screen.
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setGeolocationEnabled(true);
        // The client below handles certificate errors, sends media links out of the WebView and
        // dismisses the loading dialog once a page is visible.
        webView.setWebViewClient(new SSLTolerentWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks. The third argument false means the
                // grant is not remembered, so each later request is answered again here.
                callback.invoke(origin, true, false);
            }
        });
        if (mBundle != null) {
            // The containsKey check leaves stationInfoModel null when the key is absent, so
            // nothing loads until a spinner pick.
            stationInfoModel = mBundle.containsKey("MY_RIDE") ? mBundle.getParcelable("MY_RIDE") : null;
            if (stationInfoModel != null) {
                showWebPage(stationInfoModel.getId());
            }
        }
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        sp_station_info.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 // position 0 is the "Select Your Station" placeholder
                 if(position!=0){
                     // The adapter holds this same list object, so position indexes it directly.
                     // For example, picking position 3 loads the page for
                     // stationList.get(3).getId().
                     showWebPage(stationList.get(position).getId());
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Ids 1 to 19 each map to a fixed station path. Any other id, including the placeholder's 0,
     * keeps the site's home URL. For example, stop id 5 loads the delray-beach page.
     */
    private void showWebPage(int stopID) {
        // The dialog stays up until onPageCommitVisible, onReceivedSslError or the no-network
        // branch below dismisses it.
        showDialog();
        webView.setVisibility(View.VISIBLE);
        String url = "https://www.commuter-line.example/";
        switch (stopID){
            case 1:
                url="https://www.commuter-line.example/stations/mangonia-park";
                break;
            case 2:
                url="https://www.commuter-line.example/stations/west-palm-beach";
                break;
            case 3:
                url="https://www.commuter-line.example/stations/lake-worth";
                break;
            case 4:
                url="https://www.commuter-line.example/stations/boynton-beach";
                break;
            case 5:
                url="https://www.commuter-line.example/stations/delray-beach";
                break;
            case 6:
                url="https://www.commuter-line.example/stations/boca-raton";
                break;
            case 7:
                url="https://www.commuter-line.example/stations/deerfield-beach";
                break;
            case 8:
                url="https://www.commuter-line.example/stations/pompano-beach";
                break;
            case 9:
                url="https://www.commuter-line.example/stations/cypress-creek";
                break;
            case 10:
                url="https://www.commuter-line.example/stations/fort-lauderdale";
                break;
            case 11:
                url="https://www.commuter-line.example/stations/Fort-Lauderdale-Hollywood-International-Airport-at-Dania-Beach";
                break;
            case 12:
                url="https://www.commuter-line.example/stations/sheridan-street";
                break;
            case 13:
                url="https://www.commuter-line.example/stations/hollywood";
                break;
            case 14:
                url="https://www.commuter-line.example/stations/golden-glades";
                break;
            case 15:
                url="https://www.commuter-line.example/stations/opa-locka";
                break;
            case 16:
                url="https://www.commuter-line.example/stations/metrorail-transfer";
                break;
            case 17:
                url="https://www.commuter-line.example/stations/hialeah-market";
                break;
            case 18:
                url="https://www.commuter-line.example/stations/miami-airport";
                break;
            case 19:
                url="https://www.commuter-line.example/stations/miami-central";
                break;

        }

        // Without a network the URL is never loaded; the user gets an alert instead and the dialog
        // is taken down.
        if (HelperMethods.checkNetwork(mContext))
            webView.loadUrl(url);
        else {
            showAlert();
            dismissDialog();

        }


    }

    /**
     * showAlert dismisses the loading dialog itself and then shows a message whose OK button only
     * closes it.
     */
    private void showAlert() {
        dismissDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setMessage("No Internet connection found.");
        alertDialog.setNegativeButton("OK", (dialog, which) -> {

        });
        alertDialog.show();
    }

    @Override
    public void prepareViews() {
         setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.stations), R.color.colorWhite, false, false, false, false);
        // A copy of the built-in list is used, so inserting the placeholder below never changes
        // StationDataProvider.stopListResponses.
        if(dbHelper.dataItemDao().stopCount()==0){
            stationList= new ArrayList<>(StationDataProvider.stopListResponses);
        }else {
            stationList=dbHelper.dataItemDao().getAlLStops();
        }
        // The placeholder gets id 0, which the spinner listener skips on position 0 and which
        // showWebPage would map to the home URL.
        stationList.add(0,new GetStopListResponse(0,101,"Select Your Station",0.0,0.0,"0","0",null,0));
        ArrayAdapter<GetStopListResponse> arrayAdapter=new ArrayAdapter<GetStopListResponse>(mContext, R.layout.row_spinner_search, stationList);
        // The closed spinner uses row_spinner_search for its row, while the open drop-down uses
        // row_spinner.
        arrayAdapter.setDropDownViewResource(R.layout.row_spinner);
        sp_station_info.setAdapter(arrayAdapter);

    }


    @Override
    public void actionRequest(int buttonAction, boolean isDateChange, StationInfoModel stationInfoModels) {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

        }

    }

    /**
     * On any certificate error the load is cancelled and the user sees a message based on the
     * primary error code.
     */
    private class SSLTolerentWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view,final SslErrorHandler handler, SslError error) {
            // cancel() stops the load, and no path in this method lets it go ahead.
            handler.cancel();
             android.app.AlertDialog.Builder builder=new android.app.AlertDialog.Builder(mContext);
            // The generic text stays when the primary error is none of the four codes handled
            // below.
            String message = "SSL Certificate error.";

            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            builder.setTitle("SSL Certificate Error");
            builder.setMessage( message);
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final android.app.AlertDialog dialog = builder.create();
            dialog.show();
            // Takes down the loading dialog so it does not sit behind the error message.
            dismissDialog();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // media links are opened outside the WebView after asking the user
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both the https and http forms of the media host match. Returning true stops the
            // WebView from loading the link, while every other URL returns false and loads in
            // place.
            if (url!=null && (url.startsWith("https://media.commuter-line.example") || url.startsWith("http://media.commuter-line.example"))){
                askForPermission(Uri.parse(url));
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();
            HelperLog.i(TAG, "shouldOverrideUrlLoading: ");
            if (url!=null && (url.toString().startsWith("https://media.commuter-line.example") || url.toString().startsWith("http://media.commuter-line.example"))){
                askForPermission(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            dismissDialog();
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Confirmation dialog. "Open" fires ACTION_VIEW for the URL in whichever app handles it, and
     * "cancel" only closes the dialog.
     */
    private void askForPermission(Uri url) {
         android.app.AlertDialog.Builder builder= new  android.app.AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.dialog_tittle));
        builder.setMessage(getResources().getString(R.string.dialog_msg));
        builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,url);
                startActivity(browserIntent);
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
