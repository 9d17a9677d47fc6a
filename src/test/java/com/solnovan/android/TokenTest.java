package com.solnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.solnovan.android.activity.MyRideActivity;
import com.solnovan.android.utils.ApplicationSharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TokenTest extends AppTest {

    private static String token() {
        Context app = RuntimeEnvironment.getApplication();
        return ApplicationSharedPreferences.getStringValue(app.getString(R.string.PREFS_ACCESS_TOKEN), "", app);
    }

    @Test
    public void tokenIsFetchedAtStartRefreshedEvery55MinutesAndFetchedByAScreenWhenNoneIsStored() {
        phone.launch();
        phone.wait(Duration.ofSeconds(3));
        String first = token();
        assertFalse(first.isEmpty());
        phone.wait(Duration.ofMinutes(54));
        assertEquals(first, token());
        phone.wait(Duration.ofMinutes(1));
        assertNotEquals(first, token());

        ApplicationSharedPreferences.removeKeyAndValue(RuntimeEnvironment.getApplication(), string(R.string.PREFS_ACCESS_TOKEN));
        phone.tap(R.id.btn_let_go);
        assertEquals(MyRideActivity.class, phone.top().getClass());
        assertFalse(token().isEmpty());
    }
}
