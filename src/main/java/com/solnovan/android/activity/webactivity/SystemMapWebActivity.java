/*
 * Sets the system map title and the SYSTEM_MAP address in mBundle, then runs the shared web view
 * setup and records the screen under its own analytics name.
 */
package com.solnovan.android.activity.webactivity;

import com.solnovan.android.utils.Constants;

/**
 * The system map page, in the app's web view screen.
 */
public class SystemMapWebActivity extends CommonWebViewActivity {

    @Override
    public void initComponents() {
        mBundle.putString(Constants.WEB_TITLE, Constants.TAG_SCREEN_TITTLE_SYSTEM_MAP);
        mBundle.putString(Constants.WEB_URL, Constants.SYSTEM_MAP);
        super.initComponents();
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SystemMapWebActivity);
    }
}
