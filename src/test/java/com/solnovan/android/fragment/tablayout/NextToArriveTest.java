/*
 * Checks the next-to-arrive tab. Choosing a station in its spinner shows that station's name, its
 * arrivals by direction with train numbers and ETAs, and a temperature. The list refreshes on a
 * timer and again after returning from another screen. openNextToArriveTab taps the tab and waits
 * two seconds before returning the station spinner. choose() selects a position, settles and
 * returns the arrival rows as text.
 */
package com.solnovan.android.fragment.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.model.getStops.GetStopListResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NextToArriveTest extends AppTest {

    private Spinner openNextToArrive() {
        start();
        return openNextToArriveTab();
    }

    private List<String> choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        phone.settle();
        return Phone.rows(phone.top().findViewById(R.id.rv_next_to_arrived));
    }

    /**
     * Pulls out every train number ("P" plus digits) in order, so that rows naming P101 and P103
     * give "P101 P103 ". Refreshed lists are compared this way so changing ETAs do not matter.
     */
    private static String trains(List<String> rows) {
        StringBuilder trains = new StringBuilder();
        Matcher matcher = Pattern.compile("P\\d+").matcher(rows.toString());
        while (matcher.find()) {
            trains.append(matcher.group()).append(' ');
        }
        return trains.toString();
    }

    @Test
    public void eachChosenStationShowsItsOwnArrivalsAndWeatherAlsoAfterTheRefresh() {
        Spinner spinner = openNextToArrive();

        List<String> delray = choose(spinner, 5);
        assertEquals("Delray Beach Station", ((TextView) phone.top().findViewById(R.id.tv_station_name)).getText().toString());
        assertTrue(delray.toString(), delray.contains("NORTHBOUND TRAIN TO MANGONIA PARK") && delray.contains("SOUTHBOUND TRAIN TO MIAMI"));
        // A row reads the train number, one digit, then minutes, an hour form or ARRIVED.
        assertTrue(delray.toString(), delray.stream().anyMatch(row -> row.matches("TRI-RAIL P\\d+ \\d (\\d+MIN|.*HR.*|ARRIVED)")));
        assertTrue(((TextView) phone.top().findViewById(R.id.tv_temp)).getText().toString().matches("\\d+°F"));
        phone.wait(Duration.ofSeconds(31));
        // After a refresh the same trains are listed, even if their ETAs moved.
        assertEquals(trains(delray), trains(Phone.rows(phone.top().findViewById(R.id.rv_next_to_arrived))));

        assertNotEquals(delray, choose(spinner, 13));
        assertEquals("Hollywood Station", ((TextView) phone.top().findViewById(R.id.tv_station_name)).getText().toString());
        // Back from another screen, the arrivals are refreshed again.
        phone.tap(R.id.ivSchedulesIcon);
        phone.back();
        RecyclerView arrivals = phone.top().findViewById(R.id.rv_next_to_arrived);
        RecyclerView.Adapter<?> shown = arrivals.getAdapter();
        phone.wait(Duration.ofSeconds(31));
        // The adapter is captured before waiting. A different adapter after 31 seconds shows the
        // list was rebuilt by the refresh.
        assertNotSame(shown, arrivals.getAdapter());

        // Position 0 selects no station: the data layout stays hidden, and the timed refresh does
        // not show it.
        choose(spinner, 0);
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_data).getVisibility());
        phone.wait(Duration.ofSeconds(31));
        assertEquals(View.GONE, phone.top().findViewById(R.id.ll_data).getVisibility());
    }

    @Test
    public void offlineTheStationShowsItsCachedArrivalsWithoutEtasAlsoFromStopsTheTabLoaded() {
        start();
        // No stops stored: the tab loads them itself, and they come after it built its station list
        dao().dropStopsTable();
        // Holding the get_stops answer until the tab has built its list makes the stops arrive
        // afterwards, as the comment above requires.
        server.holdAnswers("get_stops");
        Spinner spinner = openNextToArriveTab();
        server.releaseAnswers();
        phone.settle();
        phone.wait(Duration.ofSeconds(2));
        // 20 entries: the 19 stops plus the entry at position 0.
        assertEquals(20, spinner.getAdapter().getCount());
        phone.setOnline(false);

        List<String> rows = choose(spinner, 5);
        // Offline, the cached rows end in N/A where an ETA would be.
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.matches("TRI-RAIL P\\d+ \\d N/A")));
    }

    @Test
    public void stationsShowTheirDistanceOnceLocationIsGrantedInTheTab() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.454242706299);
        // This location sits at the stop in position 5, so that stop reports 0 Miles and the stop
        // in position 18 reports 46 Miles.
        here.setLongitude(-80.090965270996);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Permissions are refused during start() and granted again before the tab opens, so
        // location becomes available only inside the tab.
        phone.grantPermissions = false;
        start();
        phone.grantPermissions = true;
        Spinner spinner = openNextToArriveTab();

        assertEquals("0 Miles", ((GetStopListResponse) spinner.getAdapter().getItem(5)).getMile());
        assertEquals("46 Miles", ((GetStopListResponse) spinner.getAdapter().getItem(18)).getMile());
    }

    private Spinner openNextToArriveTab() {
        phone.tap(R.id.navigation_next_to_arrived);
        phone.wait(Duration.ofSeconds(2));
        return phone.top().findViewById(R.id.sp_train_search);
    }
}
