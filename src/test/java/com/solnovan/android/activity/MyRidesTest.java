/*
 * Exercises the rides feature through the test phone and checks results in the ride database
 * through dao(). Rides are added, listed, edited, made current, deleted, made round trips and
 * given connector stops. The tests also cover the direction kept across swaps, duplicate refusal,
 * and what My Train shows for the current ride. The helpers chain into one path: manageRides opens
 * the ride list, pickTrain fills the schedule form and picks a train row, and addRoundTrip adds a
 * return leg. choose sets a spinner and settles, and row, tabText and map read the resulting
 * views. countdownAt moves the phone's clock by changing the default time zone, then reads the
 * countdown on My Train.
 */
package com.solnovan.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solnovan.android.AppTest;
import com.solnovan.android.Phone;
import com.solnovan.android.R;
import com.solnovan.android.components.BadgedTabLayout;
import com.solnovan.android.fragment.MyTrainFragment;
import com.solnovan.android.model.getSchedules.GetScheduleListResponse;
import com.solnovan.android.model.my_ride.MyRideResponseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class MyRidesTest extends AppTest {

    /**
     * Positions in the day-of-travel spinner, which pickTrain passes to choose.
     */
    private static final int WEEKDAY = 1;
    private static final int WEEKEND = 2;

    @Test
    public void ridesAreAddedListedEditedMadeCurrentAndDeletedAndMyTrainShowsTheRide() {
        start();
        manageRides();
        phone.tap(R.id.btn_add_train);
        // Departure 3, arrival 10, weekday, third train in the list.
        pickTrain(3, 10, 2);
        phone.tap(R.id.btn_add_train);
        // A negative answer declines connector stops; a positive one opens the connector screen,
        // as the next test shows.
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        // The ride just added becomes the current ride.
        assertEquals("P105", dao().getMyRide().getScheduleNumber());
        MyTrainFragment myTrain = myTrain();
        assertTrue(tabText(myTrain, 0).contains("Train P105"));
        String alerts = tabText(myTrain, 1);
        // Alerts are filtered to this ride's trains, so an alert about a parking lot must not
        // appear.
        assertTrue(alerts.contains("Trains P105 and P106 are running about 15 minutes late."));
        assertFalse(alerts.contains("north parking lot"));
        BadgedTabLayout tabs = phone.top().findViewById(R.id.tl_my_train);
        // The badge counts the ride's alerts, here 2.
        assertEquals(2, tabs.getTabAt(1).getBadge().getNumber());
        GoogleMap map = map(myTrain);
        // The tag is matched as the app spells it; the two station markers are the ride's two
        // stations.
        assertEquals(2, map.getMarkers().stream().filter(m -> "staion".equals(m.getTag())).count());
        assertTrue(map.getMarkers().stream().filter(m -> "Train".equals(m.getTag())).allMatch(m -> "P105".equals(m.getTitle())));
        assertFalse(map.getPolylines().isEmpty());
        assertTrue(tabText(myTrain, 3).contains("Lake Worth Station"));
        assertTrue(tabText(myTrain, 3).contains("Ft. Lauderdale Station"));

        // Adding another ride makes it current: outbound P103 with the first return train P102.
        addRoundTrip(4, 5, 1);
        MyRideResponseModel roundTrip = dao().getMyRide();
        assertEquals("P103", roundTrip.getScheduleNumber());
        assertEquals("P102", roundTrip.getRr_scheduleNumber());

        manageRides();
        assertEquals(2, ((RecyclerView) phone.top().findViewById(R.id.rv_my_train)).getAdapter().getItemCount());
        // Tapping the first listed ride makes P105 current again, and My Train follows it.
        row(R.id.rv_my_train, 0).performClick();
        phone.settle();
        assertEquals("P105", dao().getMyRide().getScheduleNumber());
        assertTrue(tabText(myTrain(), 0).contains("Train P105"));

        manageRides();
        editFirstRide();
        // The fourth train in the edited search replaces the ride's train, which stays first in
        // the list.
        row(R.id.rv_schedule, 3).performClick();
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("P107", dao().fetchAllMyRide().get(0).getScheduleNumber());
        phone.tap(R.id.tv_edit);
        // Deleting needs edit mode and a confirmation, after which one ride is left.
        row(R.id.rv_my_train, 1).findViewById(R.id.ib_delete).performClick();
        phone.settle();
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, dao().myRideCount());
        phone.back();
        assertEquals(MainActivity.class, phone.top().getClass());
    }

    @Test
    public void aRideFromAConnectorStationSavesTheChosenConnectorStops() {
        start();
        manageRides();
        phone.tap(R.id.btn_add_train);
        // Station 2 offers connector stops, so the answer below opens the connector screen.
        pickTrain(2, 10, 3);
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CommuterConnectorActivity.class, phone.top().getClass());
        // choose returns the chosen stop's name for comparing with what is saved.
        String first = choose(R.id.sp_cc_departure_top, 2);
        String last = choose(R.id.sp_cc_destination_top, 2);
        phone.tap(R.id.btn_add_trip);
        MyRideResponseModel ride = dao().getMyRide();
        assertTrue(ride.isCommuteConnector());
        assertEquals(first, ride.getCc_departure_station_name());
        assertEquals(last, ride.getCc_arrival_station_name());

        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(2, 10, 3);
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        choose(R.id.sp_cc_departure_top, 2);
        choose(R.id.sp_cc_destination_top, 2);
        phone.tap(R.id.btn_add_trip);
        // Adding the same connector ride again is refused with an error, and the count stays 1.
        assertTrue(phone.screenText().contains(string(R.string.err_ride_exist)));
        assertEquals(1, dao().myRideCount());

        // The negative answer closes the error, and two backs return to the ride list.
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        phone.back();
        phone.back();
        editFirstRide();
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        // Editing keeps the saved connector choices, so adding without re-choosing saves the same
        // stops.
        phone.tap(R.id.btn_add_trip);
        assertEquals(MainActivity.class, phone.top().getClass());
        assertEquals(first, dao().getMyRide().getCc_departure_station_name());
    }

    @Test
    public void aRoundTripWithConnectorsWantsBothLegsAndForgetsAStopSetBackToNone() {
        start();
        addRoundTrip(2, 10, 3);
        phone.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CommuterConnectorActivity.class, phone.top().getClass());
        View add = phone.top().findViewById(R.id.btn_add_trip);
        String first = choose(R.id.sp_cc_departure_top, 2);
        choose(R.id.sp_cc_destination_top, 2);
        // Add stays disabled until both the outbound and the return connector legs have stops.
        assertFalse(add.isEnabled());
        choose(R.id.sp_cc_departure_rr, 2);
        choose(R.id.sp_cc_destination_rr, 2);
        assertTrue(add.isEnabled());
        // Position 1 is taken here as no stop; setting the destinations back to it must clear the
        // saved arrival fields below.
        choose(R.id.sp_cc_destination_top, 1);
        choose(R.id.sp_cc_destination_rr, 1);
        phone.tap(R.id.btn_add_trip);
        MyRideResponseModel ride = dao().getMyRide();
        assertEquals(first, ride.getCc_departure_station_name());
        assertNull(ride.getCc_arrival_scheduleNumber());
        assertNull(ride.getCc_arrival_scheduleNumberTime());
        assertEquals(0, ride.getCc_arrival_patternStopID());
        // The return leg's arrival name is cleared to an empty string, while its number, time and
        // stop id become null or 0.
        assertEquals("", ride.getRr_cc_arrival_station_name());
        assertNull(ride.getRr_cc_arrival_scheduleNumber());
        assertNull(ride.getRr_cc_arrival_scheduleNumberTime());
        assertEquals(0, ride.getRr_cc_arrival_patternStopID());
    }

    @Test
    public void letsGoAddsARoundTripOnTheLinkListingOnlyTheLinkTrains() {
        phone.launch();
        // Launched without start(), so it waits 3 s for start-up before tapping Let's Go.
        phone.wait(Duration.ofSeconds(3));
        phone.tap(R.id.btn_let_go);
        pickTrain(16, 19, 0);
        RecyclerView trains = phone.top().findViewById(R.id.rv_schedule);
        // From station 16 to 19 on a weekday only the link's 24 trains are listed, P301 first.
        assertEquals(24, trains.getAdapter().getItemCount());
        assertTrue(text(row(R.id.rv_schedule, 0)).contains("P301"));
        phone.tap(R.id.btn_set_round_trip);
        // The first return train in the list becomes the return leg, P302.
        row(R.id.rv_schedule, 0).performClick();
        phone.tap(R.id.btn_add_train);
        assertEquals(MainActivity.class, phone.top().getClass());
        MyRideResponseModel ride = dao().getMyRide();
        assertEquals("P301", ride.getScheduleNumber());
        assertEquals("P302", ride.getRr_scheduleNumber());
    }

    @Test
    public void theSameRoundTripIsNotAddedTwice() {
        start();
        for (int i = 0; i < 2; i++) {
            // The second identical round trip is refused, leaving one ride.
            addRoundTrip(4, 5, 1);
        }
        assertTrue(phone.screenText().contains(string(R.string.err_ride_exist)));
        assertEquals(1, dao().myRideCount());
    }

    @Test
    public void theRideKeepsTheDirectionOfTheListShownAndANewSearchClearsTheOldTrains() {
        start();
        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(3, 10, 2);
        phone.tap(R.id.tb_swap);
        // Two swaps bring back the first direction, so the saved ride keeps 3 to 10.
        phone.tap(R.id.tb_swap);
        row(R.id.rv_schedule, 2).performClick();
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        MyRideResponseModel ride = dao().getMyRide();
        assertEquals(3, ride.getDepartureStationID());
        assertEquals(10, ride.getArrivalStationID());

        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(3, 10, 2);
        choose(R.id.sp_arrival_station, 19);
        phone.tap(R.id.btn_schedule);
        // A search with no trains must empty the list instead of keeping the previous results.
        assertTrue(Phone.rows(phone.top().findViewById(R.id.rv_schedule)).isEmpty());
        choose(R.id.sp_arrival_station, 10);
        phone.tap(R.id.btn_schedule);
        // The swap makes 10 to 3; the new departure 5 then gives 5 to 3.
        phone.tap(R.id.tb_swap);
        choose(R.id.sp_departure_station, 5);
        phone.tap(R.id.btn_schedule);
        row(R.id.rv_schedule, 0).performClick();
        phone.tap(R.id.btn_add_train);
        // The first ride departs from 3, so any other ride is the one just added.
        ride = dao().fetchAllMyRide().stream().filter(r -> r.getDepartureStationID() != 3).findFirst().get();
        assertEquals(5, ride.getDepartureStationID());
        assertEquals(3, ride.getArrivalStationID());
    }

    @Test
    public void aRideEditedWithoutChangeIsSavedAndNotTakenForItsOwnDuplicate() {
        start();
        addRoundTrip(4, 5, 1);

        manageRides();
        editFirstRide();
        // Tapping round trip while editing a round trip drops its return leg, as isRoundTrip shows
        // at the end.
        phone.tap(R.id.btn_set_round_trip);
        phone.tap(R.id.btn_add_train);
        // An edited ride must not be refused as a duplicate of itself, so the trip screen opens.
        assertEquals(MyTrainTripActivity.class, phone.top().getClass());

        editFirstRide();
        // Saving a second time with no change is also accepted, and still only one ride exists.
        phone.tap(R.id.btn_add_train);
        assertEquals(MyTrainTripActivity.class, phone.top().getClass());
        MyRideResponseModel ride = dao().getMyRide();
        assertEquals(1, dao().myRideCount());
        assertEquals("P103", ride.getScheduleNumber());
        assertFalse(ride.isRoundTrip());
    }

    @Test
    public void theRideFormKeepsItsDirectionAfterTheReturnListAndDropsThePickOnASwap() {
        phone.launch();
        phone.wait(Duration.ofSeconds(3));
        phone.tap(R.id.btn_let_go);
        pickTrain(3, 10, 2);
        phone.tap(R.id.btn_set_round_trip);
        String returnLeg = ((TextView) phone.top().findViewById(R.id.tv_round_schedule_detail)).getText().toString();
        phone.back();
        // Reopening the return list must show the same return leg, so the form kept its direction.
        phone.tap(R.id.btn_set_round_trip);
        assertEquals(returnLeg, ((TextView) phone.top().findViewById(R.id.tv_round_schedule_detail)).getText().toString());
        phone.back();
        phone.tap(R.id.tb_swap);
        // A swap drops the chosen train, so add is disabled until a new one is picked.
        assertFalse(phone.top().findViewById(R.id.btn_add_train).isEnabled());
        choose(R.id.sp_arrival_station, 19);
        phone.tap(R.id.btn_schedule);
        assertTrue(Phone.rows(phone.top().findViewById(R.id.rv_schedule)).isEmpty());
    }

    @Test
    public void myTrainRideOpensWithoutARideAndReadsTheRideTimesInAnyLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // Opening from My Ride without a ride must not crash.
        Robolectric.buildActivity(MyTrainRideActivity.class, new Intent(app, MyTrainRideActivity.class).putExtra("fromMyRide", true)).setup();

        // In a zone where it is now midday, the midnight train below has always left.
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, so the local hour is 12. For example, at
        // 05:xx UTC the offset is +7 and it is 12:xx locally. The offset always lies between -11
        // and +12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).getHour())));
        Calendar now = Calendar.getInstance();
        boolean weekend = now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        MyRideResponseModel ride = new MyRideResponseModel();
        ride.setDepartureStationID(3);
        ride.setArrivalStationID(10);
        // The ride's days are chosen so that it runs today.
        ride.setWeekdays(weekend ? "67" : "12345");
        ride.setRoundTrip(true);
        // The outbound train left at midnight, the return train leaves a minute before the next.
        ride.setDepartureTime("12:00AM");
        ride.setRr_departureTime("11:59PM");
        Locale locale = Locale.getDefault();
        // The Korean locale uses other AM/PM markers, so times stored as "12:00AM" must be parsed
        // without relying on the default locale.
        Locale.setDefault(Locale.KOREA);
        try {
            Activity timetable = Robolectric.buildActivity(MyTrainRideActivity.class, new Intent(app, MyTrainRideActivity.class).putExtra("MY_RIDE", ride)).setup().get();
            String caption = ((TextView) timetable.findViewById(R.id.tv_schedule_detail)).getText().toString();
            // The outbound train has left, so the caption must start with the return leg's origin.
            assertTrue(caption, caption.startsWith("Fort Lauderdale"));
        } finally {
            // Locale and zone are restored even if an assertion fails.
            Locale.setDefault(locale);
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void myTrainFollowsTheRideChosenOrDeletedInItsRideListAlsoWithoutMaps() {
        start();
        // With Play services reported missing, My Train must still open and follow the ride
        // without the map.
        GoogleApiAvailability.getInstance().setAnswer(ConnectionResult.SERVICE_MISSING);
        for (int station : new int[]{4, 5}) {
            manageRides();
            phone.tap(R.id.btn_add_train);
            pickTrain(station, 12, 0);
            phone.tap(R.id.btn_add_train);
        }
        phone.tap(R.id.ivSchedulesIcon);
        // The first listed ride, added from station 4, is made current.
        row(R.id.rv_my_train, 0).performClick();
        phone.settle();
        assertTrue(tabText(myTrain(), 3).contains("Boynton Beach Station"));
        // Leaving for the wallet and coming back must keep the chosen ride.
        phone.tap(R.id.ivWalletIcon);
        phone.back();
        GoogleApiAvailability.getInstance().setAnswer(ConnectionResult.SUCCESS);

        phone.tap(R.id.ivSchedulesIcon);
        phone.tap(R.id.tv_edit);
        for (int i = 0; i < 2; i++) {
            // Row 0 is deleted twice, because the list moves up after each delete.
            row(R.id.rv_my_train, 0).findViewById(R.id.ib_delete).performClick();
            phone.settle();
            phone.answer(DialogInterface.BUTTON_POSITIVE);
        }
        phone.back();
        // With no rides left, the main screen shows its start panel.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.cl_lets_start).getVisibility());
    }

    @Test
    public void onADayTheRideDoesNotRunOrAfterItRanMyTrainCountsDownToItsNextRun() {
        start();
        // Offline, the countdown depends only on the timetable and the phone's clock.
        phone.setOnline(false);
        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(3, 10, WEEKDAY, 12);
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        LocalTime weekday = departure();
        // A weekday ride seen on Saturday 90 min before its time next runs on Monday: 48 h + 1 h
        // 30 = 49 h 30. On Sunday it is 24 h + 1 h 30 = 25 h 30.
        assertEquals("SCHED 49HR/30MIN", countdownAt(DayOfWeek.SATURDAY, weekday.minusMinutes(90)));
        assertEquals("SCHED 25HR/30MIN", countdownAt(DayOfWeek.SUNDAY, weekday.minusMinutes(90)));

        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(3, 10, WEEKEND, 12);
        phone.tap(R.id.btn_add_train);
        phone.answer(DialogInterface.BUTTON_NEGATIVE);
        LocalTime weekend = departure();
        // A weekend ride seen on Saturday 90 min after its time next runs on Sunday: 24 h - 1 h 30
        // = 22 h 30. On Sunday it is next Saturday: 144 h - 1 h 30 = 142 h 30.
        assertEquals("SCHED 22HR/30MIN", countdownAt(DayOfWeek.SATURDAY, weekend.plusMinutes(90)));
        assertEquals("SCHED 142HR/30MIN", countdownAt(DayOfWeek.SUNDAY, weekend.plusMinutes(90)));
    }

    private LocalTime departure() {
        // The stored time has the form "hh:mma", parsed in US English; a differently formatted
        // value throws.
        return LocalTime.parse(dao().getMyRide().getDepartureTime(), DateTimeFormatter.ofPattern("hh:mma", Locale.US));
    }

    /** The train's countdown on My Train's General tab with the phone's clock set to that day and time. */
    private String countdownAt(DayOfWeek day, LocalTime time) {
        // This is the next date on or after today (UTC) with that weekday, at the given time.
        LocalDateTime at = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.nextOrSame(day)).atTime(time);
        // The raw offset is the target instant read as UTC minus the real now, so the local clock
        // now reads the target. A week is about 6.0e8 ms, which fits in an int; the zone is not
        // restored here.
        TimeZone.setDefault(new SimpleTimeZone((int) (at.toEpochSecond(ZoneOffset.UTC) * 1000 - System.currentTimeMillis()), "Phone"));
        // This gives My Train 31 simulated seconds to redraw its countdown under the new clock.
        phone.wait(Duration.ofSeconds(31));
        return ((TextView) myTrain().tabLayoutAdapter.getItem(0).getView().findViewById(R.id.tv_eta_train)).getText().toString();
    }

    /** In the ride list: edit mode, the first ride's edit button, then its timetable search. */
    private void editFirstRide() {
        phone.tap(R.id.tv_edit);
        row(R.id.rv_my_train, 0).findViewById(R.id.ib_edit).performClick();
        // Settle lets the edit form open before its search is run again.
        phone.settle();
        phone.tap(R.id.btn_schedule);
    }

    /** From the ride list: a ride with this train and the first return train, then add. */
    private void addRoundTrip(int departure, int arrival, int trainRow) {
        manageRides();
        phone.tap(R.id.btn_add_train);
        pickTrain(departure, arrival, trainRow);
        phone.tap(R.id.btn_set_round_trip);
        // The first train in the return list becomes the return leg.
        row(R.id.rv_schedule, 0).performClick();
        phone.tap(R.id.btn_add_train);
    }

    private void manageRides() {
        // Opens More, then the ride-list entry, whose id is used as it stands.
        phone.tap(R.id.navigation_more);
        phone.tap(R.id.tv_mange_tips);
    }

    /** Stations and weekday on the schedule form, then the train in the given row of the list. */
    private void pickTrain(int departure, int arrival, int trainRow) {
        pickTrain(departure, arrival, WEEKDAY, trainRow);
    }

    /**
     * Settle after the row click lets the selection be handled before the next tap.
     */
    private void pickTrain(int departure, int arrival, int day, int trainRow) {
        choose(R.id.sp_departure_station, departure);
        choose(R.id.sp_arrival_station, arrival);
        choose(R.id.sp_day_of_travel, day);
        phone.tap(R.id.btn_schedule);
        row(R.id.rv_schedule, trainRow).performClick();
        phone.settle();
    }

    private String choose(int spinnerId, int position) {
        Spinner spinner = phone.top().findViewById(spinnerId);
        spinner.setSelection(position);
        // Settle lets the spinner's selection listener run before the selected item is read.
        phone.settle();
        Object item = spinner.getSelectedItem();
        // Station spinners return the station name; others, such as the day spinner, return null.
        return item instanceof GetScheduleListResponse ? ((GetScheduleListResponse) item).getStationName() : null;
    }

    private View row(int listId, int position) {
        return Phone.row(phone.top().findViewById(listId), position);
    }

    private MyTrainFragment myTrain() {
        // Throws ClassCastException unless the main screen is on top showing My Train.
        return (MyTrainFragment) ((MainActivity) phone.top()).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static String tabText(MyTrainFragment myTrain, int tab) {
        // The tab's fragment must already have a view, otherwise getView returns null.
        return text(myTrain.tabLayoutAdapter.getItem(tab).getView());
    }

    private static String text(View view) {
        // Joins the view tree's texts with spaces, so contains checks can match phrases.
        return String.join(" ", Phone.texts(view));
    }

    private GoogleMap map(MyTrainFragment myTrain) {
        Fragment tracker = myTrain.tabLayoutAdapter.getItem(2);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracker.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        phone.settle();
        return map[0];
    }
}
