package com.solnovan.android;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * A phone hands a sticky broadcast to a receiver that registers for it later, on the main thread,
 * once the code that registered it has run (a fragment's onCreate, then its onResume); Robolectric
 * hands it over at once, inside registerReceiver. Use with {@code @Config(shadows = ...)}.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowStickyLater extends ShadowContextImpl {

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Map<String, Intent> sticky = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "stickyIntents");
        Map<String, Intent> kept = new LinkedHashMap<>(sticky);
        sticky.clear();
        Intent first;
        try {
            first = super.registerReceiver(receiver, filter);
        } finally {
            sticky.putAll(kept);
        }
        for (Intent intent : kept.values()) {
            if (receiver != null && filter.matchAction(intent.getAction())) {
                first = first == null ? intent : first;
                new Handler(Looper.getMainLooper()).post(() -> deliver(receiver, intent));
            }
        }
        return first;
    }

    private static void deliver(BroadcastReceiver receiver, Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() == receiver) {
                receiver.onReceive(w.getContext(), intent);
                return;
            }
        }
    }
}
