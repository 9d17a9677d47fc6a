package com.solnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnovan.android.AppTest;
import com.solnovan.android.R;
import com.solnovan.android.fragment.MoreFragment;
import com.solnovan.android.utils.ApplicationSharedPreferences;
import com.solnovan.android.utils.HelperMethods;
import com.solnovan.stub.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void firstRunPassesSplashAndLetsSetToMoreWithDataAndToken() {
        phone.launch();
        assertEquals(SplashActivity.class, phone.top().getClass());
        // The splash screen must give way within three seconds of waiting; a shorter wait could
        // still find SplashActivity on top.
        phone.wait(Duration.ofSeconds(3));
        assertEquals(LetsSetActivity.class, phone.top().getClass());

        // start() is called with LetsSetActivity on top, and the assertions expect it to land on
        // MainActivity with the More item selected and MoreFragment in the container.
        MainActivity main = start();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        assertEquals(5, navigation.getMenu().size());
        assertEquals(R.id.navigation_more, navigation.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MoreFragment);
        // Only the stop count is checked exactly, at 19. Schedules, fares and routes are only
        // required to be non-empty.
        assertEquals(19, dao().stopCount());
        assertTrue(dao().scheduleListCount() > 0);
        assertTrue(dao().fareCount() > 0);
        assertTrue(dao().routeCount() > 0);
        assertEquals(2, dao().fetchStationInfo(1, 19).size());
        assertFalse(ApplicationSharedPreferences.getStringValue(string(R.string.PREFS_ACCESS_TOKEN), "", RuntimeEnvironment.getApplication()).isEmpty());
        // The first-open date must equal today's date as HelperMethods formats it, so both sides
        // use the same format.
        assertEquals(HelperMethods.getCurrentDate(), ApplicationSharedPreferences.getStringValue(string(R.string.PREFS_FIRST_OPEN_DATE), "", RuntimeEnvironment.getApplication()));

        // A later start whose schedule check fails goes on with the stored data.
        server.stop();
        phone.launch();
        phone.wait(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(dao().scheduleListCount() > 0);
        // The field is reassigned because the stopped instance cannot serve again.
        server = StandInServer.start();
        server.pointAppHere();
    }

    @Test
    public void letsGoOpensTheRideScreen() {
        phone.launch();
        phone.wait(Duration.ofSeconds(3));
        phone.tap(R.id.btn_let_go);
        assertEquals(MyRideActivity.class, phone.top().getClass());
    }

    @Test
    public void withTheServerDownTheAppStillReachesTheMainScreen() {
        server.stop();
        // start() still reaches the main screen with no server. The only visible sign of the
        // failure is the something_went_wrong toast.
        start();
        assertEquals(string(R.string.something_went_wrong), phone.toast());
        server = StandInServer.start();
        server.pointAppHere();
    }
}
