/*
 * The @Config swaps in KnownAddresses for the Geocoder, so trip-planner suggestions and
 * coordinates come from its table and the expected map link is fixed. The helpers read state off
 * the top activity: the tvAppLabel title, the WebView's last loaded URL through its Robolectric
 * shadow, and intents recorded in phone.otherApps. Each helper that opens a screen leaves it with
 * back, so the More tab is on top again before the next row is tapped.
 */
package com.solnovan.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewRootImpl;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnovan.android.AppTest;
import com.solnovan.android.R;
import com.solnovan.android.activity.ContactUsActivity;
import com.solnovan.android.activity.DestinationsActivity;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MyTrainTripActivity;
import com.solnovan.android.activity.SocialMediaActivity;
import com.solnovan.android.activity.StationActivity;
import com.solnovan.android.activity.TripPlannerActivity;
import com.solnovan.android.activity.webactivity.CommonWebViewActivity;
import com.solnovan.android.activity.webactivity.FareWebViewActivity;
import com.solnovan.android.activity.webactivity.PrivacyWebActivity;
import com.solnovan.android.activity.webactivity.SystemMapWebActivity;
import com.solnovan.android.fragment.profile.ProfileFragment;
import com.solnovan.android.fragment.wallet.WalletFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The More tab: each row's screen, the call dialogs, the station pages and the trip planner.
 */
@Config(shadows = MoreTest.KnownAddresses.class)
public class MoreTest extends AppTest {

    /**
     * Base URLs shared by several rows. Pages that differ in scheme or host are written out in
     * full where they are checked.
     */
    private static final String SITE = "https://www.rail-operator.example/pages/view/";
    private static final String PAGES = "https://www.commuter-rail.example/pages/view/";
    private static final String STATIONS = "https://www.commuter-line.example/stations/";

    @Test
    public void eachRowOfMoreOpensItsScreen() {
        start();
        opens(R.id.tv_ride_partner, CommonWebViewActivity.class, "Ride Partners", SITE + "ride-partners");
        opens(R.id.tv_terms_condition, CommonWebViewActivity.class, "Terms & Conditions", SITE + "app-terms-and-conditions");
        opens(R.id.tv_faq, CommonWebViewActivity.class, "FAQs", SITE + "app-faqs");
        opens(R.id.tv_about_us, CommonWebViewActivity.class, "About Us", SITE + "overview");
        opens(R.id.tv_fares, FareWebViewActivity.class, "Fares", "http://www.commuter-rail.example/pages/view/fare-information-calculating-your-fare");
        opens(R.id.tv_destinations, DestinationsActivity.class, "Destinations", PAGES + "destinations");
        opens(R.id.tv_system_map, SystemMapWebActivity.class, "System Map", "http://www.commuter-rail.example/pages/view/system-map/");
        opens(R.id.tv_social_media, SocialMediaActivity.class, "Social Media", PAGES + "social-media");
        opens(R.id.tv_privacy_policy, PrivacyWebActivity.class, "Privacy Policy", PAGES + "privacy-policy");

        phone.tap(R.id.tv_stations);
        assertEquals(StationActivity.class, phone.top().getClass());
        assertEquals("Stations", title());
        Spinner stations = phone.top().findViewById(R.id.sp_station_info);
        // Choosing a station loads its page at once. Positions 2 and 19 must map to the two pages
        // asserted, so these expectations depend on the spinner's order.
        stations.setSelection(2);
        phone.settle();
        assertEquals(STATIONS + "west-palm-beach", page());
        stations.setSelection(19);
        phone.settle();
        assertEquals(STATIONS + "miami-central", page());
        phone.back();

        phone.tap(R.id.tv_contact_us);
        assertEquals(ContactUsActivity.class, phone.top().getClass());
        assertEquals("Contact Us", title());
        // call() taps a number, confirms the dialog and returns the dialled number, so both
        // numbers are checked through the dial intent.
        assertEquals("(800) 555-0100", call(R.id.tv_phone));
        assertEquals("711", call(R.id.tv_tdd));
        opens(R.id.tv_passenger_feedback, CommonWebViewActivity.class, "Passenger Feedback Form", "https://www.commuter-line.example/pages/view/passenger-feedback");
        phone.back();

        phone.tap(R.id.tv_trip_planner);
        assertEquals(TripPlannerActivity.class, phone.top().getClass());
        assertEquals("Trip Planner", title());
        // The window must be shown and focused before pick(), or the suggestion drop-down never
        // opens.
        showWindow();
        pick(R.id.ac_start_address, "Main St");
        pick(R.id.ac_destination_address, "Ocean");
        phone.tap(R.id.btn_calculate);
        // The coordinates are those of the KnownAddresses rows matched by "Main St" and "Ocean",
        // start first.
        assertEquals("http://ditu.google.cn/maps?f=d&source=s_d&saddr=26.7153,-80.0534&daddr=25.7743,-80.1937&hl=zh&t=m&dirflg=dmode=Transit",
                lastOtherApp().getDataString());
        phone.back();

        phone.tap(R.id.tv_mange_tips);
        assertEquals(MyTrainTripActivity.class, phone.top().getClass());
        // This screen is left with its own back icon rather than system back.
        phone.tap(R.id.ivBack);

        phone.tap(R.id.tv_sign_in_out);
        assertEquals(LoginActivity.class, phone.top().getClass());
        ((EditText) phone.top().findViewById(R.id.act_login_et_email)).setText("rider@example.example");
        ((EditText) phone.top().findViewById(R.id.act_login_et_password)).setText("RiderPass1");
        phone.tap(R.id.act_login_btn_sign_in);
        // Back from the login screen returns to More, where the row now offers sign-out and the
        // profile and passes rows open fragments in main_container.
        phone.back();
        assertEquals("Sign Out", ((TextView) phone.top().findViewById(R.id.tv_sign_in_out)).getText().toString());
        phone.tap(R.id.tv_my_profile);
        assertTrue(shown() instanceof ProfileFragment);
        phone.back();
        phone.tap(R.id.tv_my_manage_passes);
        assertTrue(shown() instanceof WalletFragment);
        phone.back();
        phone.tap(R.id.tv_sign_in_out);
        // Confirming sign-out resets the row to Sign In and hides the profile row.
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Sign In", ((TextView) phone.top().findViewById(R.id.tv_sign_in_out)).getText().toString());
        assertEquals(View.GONE, phone.top().findViewById(R.id.tv_my_profile).getVisibility());
    }

