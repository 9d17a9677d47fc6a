/*
 * Base for tests that drive the app through Phone. One server starts before the first test of a
 * class, the app is pointed at it, and the server stops after that class's last test. Each test
 * gets a new Phone. start, dao and string are shortcuts for subclasses.
 */
package com.solnovan.android;

import static org.junit.Assert.assertEquals;

import com.solnovan.android.activity.MainActivity;
import com.solnovan.android.dbhelper.DataItemDao;
import com.solnovan.android.dbhelper.DBHelper;
import com.solnovan.stub.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A job test: the app on a phone, served by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;
    protected final Phone phone = new Phone();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        server.pointAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the launcher through the splash and the first-run screen (Skip) to the main screen. */
    protected MainActivity start() {
        phone.launch();
        phone.wait(Duration.ofSeconds(3));
        // start expects the first-run screen with Skip. If Skip is missing, tap throws an
        // AssertionError naming the missing view.
        phone.tap(R.id.btn_skip);
        assertEquals(MainActivity.class, phone.top().getClass());
        return (MainActivity) phone.top();
    }

    protected static DataItemDao dao() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).dataItemDao();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
