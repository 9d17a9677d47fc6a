/*
 * Opens the live tracker map and checks what it draws: station markers, train markers and the
 * route line. It also checks the info windows of a station and a train, the redraw while the map
 * is shown, the ad link, and that the map is left alone once hidden. Markers are told apart only
 * by their tag, "staion" for stations and "Train" for trains, which the markers helper filters on.
 * The test adds its own station marker with a stop serialized by Gson in the snippet, so the info
 * window's contents follow from that snippet.
 */
package com.solnovan.android.fragment.tablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.model.getStops.GetStopListResponse;

import org.junit.Test;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class LiveTrackerTest extends AppTest {

    private List<Marker> markers(GoogleMap map, String tag) {
        return map.getMarkers().stream().filter(marker -> tag.equals(marker.getTag())).collect(Collectors.toList());
    }

    @Test
    public void mapShowsStationsTrainsAndRouteWithInfoWindowsRefreshesWhileShownAndTheAdOpensItsLink() {
        MainActivity main = start();
        phone.tap(R.id.navigation_my_trains);
        phone.wait(Duration.ofSeconds(2));
        // The fragment's mMap is read after a two-second wait, by which time the assertions expect
        // markers and the route to be drawn.
        GoogleMap map = ((LiveTrackerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).mMap;

        // One station marker for each of the 19 stops.
        assertEquals(19, markers(map, "staion").size());
        assertTrue(markers(map, "Train").stream().anyMatch(marker -> marker.getTitle().matches("P\\d+")));
        // The route is a polyline tagged "Train" with at least 18 points.
        assertTrue(map.getPolylines().stream().anyMatch(line -> "Train".equals(line.getTag()) && line.getPoints().size() >= 18));

        map.tapMarker(markers(map, "staion").get(4));
        phone.wait(Duration.ofSeconds(1));
        List<String> station = Phone.texts(map.getInfoWindowView());
        // Station marker 4 is Delray Beach, and its window lists both southbound and northbound
        // rows.
        assertEquals("Delray Beach Station", station.get(0));
        assertTrue(station.toString(), station.contains("SB") && station.contains("NB"));

        Marker train = markers(map, "Train").stream().filter(marker -> marker.getTitle().startsWith("P1")).findFirst().get();
        map.tapMarker(train);
        phone.wait(Duration.ofSeconds(1));
        List<String> window = Phone.texts(map.getInfoWindowView());
        // The first text of a train window is its title followed by its direction; "On Time" is
        // also expected among the texts.
        assertTrue(window.toString(), window.get(0).matches(train.getTitle() + " (North|South)bound") && window.contains("On Time"));

        // A station drawn with no arrivals after the train's window lists none of the train's rows.
        GetStopListResponse quiet = dao().getAlLStops().get(4);
        // The marker uses the same stop as marker 4, serialized into the snippet. Only the
        // window's header texts appear, as the assertion below shows.
        Marker quietMarker = map.addMarker(new MarkerOptions().position(new LatLng(quiet.getLat(), quiet.getLng())).title(quiet.getName()).snippet(new Gson().toJson(quiet)));
        quietMarker.setTag("staion");
        map.tapMarker(quietMarker);
        phone.wait(Duration.ofSeconds(1));
        assertEquals(List.of("Delray Beach Station", "Dir.", "Train", "Track", "ETA"), Phone.texts(map.getInfoWindowView()));

        phone.wait(Duration.ofSeconds(30));
        // After 30 more seconds the markers are redrawn: still 19 stations and at least one train.
        assertEquals(19, markers(map, "staion").size());
        assertTrue(markers(map, "Train").size() > 0);

        ImageView ad = main.findViewById(R.id.add_image);
        // The ad image must have loaded a drawable 320 pixels wide before it is clicked.
        assertEquals(320, ad.getDrawable().getIntrinsicWidth());
        ad.performClick();
        phone.settle();
        Intent link = phone.otherApps.get(phone.otherApps.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.commuter-rail.example/", link.getDataString());

        phone.tap(R.id.navigation_shedules);
        // The markers are captured on leaving the tab. An equal list 31 seconds later shows the
        // map is not redrawn while hidden.
        List<Marker> left = map.getMarkers();
        phone.wait(Duration.ofSeconds(31));
        assertEquals(left, map.getMarkers());

        server.setTrackerDown(true);
        phone.tap(R.id.navigation_my_trains);
        // Returning to the tab with the tracker down must not raise a dialog.
        assertNull(phone.dialog());
        server.setTrackerDown(false);
    }
}
