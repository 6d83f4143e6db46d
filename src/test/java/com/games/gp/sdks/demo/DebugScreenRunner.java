/*
 * Starts a local HTTP server through GameServer, grants the app every requested permission except
 * CAMERA, and builds TestActivity with a fixed ANDROID_ID. It then walks the buttons in the
 * activity's list and clicks each one, or only those named in the tap property. After each click,
 * settle() drains the main looper and ThreadPool's executor. The run then answers any permission
 * request as granted, fires alarms that are due, prints notifications not seen before, and prints
 * and dismisses a dialog that is newly showing. All output goes to stdout: the runner's own lines
 * start with "==", and android.util.Log output is routed there too.
 */
package com.games.gp.sdks.demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.Button;

import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.server.GameServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The README's start: runs the debug screen under Robolectric, the Android host here, with the
 * game's server stand-in, and taps the buttons named in -Dtap="label,label" (all without it).
 * Its name keeps it out of `mvn test`; start it with `mvn -B test -Dtest=DebugScreenRunner`.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreenRunner {
    @Test
    public void run() throws Exception {
        // The server listens on port 8090 for the whole run and is stopped with no grace period
        // only after the last button.
        HttpServer server = GameServer.start(8090);
        // Sends android.util.Log output to stdout, so the app's log lines appear between the "=="
        // lines of the tap that caused them.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        for (String permission : info.requestedPermissions) {
            // CAMERA is the manifest's one permission that the user grants at run time.
            if (!Manifest.permission.CAMERA.equals(permission)) {
                // CAMERA is left ungranted so the app's own runtime request goes through the
                // ACTION_REQUEST_PERMISSIONS branch below.
                shadowOf(app).grantPermissions(permission);
            }
        }
        // A device has an ANDROID_ID; Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
        // setup() runs create, start and resume, so the view tree exists before it is searched.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The buttons sit two levels below the content frame: the content view's first child, then
        // that child's first child. Each child is cast to Button, so any other kind of view there
        // throws ClassCastException.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        // Labels must match exactly and are not trimmed. For example, -Dtap="A, B" looks for "A"
        // and " B". With no property, tap is "" and the filter at 72 is bypassed.
        String tap = System.getProperty("tap", "");
        List<String> names = Arrays.asList(tap.split(","));
        // getLatestDialog keeps returning the same dialog after later taps, so the last one
        // reported is remembered to avoid printing it twice.
        Dialog shown = null;
        // getAllNotifications returns everything posted so far, so this list holds the ones
        // already printed.
        List<Notification> posted = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            String label = button.getText().toString();
            if (!tap.isEmpty() && !names.contains(label)) {
                continue;
            }
            System.out.println("== tap " + label);
            button.performClick();
            settle();
            // Each getNextStartedActivity call removes one intent from the queue, so the loop ends
            // once every activity started by this tap has been handled.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                System.out.println("== activity started: " + intent);
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    String[] asked = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("== the user allows " + Arrays.toString(asked));
                    shadowOf(app).grantPermissions(asked);
                    // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so
                    // every asked permission is reported as granted. This matches the grant on the
                    // line above.
                    int[] results = new int[asked.length];
                    shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                    // Settles again because the permission result can start more background or
                    // main-thread work.
                    settle();
                }
            }
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // Only alarms whose trigger time is at or before the current wall-clock time fire.
                // Later alarms are left scheduled and are checked again after the next tap.
                if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                    System.out.println("== alarm due at " + alarm.getTriggerAtMs() + " fires");
                    alarms.fireAlarm(alarm);
                    settle();
                }
            }
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (!posted.contains(n)) {
                    posted.add(n);
                    System.out.println("== notification posted: " + shadowOf(n).getContentTitle()
                            + " / " + shadowOf(n).getContentText());
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is reported only if it is new and still showing. It is dismissed so the
            // next tap's dialog is not left behind it, and the settle lets dismiss callbacks run.
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog shown: " + describe(dialog));
                dialog.dismiss();
                settle();
            }
        }
        server.stop(0);
    }

    /** Runs the main looper until the thread pool is idle, for at most 10 s. */
    private static void settle() throws InterruptedException {
        // The cast is needed for getActiveCount and fails if ThreadPool hands back any other
        // ExecutorService.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPool.getThreadPool();
        long end = System.currentTimeMillis() + 10000;
        do {
            // Each pass advances the paused main looper by 200 ms, running tasks due in that
            // window. The 50 ms sleep gives pool threads time to post their results. Being a
            // do-while, the loop runs at least one pass even when everything is already idle.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        } while ((pool.getActiveCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
        // After the loop, whether it ended idle or at the 10 s deadline, the method waits 300 ms
        // and idles once more. This picks up posts from pool tasks that finished just as the loop
        // stopped. A timeout is not reported.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An AlertDialog is printed as "title / message" read from its shadow, and String.valueOf
     * prints "null" for a missing title. Any other dialog is printed as its simple class name.
     */
    private static String describe(Dialog dialog) {
        if (dialog instanceof android.app.AlertDialog) {
            return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle()) + " / "
                    + shadowOf((android.app.AlertDialog) dialog).getMessage();
        }
        return dialog.getClass().getSimpleName();
    }
}