    @Test
    public void offlineThePagesSayThereIsNoInternet() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given empty capabilities, so a network still exists but the app
        // finds no internet on it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());

        phone.tap(R.id.tv_faq);
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.layout_no_internet).getVisibility());
        assertEquals(View.GONE, phone.top().findViewById(R.id.webView).getVisibility());
        // page() is null because the WebView never loaded any URL.
        assertNull(page());
        phone.back();

        phone.tap(R.id.tv_stations);
        ((Spinner) phone.top().findViewById(R.id.sp_station_info)).setSelection(5);
        phone.settle();
        assertNull(page());
        // On the station screen the offline notice is found by searching all on-screen text.
        assertTrue(phone.screenText().contains("No Internet connection found."));
    }

    @Test
    public void tripPlannerWantsBothPoints() {
        start();
        phone.tap(R.id.tv_trip_planner);
        ((AutoCompleteTextView) phone.top().findViewById(R.id.ac_start_address)).setText("100 Main St");
        ((AutoCompleteTextView) phone.top().findViewById(R.id.ac_destination_address)).setText("  ");
        phone.tap(R.id.btn_calculate);
        assertEquals("Please enter starting point or ending point", phone.toast());
        assertTrue(phone.otherApps.stream().noneMatch(intent -> Intent.ACTION_VIEW.equals(intent.getAction())));

        ((AutoCompleteTextView) phone.top().findViewById(R.id.ac_destination_address)).setText("200 Ocean Ave");
        phone.tap(R.id.btn_calculate);
        assertEquals("http://ditu.google.cn/maps?f=d&source=s_d&saddr=26.7153,-80.0534&daddr=25.7743,-80.1937&hl=zh&t=m&dirflg=dmode=Transit",
                lastOtherApp().getDataString());
    }

    /**
     * Taps a row and checks the activity, title and loaded URL, then goes back so the More tab is
     * on top for the next call.
     */
    private void opens(int row, Class<? extends Activity> screen, String title, String url) {
        phone.tap(row);
        assertEquals(screen, phone.top().getClass());
        assertEquals(title, title());
        assertEquals(url, page());
        phone.back();
    }

    private String title() {
        return ((TextView) phone.top().findViewById(R.id.tvAppLabel)).getText().toString();
    }

    /**
     * Returns null when the WebView has loaded nothing.
     */
    private String page() {
        return shadowOf((WebView) phone.top().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String call(int row) {
        phone.tap(row);
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        Intent dial = lastOtherApp();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The scheme-specific part of the dial intent's data URI is the bare number, e.g. "711".
        return dial.getData().getSchemeSpecificPart();
    }

    private Intent lastOtherApp() {
        // Fails with an index error if no intent has been recorded yet.
        return phone.otherApps.get(phone.otherApps.size() - 1);
    }

    private Fragment shown() {
        // Valid only while the top activity is a FragmentActivity that has a main_container.
        return ((FragmentActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * The system shows the top activity's window and gives it focus; Robolectric does neither, and
     * an AutoCompleteTextView opens its drop-down only in a shown, focused window.
     */
    private void showWindow() {
        ViewRootImpl root = phone.top().getWindow().getDecorView().getViewRootImpl();
        root.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        // A short wait lets work queued by the focus change run before any typing.
        phone.wait(Duration.ofMillis(100));
    }

    /** Types into an address field and taps the first suggestion. */
    private void pick(int field, String typed) {
        AutoCompleteTextView view = phone.top().findViewById(field);
        view.requestFocus();
        view.setText(typed);
        // Polls in 100 ms steps, up to 50 times (5 seconds), for the drop-down that appears once
        // suggestions are looked up. One further wait follows before the first item is clicked.
        for (int i = 0; i < 50 && !view.isPopupShowing(); i++) {
            phone.wait(Duration.ofMillis(100));
        }
        phone.wait(Duration.ofMillis(100));
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        phone.settle();
    }

    /** The phone's Geocoder, which knows a few addresses near the line. */
    @Implements(Geocoder.class)
    public static class KnownAddresses {

        /**
         * Each row holds the address line, then latitude and longitude; rows are read by index and
         * cast.
         */
        private static final Object[][] KNOWN = {
                {"100 Main St, Westfield, FL 33401, USA", 26.7153, -80.0534},
                {"200 Ocean Ave, Southport, FL 33131, USA", 25.7743, -80.1937},
        };

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Object[] known : KNOWN) {
                String line = (String) known[0];
                // A case-insensitive substring match: "Ocean" matches only the second row. Matches
                // stop being added once maxResults is reached.
                if (found.size() < maxResults && line.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                    // Each match becomes an Address with one line, a US country code and the row's
                    // coordinates.
                    Address address = new Address(Locale.US);
                    address.setAddressLine(0, line);
                    address.setCountryCode("US");
                    address.setLatitude((Double) known[1]);
                    address.setLongitude((Double) known[2]);
                    found.add(address);
                }
            }
            return found;
        }
    }
}
