/*
 * Keeps its own activity stack of Screen entries; each holds a Robolectric controller plus the
 * intent and request code it was started with. Every user action ends in settle, which idles the
 * main looper and calls follow until nothing changes. follow answers pending permission requests,
 * starts the activities the app launched or records intents meant for other apps, and destroys
 * finished activities. When a finished activity was on top, its result goes to the one below,
 * which is then restarted.
 */
package com.solnovan.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The phone around the app under Robolectric: starts the app from its launcher entry, starts
 * and finishes the activities the app asks for as the system would (with their results), lets
 * time pass, and lets the stand-in server's answers arrive. Its user taps views and reads the
 * screen.
 */
public class Phone {

    /** Activity stack, top first. */
    private final LinkedList<Screen> stack = new LinkedList<>();
    /** Intents for other apps (dialer, browser, maps). */
    public final List<Intent> otherApps = new ArrayList<>();
    /** The user's answer to the system's permission dialogs. */
    public boolean grantPermissions = true;
    /**
     * getLastRequestedPermission keeps returning the same request, so answered requests are
     * remembered to avoid answering one twice across settle rounds.
     */
    private final List<Object> answeredPermissionRequests = new ArrayList<>();

    /**
     * stopped prevents pausing and stopping an activity twice. A Screen can be stopped when it is
     * covered and again when it is finished or cleared.
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        void stop() {
            if (!stopped) {
                controller.pause().stop();
                stopped = true;
            }
        }
    }

    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Request code -1 marks a start with no result, so finishing this screen never delivers
        // one.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.getFirst().controller.get();
    }

    /** Runs the main thread until it has nothing left and no answer is on its way. */
    public void settle() {
        // The loop ends only after four rounds in a row in which follow changed nothing and the
        // looper stayed idle. The 60 ms sleep gives network threads time to post their answers
        // back. Any change resets the count, so a chain of screens or a slow answer keeps the loop
        // running.
        for (int quiet = 0; quiet < 4; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean moved = follow();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            quiet = moved || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }

    /** Lets time pass: delayed work such as the splash wait or a 30 s refresh comes due. */
    public void wait(Duration duration) {
        // idleFor advances the simulated clock and runs the tasks that fall due in that span;
        // settle then follows whatever those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /** Turns the phone's network off or back on, as the system tells the app. */
    public void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        // The broadcast is sticky, so a receiver registered later also gets the current state as
        // soon as it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    public void tap(int viewId) {
        // Looks only in the top activity's view tree, so buttons inside a dialog are reached
        // through answer instead.
        View view = top().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + top().getResources().getResourceEntryName(viewId) + " on " + top());
        }
        view.performClick();
        settle();
    }

    /** Turns the phone: the activity on top is recreated, as the system does on rotation. */
    public void rotate() {
        // recreate destroys and re-creates the activity with its saved state and keeps the same
        // Screen entry and request code.
        stack.getFirst().controller.recreate();
        settle();
    }

    public void back() {
        top().onBackPressed();
        settle();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps a button of the dialog shown (the app uses both the platform's and AppCompat's AlertDialog). */
    public void answer(int button) {
        // button is one of the DialogInterface button constants. A dialog must be showing; with
        // none, dialog() returns null and the call throws.
        Dialog dialog = dialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        settle();
    }

    /** Text of the latest toast, also of the app's custom toasts. */
    public String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with a view is read from that view's visible texts joined with spaces; otherwise
        // the text the shadow recorded is returned.
        if (toast.getView() != null) {
            return String.join(" ", texts(toast.getView()));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of the screen on top, then of a dialog shown over it. */
    public List<String> screenText() {
        List<String> texts = texts(top().getWindow().getDecorView());
        if (dialog() != null) {
            texts.addAll(texts(dialog().getWindow().getDecorView()));
        }
        return texts;
    }

    /** The texts of every row of a list, bound as the list would bind them. */
    @SuppressWarnings("unchecked")
    public static List<String> rows(RecyclerView list) {
        // Each row gets a new view holder that is created and bound outside the list, so rows that
        // would be off screen are read too. Example: a 3-item adapter gives three strings, each
        // holding that row's texts joined with spaces.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(String.join(" ", texts(holder.itemView)));
        }
        return texts;
    }

    /** The row at the position, laid out in a list tall enough to bind every row. */
    public static View row(RecyclerView list, int position) {
        // Lays the list out 1080 px wide and up to 20000 px tall so the rows get holders. A
        // position with no holder makes the call fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree. Empty TextViews are skipped, and the
        // walk is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen on top into a PNG (needs Robolectric's NATIVE graphics mode). */
    public File screenshot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height from a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void start(Intent intent, int requestCode) {
        // FLAG_ACTIVITY_CLEAR_TASK stops and destroys every activity on the stack before the new
        // one starts. Otherwise only the current top is stopped, and it stays beneath the new one.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                Screen screen = stack.removeFirst();
                screen.stop();
                screen.controller.destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.getFirst().stop();
        }
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup runs create, start, post-create, resume and visible, so the new activity is on top
        // and resumed when it is pushed.
        stack.addFirst(new Screen(Robolectric.buildActivity(activityClass, intent).setup(), intent, requestCode));
    }

    /** Starts the activities asked for and closes the finished ones; true when any was. */
    private boolean follow() {
        boolean moved = false;
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request != null && !answeredPermissionRequests.contains(request)) {
            answeredPermissionRequests.add(request);
            // The array starts as all zeros, which equals PERMISSION_GRANTED. When
            // grantPermissions is true, the permissions are also granted app-wide; when it is
            // false, every entry becomes PERMISSION_DENIED and nothing is granted.
            int[] results = new int[request.requestedPermissions.length];
            if (grantPermissions) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            // The answer goes straight to the top activity's onRequestPermissionsResult, as the
            // system would deliver it after its dialog.
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            moved = true;
        }
        // Iterates over a copy because start changes the stack. Every screen is checked, not only
        // the top one, and each screen's queued starts are drained in order.
        for (Screen screen : new ArrayList<>(stack)) {
            ShadowActivity shadow = shadowOf(screen.controller.get());
            ShadowActivity.IntentForResult next;
            while ((next = shadow.getNextStartedActivityForResult()) != null) {
                String pkg = next.intent.getComponent() != null ? next.intent.getComponent().getPackageName() : null;
                // An intent with no component, such as a dial or browse action, has a null
                // package, so it goes to otherApps along with other apps' components.
                if (RuntimeEnvironment.getApplication().getPackageName().equals(pkg)) {
                    start(next.intent, next.requestCode);
                } else {
                    otherApps.add(next.intent);
                }
                moved = true;
            }
        }
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            Activity activity = screen.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            boolean wasTop = screen == stack.getFirst();
            it.remove();
            screen.stop();
            screen.controller.destroy();
            moved = true;
            if (wasTop && !stack.isEmpty()) {
                Screen below = stack.getFirst();
                // A screen started with a request code of 0 or more hands its result code and data
                // to the screen below, which receives them as onActivityResult would. The -1 that
                // launch uses delivers nothing.
                if (screen.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(below.controller.get()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                // restart then resume brings the covered activity back to the front. Clearing
                // stopped lets it be stopped again when something covers it later.
                below.controller.restart().resume();
                below.stopped = false;
            }
        }
        return moved;
    }
}
