/*
 * Sets the destinations page title and address in mBundle, then runs the shared web view setup and
 * names the screen for analytics. putString replaces any title or address the caller left in the
 * bundle.
 */
package com.solnovan.android.activity;

import com.solnovan.android.activity.webactivity.CommonWebViewActivity;
import com.solnovan.android.utils.Constants;

/**
 * The destinations page (places to go along the line), in the app's web view screen.
 */
public class DestinationsActivity extends CommonWebViewActivity {

    @Override
    public void initComponents() {
        mBundle.putString(Constants.WEB_TITLE, "Destinations");
        mBundle.putString(Constants.WEB_URL, Constants.TRI_RAIL_URL_HTTPS + "pages/view/destinations");
        super.initComponents();
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.DestinationsActivity);
    }
}
