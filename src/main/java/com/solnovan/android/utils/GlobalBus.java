/*
 * Returns EventBus.getDefault() on every call, so every poster and subscriber in the process uses
 * the same bus instance.
 */
package com.solnovan.android.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus, which SolnoVanApplication installs and posts the
 * token events to.
 */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
