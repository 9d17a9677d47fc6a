/*
 * Takes the title and address from the TITTLE and URL entries of mBundle and copies them into
 * WEB_TITLE and WEB_URL. It does this before the shared web view setup runs, then tags the screen
 * for analytics.
 */
package com.solnovan.android.activity.webactivity;

import com.solnovan.android.utils.Constants;

/**
 * A fares page in the app's web view screen: the page and title given as "url" and "TITTLE", or
 * the fare information page when none are given.
 */
public class FareWebViewActivity extends CommonWebViewActivity {

    @Override
    public void initComponents() {
        // Bundle.getString with a default gives the fares fallback only when the key is missing or
        // holds null. An empty string passes through as the title.
        mBundle.putString(Constants.WEB_TITLE, mBundle.getString(Constants.TITTLE, Constants.TAG_SCREEN_TITTLE_FARES));
        mBundle.putString(Constants.WEB_URL, mBundle.getString(Constants.URL, Constants.FARE_URL));
        super.initComponents();
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.FareWebActivity);
    }
}
