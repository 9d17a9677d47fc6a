/*
 * Fixes the title to the privacy policy constant and the address to the site's privacy policy
 * page. It sets both before the shared web view setup, then records analytics.
 */
package com.solnovan.android.activity.webactivity;

import com.solnovan.android.utils.Constants;

/**
 * The privacy policy page, in the app's web view screen.
 */
public class PrivacyWebActivity extends CommonWebViewActivity {

    @Override
    public void initComponents() {
        mBundle.putString(Constants.WEB_TITLE, Constants.TAG_SCREEN_TITTLE_PRIVACY_POLICY);
        mBundle.putString(Constants.WEB_URL, Constants.TRI_RAIL_URL_HTTPS + "pages/view/privacy-policy");
        super.initComponents();
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.PrivacyPolicyWebActivity);
    }
}
