/*
 * Walks the app as a user would: launch, let the splash wait pass, tap Skip if the first-run
 * screen shows it, then tap each bottom tab in turn. After each step, show adds the top activity's
 * texts, any toast and a numbered screenshot to one report. The whole report is written to the
 * file once at the end.
 */
package com.solnovan.android;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app as a phone does, against the stand-in server, and walks from the splash to the
 * main screen's tabs; prints each screen's text (also to target/screens/screens.txt) and saves a
 * screenshot under target/screens/. Run with the README's start command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private final StringBuilder report = new StringBuilder();
    private int shot;

    @Test
    public void walkFromTheLauncherThroughTheTabs() throws Exception {
        phone.launch();
        show();
        // Three seconds of simulated time lets the splash's delayed work run before the next
        // capture.
        phone.wait(Duration.ofSeconds(3));
        show();
        if (phone.top().findViewById(R.id.btn_skip) != null) {
            phone.tap(R.id.btn_skip);
            show();
        }
        for (int item : new int[]{R.id.navigation_my_trains, R.id.navigation_next_to_arrived,
                R.id.navigation_shedules, R.id.navigation_alert, R.id.navigation_more}) {
            phone.tap(item);
            phone.wait(Duration.ofSeconds(2));
            show();
        }
        Files.writeString(Paths.get("target/screens/screens.txt"), report);
    }

    private void show() throws Exception {
        Activity activity = phone.top();
        // The counter comes first and is zero-padded, so the file names sort in walk order.
        // Example: the seventh capture with MainActivity on top is named 07-MainActivity.
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        File file = phone.screenshot(new File("target/screens/" + name + ".png"));
        report.append("== ").append(name).append("  (").append(file).append(")\n");
        for (String text : phone.screenText()) {
            report.append("   ").append(text.replace('\n', ' ')).append('\n');
        }
        if (phone.toast() != null) {
            report.append("   toast: ").append(phone.toast()).append('\n');
        }
        // Prints only the block just added, which starts at the last "== " header in the report.
        System.out.print(report.substring(report.lastIndexOf("== ")));
    }
}
