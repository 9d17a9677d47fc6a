/*
 * Makes registering a receiver in Robolectric tests deliver any matching sticky broadcast later,
 * as a phone does, rather than at once. registerReceiver first registers with Robolectric's
 * sticky-intent map briefly emptied, so nothing is delivered during the call. It then puts the map
 * back and asks again with a null receiver to look up the sticky intent. Delivery is posted to the
 * main looper and made only if the receiver is still registered when the post runs. stickyIntents
 * reaches Robolectric's live map by reflection.
 */
package com.solnovan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's way with a sticky broadcast when a receiver registers for it: the receiver gets it
 * through the main looper, after the registering code has run, and only while still registered.
 * Robolectric hands it over inside registerReceiver, before e.g. a tab has read its arguments.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowPhoneContextImpl extends ShadowContextImpl {

    /**
     * The real ContextImpl this shadow stands behind; it is the context handed to onReceive on
     * delayed delivery.
     */
    @RealObject
    private Context context;

    @Override
    @Implementation
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // This is Robolectric's own map rather than a copy, so clearing it hides every sticky
        // intent from the registration below.
        Map<String, Intent> sticky = stickyIntents();
        // The LinkedHashMap copy keeps each entry and its order for restoring afterwards.
        Map<String, Intent> held = new LinkedHashMap<>(sticky);
        sticky.clear();
        // The finally puts the sticky intents back even if registration throws, so later tests and
        // receivers still see them.
        try {
            super.registerReceiver(receiver, filter);
        } finally {
            sticky.putAll(held);
        }
        // With a null receiver nothing is registered and only the current sticky intent matching
        // the filter is returned.
        Intent intent = super.registerReceiver(null, filter);
        if (receiver != null && intent != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The check runs when the post runs, so a receiver unregistered in the meantime
                // receives nothing.
                if (shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                        .anyMatch(w -> w.broadcastReceiver == receiver)) {
                    receiver.onReceive(context, intent);
                }
            });
        }
        // The sticky intent, or null, is still returned at once, as the Android contract requires.
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Intent> stickyIntents() {
        try {
            // The field is private to ShadowInstrumentation; if it cannot be read, the test fails
            // with IllegalStateException instead of running without the delay.
            Field field = ShadowInstrumentation.class.getDeclaredField("stickyIntents");
            field.setAccessible(true);
            return (Map<String, Intent>) field.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
