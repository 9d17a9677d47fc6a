/*
 * Puts the social media title and address into mBundle ahead of the shared web view setup,
 * overwriting any the caller passed, and then tags the screen for analytics.
 */
package com.solnovan.android.activity;

import com.solnovan.android.activity.webactivity.CommonWebViewActivity;
import com.solnovan.android.utils.Constants;

/**
 * The social media page, in the app's web view screen.
 */
public class SocialMediaActivity extends CommonWebViewActivity {

    @Override
    public void initComponents() {
        mBundle.putString(Constants.WEB_TITLE, "Social Media");
        mBundle.putString(Constants.WEB_URL, Constants.TRI_RAIL_URL_HTTPS + "pages/view/social-media");
        super.initComponents();
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.SocialMediaActivity);
    }
}
