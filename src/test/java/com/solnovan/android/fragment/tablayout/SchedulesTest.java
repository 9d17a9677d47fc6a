/*
 * Robolectric tests that drive the schedules section of MainActivity as a user would. Each test
 * opens it from the navigation bar, sets spinners and presses buttons. It then checks list rows,
 * headers, toasts, dialogs and the activity that comes next. tab(), choose() and show() wrap those
 * steps, while phone, server, start(), string() and dao() come from AppTest. Some tests change
 * shared state: the server's tracker switch, the API address property, stored schedules and fare
 * rows. Only the first two are restored in finally blocks.
 */
package com.solnovan.android.fragment.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.SolnoVanApplication;
import com.solnovan.android.activity.webactivity.FareWebViewActivity;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.android.webservice.ApiInterface;
import com.solnovan.android.webservice.BaseApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

public class SchedulesTest extends AppTest {

    /**
     * Waits two seconds after opening the schedules screen before looking up fragments. It then
     * returns the view of the child fragment at the index: the tests use 0 for the schedules and 1
     * for the fares.
     */
    private View tab(int index) {
        MainActivity main = start();
        phone.tap(R.id.navigation_shedules);
        phone.wait(Duration.ofSeconds(2));
        Fragment schedules = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return schedules.getChildFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Takes pairs of spinner id and position, e.g. (sp_day_of_travel, 2). The phone settles after
     * each selection so that whatever it sets off has run before the next. An odd count throws
     * ArrayIndexOutOfBoundsException at the last id.
     */
    private void choose(View tab, int... spinnerAndPosition) {
        for (int i = 0; i < spinnerAndPosition.length; i += 2) {
            ((Spinner) tab.findViewById(spinnerAndPosition[i])).setSelection(spinnerAndPosition[i + 1]);
            phone.settle();
        }
    }

    /**
     * Only the named list is read; the transfer case reads rv_schedule_second afterwards with
     * Phone.rows.
     */
    private List<String> show(View schedules, int list) {
        schedules.findViewById(R.id.btn_show_schedule).performClick();
        phone.settle();
        return Phone.rows(schedules.findViewById(list));
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void schedulesShowEachPairAndDaysOwnTrainsSplitAtTheTransferAndSwap() {
        View schedules = tab(0);
        choose(schedules, R.id.sp_departure_station, 2, R.id.sp_arrival_station, 10, R.id.sp_day_of_travel, 1);
        List<String> weekday = show(schedules, R.id.rv_schedule_first);
        assertEquals("West Palm Beach to Fort Lauderdale \nWeekday", text(schedules, R.id.tv_schedule_detail_first));
        assertTrue(weekday.toString(), weekday.contains("P125 12:07PM 01:09PM"));
        choose(schedules, R.id.sp_day_of_travel, 2);
        List<String> weekend = show(schedules, R.id.rv_schedule_first);
        assertTrue(weekend.toString(), weekend.size() == 24 && weekend.get(0).startsWith("P2"));

        // Arrival position 19 crosses the transfer: one show fills both lists, and the second runs
        // on from MetroRail Transfer.
        choose(schedules, R.id.sp_arrival_station, 19);
        assertTrue(show(schedules, R.id.rv_schedule_first).get(0).startsWith("P2"));
        assertEquals("MetroRail Transfer to Miami Central Station \nWeekend/Holiday", text(schedules, R.id.tv_schedule_detail_second));
        assertTrue(Phone.rows(schedules.findViewById(R.id.rv_schedule_second)).get(0).startsWith("P4"));

        schedules.findViewById(R.id.tb_swap).performClick();
        phone.settle();
        show(schedules, R.id.rv_schedule_first);
        assertEquals("Miami Central Station to MetroRail Transfer \nWeekend/Holiday", text(schedules, R.id.tv_schedule_detail_first));

        // After the swap the departure spinner holds the station that sat at arrival position 19.
        // Picking 19 again therefore asks for one station twice, and only a toast results.
        choose(schedules, R.id.sp_arrival_station, 19);
        show(schedules, R.id.rv_schedule_first);
        assertEquals(string(R.string.arrival_departure_not_same), phone.toast());
        // Day position 0 counts as no choice, which gives the fill-all-fields toast.
        choose(schedules, R.id.sp_day_of_travel, 0);
        show(schedules, R.id.rv_schedule_first);
        assertEquals(string(R.string.err_select_all_field), phone.toast());
    }

    @Test
    public void withoutATimetableTheQueryEndsItsLoader() {
        // Turned back off in finally so a failing assertion does not leave the server down for
        // later tests.
        server.setTrackerDown(true);
        try {
            View schedules = tab(0);
            choose(schedules, R.id.sp_departure_station, 2, R.id.sp_arrival_station, 10, R.id.sp_day_of_travel, 1);
            show(schedules, R.id.rv_schedule_first);
            assertEquals(string(R.string.something_went_wrong), phone.toast());
            assertNull(phone.dialog());
        } finally {
            server.setTrackerDown(false);
        }
    }

    @Test
    public void withNoStoredSchedulesAFailedRequestStillShowsTheTabs() {
        MainActivity main = start();
        // Drops the stored schedules first, so opening the screen depends on the request that is
        // made to fail.
        dao().dropScheduleList();
        String url = System.getProperty("TRI_RAIL_BASE_API_SERVER");
        try {
            // Rebuilds the app's ApiInterface against port 1 of the loopback address, where
            // nothing is expected to listen. The old value is put back at once; System.setProperty
            // throws NullPointerException if there was none.
            System.setProperty("TRI_RAIL_BASE_API_SERVER", "http://127.0.0.1:1/");
            ((SolnoVanApplication) RuntimeEnvironment.getApplication()).setApiInterface(BaseApiClient.createService(ApiInterface.class));
        } finally {
            System.setProperty("TRI_RAIL_BASE_API_SERVER", url);
        }
        phone.tap(R.id.navigation_shedules);
        phone.wait(Duration.ofSeconds(2));
        assertEquals(string(R.string.something_went_wrong), phone.toast());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tl_schedules)).getTabCount());
    }

    @Test
    public void faresPricePairAndTripTypeFromTheFareTableAndMoreInfoOpensThePolicy() {
        View fares = tab(1);
        // Deletes the fare rows with fareTypeId 1 after the tab is open, so the first calculation
        // with these choices finds no fare and shows N/A.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM get_fare_info WHERE fareTypeId = ?", new Object[]{1});
        choose(fares, R.id.sp_departure_station, 2, R.id.sp_arrival_station, 10, R.id.sp_choose_your_trip, 1, R.id.sp_day_of_travel, 1);
        fares.findViewById(R.id.btn_calculate).performClick();
        phone.settle();
        assertEquals("N/A", text(fares, R.id.tv_fare));
        // A second press must show a price again; e.g. "$3.75" fits the pattern of whole digits
        // and two decimals.
        fares.findViewById(R.id.btn_calculate).performClick();
        phone.settle();
        String oneWay = text(fares, R.id.tv_fare);
        assertTrue(oneWay, oneWay.matches("\\$\\d+\\.\\d\\d"));
        choose(fares, R.id.sp_choose_your_trip, 2);
        fares.findViewById(R.id.btn_calculate).performClick();
        phone.settle();
        assertNotEquals(oneWay, text(fares, R.id.tv_fare));

        // Arrival position 2 equals the departure chosen above, so the calculation stops at the
        // same-station toast.
        choose(fares, R.id.sp_arrival_station, 2);
        fares.findViewById(R.id.btn_calculate).performClick();
        phone.settle();
        assertEquals(string(R.string.arrival_departure_not_same), phone.toast());

        fares.findViewById(R.id.btn_more_info).performClick();
        phone.settle();
        assertEquals(FareWebViewActivity.class, phone.top().getClass());
        assertEquals("More Info", text(phone.top().getWindow().getDecorView(), R.id.tvAppLabel));
        WebView page = phone.top().findViewById(R.id.webView);
        // shadowOf gives Robolectric's record of the WebView, whose last loaded URL must end with
        // the discount-policy path.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pages/view/discount-policy"));
    }
}
