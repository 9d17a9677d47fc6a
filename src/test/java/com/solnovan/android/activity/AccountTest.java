/*
 * Drives the account flows through the test phone against the fake server: sign-in checks, the
 * store pages, sign-out, and being signed out by a sign-in on another device. ShadowPostingWebView
 * records each WebView post, so the tests compare it with the form the store should receive. The
 * form is built from the stored token and device id. The last test points the app's API client at
 * a local HTTP server that refuses sign-in without a message, and checks for the general error.
 */
package com.solnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solnovan.android.AppTest;
import com.solnovan.android.R;
import com.solnovan.android.ShadowPostingWebView;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.webactivity.SignUpWebViewActivity;
import com.solnovan.android.fragment.buyPasses.BuyPassesFragment;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.webservice.MdtApiClient;
import com.solnovan.android.webservice.MdtApiInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Without this shadow, page() could not read the posted URL and form.
 */
@Config(shadows = ShadowPostingWebView.class)
public class AccountTest extends AppTest {

    /**
     * Every store page is expected to post to this address.
     */
    private static final String STORE = "https://transitstore.miamidade.gov/agencyview";

    /**
     * Only works while the login screen is on top, because the fields are looked up on the top
     * activity.
     */
    private void signIn(String email, String password) {
        ((EditText) phone.top().findViewById(R.id.act_login_et_email)).setText(email);
        ((EditText) phone.top().findViewById(R.id.act_login_et_password)).setText(password);
        phone.tap(R.id.act_login_btn_sign_in);
    }

