package com.solnovan.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.activity.LoginActivity;
import com.solnovan.android.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlertsTest extends AppTest {

    @Test
    public void badgeCountsUnreadAlertsTheTabListsThemClearsItAndRefreshes() {
        // Clearing first makes the badge count exactly the two alerts added here.
        server.clearTodayAlerts();
        server.addAlert("Elevator out of service at Boca Raton", false, Collections.emptyList(), Collections.singletonList(6));
        server.addAlert("Train P111 is cancelled", true, Collections.singletonList("P111"), Collections.emptyList());
        MainActivity main = start();
        View alertsItem = main.findViewById(R.id.navigation_alert);
        assertTrue(Phone.texts(alertsItem).contains("2"));
        // After 150 seconds of further polls with nothing new, the badge still reads 2, so polls
        // do not count stored alerts twice.
        phone.wait(Duration.ofSeconds(150));
        assertEquals(Arrays.asList("Alerts", "2"), Phone.texts(alertsItem));

        phone.tap(R.id.navigation_alert);
        List<String> rows = Phone.rows(main.findViewById(R.id.rv_alerts));
        assertEquals(2, rows.size());
        // The message argument prints every row if the elevator alert is not listed first.
        assertTrue(rows.toString(), rows.get(0).startsWith("Elevator out of service at Boca Raton"));
        // Opening the tab marks everything read: the badge text loses its number and the stored
        // badge count drops to 0.
        assertFalse(Phone.texts(alertsItem).contains("2"));
        assertEquals(0, dao().getAlertBadgeCount());

        // With the alerts tab left, an alert added now stays unread, so after a poll the badge
        // shows 1.
        phone.tap(R.id.navigation_shedules);
        server.addAlert("Track work at Delray Beach", false, Collections.emptyList(), Collections.emptyList());
        phone.wait(Duration.ofSeconds(100));
        assertEquals(1, dao().getAlertBadgeCount());
        assertTrue(Phone.texts(alertsItem).contains("1"));

        phone.tap(R.id.navigation_alert);
        server.addAlert("Delays of 10 minutes southbound", false, Collections.emptyList(), Collections.emptyList());
        phone.wait(Duration.ofSeconds(31));
        // While the tab is shown a poll adds the new alert to the list: the first two, the track
        // work and the delay make 4 rows.
        assertEquals(4, Phone.rows(main.findViewById(R.id.rv_alerts)).size());

        // Behind another screen the main screen polls no alerts; back in front it polls again.
        phone.tap(R.id.navigation_more);
        phone.tap(R.id.tv_faq);
        int id = server.addAlert("Ticket machines out of order at Delray Beach", false, Collections.emptyList(), Collections.emptyList());
        phone.wait(Duration.ofSeconds(40));
        // checkInsertedAlert gives 0 while the alert is not stored and 1 once it is. Staying 0
        // after 40 seconds shows that no poll ran behind the FAQ screen.
        assertEquals(0, dao().checkInsertedAlert(id));
        phone.back();
        // Right after returning, with no wait, the alert is already stored, so coming back to the
        // front polls at once.
        assertEquals(1, dao().checkInsertedAlert(id));
        phone.tap(R.id.navigation_alert);

        server.clearTodayAlerts();
        phone.wait(Duration.ofSeconds(31));
        // With every alert cleared on the server, the next poll empties the list and shows the
        // no-alert text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_alert).getVisibility());
    }

    @Test
    public void myTrainsAlertsTabShowsAnAlertForAnyOfTheRidesStationsAndNoneOnceTheyAreGone() {
        // The alert names two station ids, so it should match a ride that touches either of them.
        server.addAlert("Lifts out of service at Boca Raton and Lake Worth", false, Collections.emptyList(), Arrays.asList(6, 3));
        MainActivity main = start();
        phone.tap(R.id.navigation_more);
        phone.tap(R.id.tv_mange_tips);
        phone.tap(R.id.btn_add_train);
        // Pairs of spinner id and position (departure 3, arrival 10, day 1). The loop steps by two
        // and settles after each choice so later spinners see the earlier selection.
        int[] stationsAndDay = {R.id.sp_departure_station, 3, R.id.sp_arrival_station, 10, R.id.sp_day_of_travel, 1};
        for (int i = 0; i < stationsAndDay.length; i += 2) {
            ((Spinner) phone.top().findViewById(stationsAndDay[i])).setSelection(stationsAndDay[i + 1]);
            phone.settle();
        }
        phone.tap(R.id.btn_schedule);
        // Row 12 of the schedule is the trip that gets saved. The negative answer closes the
        // dialog that follows the add.
        Phone.row(phone.top().findViewById(R.id.rv_schedule), 12).performClick();
        phone.settle();
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        // Item 1 of the fragment's tab adapter is its alerts tab. Its texts are joined so the
        // match does not depend on how the text is split across views.
        View tab = ((MyTrainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).tabLayoutAdapter.getItem(1).getView();
        assertTrue(String.join(" ", Phone.texts(tab)).contains("Lifts out of service at Boca Raton and Lake Worth"));

        server.clearTodayAlerts();
        phone.wait(Duration.ofSeconds(31));
        // Once the server has no alerts, a poll leaves only the no_alerts text in the tab.
        assertEquals(Collections.singletonList(string(R.string.no_alerts)), Phone.texts(tab));
    }

    @Test
    public void offlineTheTabShowsTheStoredAlertsAndTheTicketAsksToSignIn() {
        server.addAlert("Parking lot closed at Hollywood", false, Collections.emptyList(), Collections.singletonList(13));
        MainActivity main = start();
        // The alerts were stored during the online start; going offline afterwards leaves only the
        // stored copy to show.
        phone.setOnline(false);
        phone.tap(R.id.navigation_alert);
        assertEquals(dao().getAlertCount(), Phone.rows(main.findViewById(R.id.rv_alerts)).size());
        // Requiring at least one alert keeps the equality above from passing with two zeros.
        assertTrue(dao().getAlertCount() > 0);

        phone.tap(R.id.ivSchedulesIcon);
        // With no one signed in, the ticket icon leads to LoginActivity instead of a ticket.
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
