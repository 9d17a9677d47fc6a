/*
 * Checks the access-token lifecycle against simulated time. A token is fetched soon after launch
 * and kept unchanged for 54 minutes. It is replaced at the 55-minute mark, and an EventBus
 * subscriber sees the new value when the success event is posted. A screen reached without a
 * stored token fetches one itself.
 */
package com.solnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.solnovan.android.activity.MyRideActivity;
import com.solnovan.android.events.Events;
import com.solnovan.android.utils.ApplicationSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TokenTest extends AppTest {

    /**
     * Returns the stored access token, or an empty string when none is stored.
     */
    private static String token() {
        Context app = RuntimeEnvironment.getApplication();
        return ApplicationSharedPreferences.getStringValue(app.getString(R.string.PREFS_ACCESS_TOKEN), "", app);
    }

    /** A screen that reads the token as soon as it is told a new one is ready (on the posting thread). */
    public static class TokenReader {
        /**
         * Stays null until an event reporting success arrives.
         */
        String seen;

        @Subscribe
        public void onEvent(Events.TokenGeneratedSuccessfullyUpdate event) {
            if (event.getTokenGeneratedSuccessfully()) {
                // Reading the preference inside the handler shows whether the new token was
                // already stored when the event was posted.
                seen = token();
            }
        }
    }

    @Test
    public void tokenIsFetchedAtStartRefreshedEvery55MinutesAndFetchedByAScreenWhenNoneIsStored() {
        phone.launch();
        // After these 3 seconds the start-up fetch must have stored a token.
        phone.wait(Duration.ofSeconds(3));
        String first = token();
        assertFalse(first.isEmpty());
        // At 3 s plus 54 min the clock is still short of the 55-minute refresh, so the token must
        // be unchanged.
        phone.wait(Duration.ofMinutes(54));
        assertEquals(first, token());
        TokenReader reader = new TokenReader();
        // The reader is registered before the refresh, so it catches the event that the refresh
        // posts.
        EventBus.getDefault().register(reader);
        // This takes the clock to 55 min 3 s, past the refresh point.
        phone.wait(Duration.ofMinutes(1));
        assertNotEquals(first, token());
        assertEquals(token(), reader.seen);
        EventBus.getDefault().unregister(reader);

        // With the token removed, Let's Go must fetch a fresh one before or while opening My Ride.
        ApplicationSharedPreferences.removeKeyAndValue(RuntimeEnvironment.getApplication(), string(R.string.PREFS_ACCESS_TOKEN));
        phone.tap(R.id.btn_let_go);
        assertEquals(MyRideActivity.class, phone.top().getClass());
        assertFalse(token().isEmpty());
    }
}