    /**
     * Casts the top activity to MainActivity, so it throws when another screen is on top.
     */
    private Fragment screen() {
        return ((MainActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static ShadowPostingWebView page(View webView) {
        return Shadow.extract(webView);
    }

    /**
     * Reads a stored preference by resource key; an empty string means it is absent.
     */
    private static String pref(int key) {
        return ApplicationSharedPreferences.getStringValue(string(key), "", RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the expected store form from the current preferences, with the token URL-encoded. For
     * example, form("register", false) gives "token=<encoded token>&mode=white&option=register".
     * Passing true adds the signed-in email with @ written as %40 and the raw device id.
     */
    private static String form(String option, boolean withCustomer) throws Exception {
        return "token=" + URLEncoder.encode(pref(R.string.PREFS_ACCESS_TOKEN), "UTF-8") + "&mode=white"
                + (withCustomer ? "&customerID=rider%40example.example&mobileuniqueid=" + pref(R.string.PREFS_DEVICE_UUID) : "")
                + "&option=" + option;
    }

    /**
     * The profile and manage-passes rows must both have the given visibility, and the sign-in/out
     * row must read the given title.
     */
    private void assertAccountRows(int visibility, int signInOut) {
        assertEquals(visibility, phone.top().findViewById(R.id.tv_my_profile).getVisibility());
        assertEquals(visibility, phone.top().findViewById(R.id.tv_my_manage_passes).getVisibility());
        assertEquals(string(signInOut), ((TextView) phone.top().findViewById(R.id.tv_sign_in_out)).getText().toString());
    }

    @Test
    public void signInFromMoreChecksTheFormShowsTheAccountRowsAndSignOutHidesThem() throws Exception {
        start();
        // A fresh start is signed out.
        assertAccountRows(View.GONE, R.string.title_sign_in);
        phone.tap(R.id.tv_sign_in_out);
        // Each bad attempt below must be rejected with its own toast before any other check.
        signIn("", "");
        assertEquals(string(R.string.login_enter_email), phone.toast());
        signIn("rider.example", "RiderPass1");
        assertEquals(string(R.string.login_enter_valid_email), phone.toast());
        signIn("rider@example.example", "Rider1");
        assertEquals(string(R.string.login_enter_valid_password), phone.toast());
        signIn("rider@example.example", "RiderPass2");
        // This address and password pass the form checks, but the server refuses the pair.
        assertEquals(string(R.string.login_sign_in_invalid_username_password), phone.toast());
        signIn("locked@example.example", "LockedOut9");
        assertEquals(string(R.string.login_sign_account_lock), phone.toast());
        // After all the refusals the login screen is still on top.
        assertEquals(LoginActivity.class, phone.top().getClass());

        // A good sign-in opens Buy Passes, whose page posts the easypass option with the rider's
        // details.
        signIn("rider@example.example", "RiderPass1");
        assertTrue(screen() instanceof BuyPassesFragment);
        ShadowPostingWebView store = page(phone.top().findViewById(R.id.webView));
        assertEquals(STORE, store.getPostedUrl());
        assertEquals(form("easypass", true), store.getPostedData());
        // Back returns to More, which now shows the account rows.
        phone.back();
        assertAccountRows(View.VISIBLE, R.string.title_sign_out);

        phone.tap(R.id.tv_sign_in_out);
        ((AlertDialog) phone.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertAccountRows(View.GONE, R.string.title_sign_in);
    }

    @Test
    public void signingInOnAnotherPhoneSignsOutWithinTenSecondsAndTheAlertSignsInAgain() {
        start();
        // Here the login screen is reached from the schedules icon rather than from More.
        phone.tap(R.id.ivSchedulesIcon);
        signIn("rider@example.example", "RiderPass1");
        phone.back();
        // Ten quiet seconds show the session check does not sign out the phone that holds the
        // session.
        phone.wait(Duration.ofSeconds(10));
        assertAccountRows(View.VISIBLE, R.string.title_sign_out);

        // The fake server now holds a session for the same email on another device.
        server.signInElsewhere("rider@example.example", "another-phone");
        // Within ten seconds the app must notice, sign out and show the alert.
        phone.wait(Duration.ofSeconds(10));
        assertAccountRows(View.GONE, R.string.title_sign_in);
        assertTrue(phone.screenText().contains(string(R.string.alert_msg_sign_in_other_device)));
        ((AlertDialog) phone.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
        signIn("rider@example.example", "RiderPass1");
        assertTrue(screen() instanceof BuyPassesFragment);
    }

    @Test
    public void signUpAndForgotPasswordPostTheTokenToTheStoreAndSkipReturns() throws Exception {
        start();
        phone.tap(R.id.tv_sign_in_out);
        // Sign-up opens its own web screen, which posts the register option without customer
        // details.
        phone.tap(R.id.act_login_btn_sign_up);
        assertEquals(SignUpWebViewActivity.class, phone.top().getClass());
        assertEquals(STORE, page(phone.top().findViewById(R.id.webView)).getPostedUrl());
        assertEquals(form("register", false), page(phone.top().findViewById(R.id.webView)).getPostedData());
        phone.tap(R.id.ivBack);
        // Forgot-password reuses a web screen and posts the forgot option.
        phone.tap(R.id.act_login_tv_forgot_password);
        assertEquals(form("forgot", false), page(phone.top().findViewById(R.id.webView)).getPostedData());
        phone.tap(R.id.ivBack);
        // Skip returns to the main screen still signed out.
        phone.tap(R.id.act_login_tv_skip);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertAccountRows(View.GONE, R.string.title_sign_in);
    }

    @Test
    public void profileAndPaymentTabsPostTheRiderToTheStore() throws Exception {
        start();
        phone.tap(R.id.tv_sign_in_out);
        signIn("rider@example.example", "RiderPass1");
        phone.back();
        phone.tap(R.id.tv_my_profile);
        Fragment profile = screen();
        // Both tab fragments already have views, so each tab's WebView can be taken before the
        // payment tab is selected.
        View profilePage = profile.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.frg_webView);
        View paymentPage = profile.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.frg_webView);
        assertEquals(STORE, page(profilePage).getPostedUrl());
        assertEquals(form("personalinfo", true), page(profilePage).getPostedData());
        ((TabLayout) phone.top().findViewById(R.id.frg_profile_tl_profile)).getTabAt(1).select();
        phone.settle();
        // The payment page's form is checked only after its tab is selected and the looper has
        // settled.
        assertEquals(form("paymentinfo", true), page(paymentPage).getPostedData());

        // Rotating while offline must keep the main screen rather than lose or replace it.
        phone.setOnline(false);
        phone.rotate();
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    /** A refusal that carries no message of its own. */
    @Test
    public void aRefusedSignInWithoutAMessageShowsTheGeneralError() throws Exception {
        start();
        phone.tap(R.id.tv_sign_in_out);
        // Port 0 picks a free port, which is read back below.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // The refusal has an empty usernameErrors, so the app has no message of its own to
            // show.
            byte[] body = "{\"authCode\":\"Failed\",\"usernameErrors\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // The base URL property is kept to be restored in both places below.
        String url = System.getProperty("MIAMI_DADE_BASE_API_SERVER");
        try {
            System.setProperty("MIAMI_DADE_BASE_API_SERVER", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            ((SolnoVanApplication) RuntimeEnvironment.getApplication()).setMdtApiInterface(MdtApiClient.createService(MdtApiInterface.class));
            System.setProperty("MIAMI_DADE_BASE_API_SERVER", url);
            signIn("rider@example.example", "RiderPass1");
            // With no message from the server, the general error is shown and the login screen
            // stays.
            assertEquals(string(R.string.something_went_wrong), phone.toast());
            assertEquals(LoginActivity.class, phone.top().getClass());
        } finally {
            // Restores the property and stops the server even when an assertion fails.
            System.setProperty("MIAMI_DADE_BASE_API_SERVER", url);
            refusing.stop(0);
        }
    }
}
