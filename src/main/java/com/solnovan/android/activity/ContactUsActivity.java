/*
 * Shows the contact screen, with a back button, a feedback link that opens an in-app web page, and
 * two phone entries that each ask for confirmation before dialing. Setup follows BaseActivity:
 * setContentView drives initComponents, setListener and prepareViews, and then a screen analytics
 * event is logged.
 */
package com.solnovan.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import com.solnovan.android.R;
import com.solnovan.android.activity.webactivity.CommonWebViewActivity;
import com.solnovan.android.components.CustomTextView;
import com.solnovan.android.utils.Constants;
import com.solnovan.android.utils.HelperMethods;

public class ContactUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ContactUsActivity";
    /**
     * This field hides the base ivBack, but both end up holding the same view because both lookups
     * query the same id.
     */
    private ImageButton ivBack;
    private CustomTextView tv_passenger_feedback;
    private CustomTextView tv_phone;
    private CustomTextView tv_tdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setAnalyticsView(Constants.SCREEN_ANALYTICS_NAME_ENUM.ContactUsActivity);
    }

    @Override
    public void initComponents() {
        ivBack = findViewById(R.id.ivBack);
        tv_phone = findViewById(R.id.tv_phone);
        tv_tdd = findViewById(R.id.tv_tdd);
        tv_passenger_feedback = findViewById(R.id.tv_passenger_feedback);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_tdd.setOnClickListener(this);
        tv_passenger_feedback.setOnClickListener(this);
    }

    @Override
    public void prepareViews() {
        // Sets a blue header with only the back button visible and a white label from the
        // contact-us title; every other icon and the edit text are hidden.
        setHeaderView(R.color.colorBlue, true, false, false, getResources().getString(R.string.tittle_contact_us), R.color.colorWhite, false,false,false, false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_passenger_feedback:
                // Skips the launch while the activity is finishing; the bundle passes a title, a
                // page address and a web_type key to CommonWebViewActivity.
                if (!isFinishing()) {
                    mBundle = new Bundle();
                    mBundle.putString("title", getString(R.string.passenger_feedback_form));
                    mBundle.putString("webUrl", "https://www.commuter-line.example/pages/view/passenger-feedback");
                    mBundle.putString("web_type", "passenger_feedback");
                    startDesireIntent(CommonWebViewActivity.class, mContext,false, 0, mBundle);
                }
                break;
            case R.id.tv_phone:
                callPhone("(800) 555-0100");
                break;
            case R.id.tv_tdd:
                callPhone("711");
                break;
        }


    }

    /**
     * Shows the number in a confirmation dialog; only the positive button dials it through
     * HelperMethods.dialContactPhone, and cancel just closes the dialog.
     */
    private void callPhone(String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(phone);
        builder.setPositiveButton(R.string.btn_call, (dialog, which) -> HelperMethods.dialContactPhone(mContext, phone));
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }
}
