/*
 * All of this setup runs before super.onCreate, so the app's own start already sees Dalvik, the
 * time zone, a fresh bus and database, and the created providers. Only the connectivity broadcast
 * is sent after the app has started.
 */
package com.solnovan.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;

import com.solnovan.android.dbhelper.DBHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.TimeZone;

/**
 * The phone's part of the app's start that Robolectric leaves out: the VM is Android's (Retrofit
 * tells it by name and only then answers on the main thread), the phone is on the line's time
 * zone, each start is a new process (no
 * event bus or database object left from an earlier test), the content providers the
 * manifest declares are created before Application.onCreate, and the connectivity broadcast the
 * system keeps sticky is there for the receivers the screens register.
 */
public class HostApplication extends SolnoVanApplication {

    @Override
    public void onCreate() {
        System.setProperty("java.vm.name", "Dalvik");
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // EventBus keeps its default instance in a private static field. Clearing that field
            // makes the next getDefault build a new bus. If the field is not found, the start
            // fails with IllegalStateException.
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DBHelper.destroyInstance();
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                // Each provider class named in the manifest is loaded and created with its
                // ProviderInfo. A name that cannot be loaded also stops the start with
                // IllegalStateException.
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
