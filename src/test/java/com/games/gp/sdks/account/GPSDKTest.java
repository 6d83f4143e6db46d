/*
 * Checks the account, mail, push, store and web-page entry points against a local game server.
 * Before each test, the server is started on port 8090 and a Robolectric activity is registered
 * with GlobalHelper. Replies are read from the "Unity" log tag as lines of the form
 * "UnitySendMessage obj.method: msg".
 */
package com.games.gp.sdks.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;
import com.games.gp.sdks.game.theroad.MailAPI;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.server.GameServer;
import com.joym.sdk.game.shooting.account.AccountAPI;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GPSDKTest {
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(8090);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before any SDK call, because the preferences, the server URL and the Facebook
        // context all come from this activity.
        GlobalHelper.setmCurrentActivity(activity);
    }

    @After
    public void tearDown() {
        // Stopping with no delay frees port 8090 for the next test's setUp.
        server.stop(0);
    }

    /** Waits for the next Unity message to target ("obj.method") and returns it. */
    private static String reply(String target) throws InterruptedException {
        // For example, target "Game.onLogin" matches the log line "UnitySendMessage Game.onLogin:
        // {...}" and returns the JSON after the prefix.
        String prefix = "UnitySendMessage " + target + ": ";
        // Polls up to 500 times with a 20 ms sleep, about ten seconds in all, to give pool-thread
        // replies time to arrive.
        for (int i = 0; i < 500; i++) {
            // Idling the main looper runs work posted to the UI thread, so replies sent from there
            // reach the log.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Unity")) {
                if (l.msg.startsWith(prefix)) {
                    // The whole log is cleared on a match, so a later call for the same target
                    // waits for a new message instead of returning this one again.
                    ShadowLog.clear();
                    return l.msg.substring(prefix.length());
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message to " + target);
    }

    /** Opens the mail dialog and waits for its result. */
    private static Boolean mailDialog() throws InterruptedException {
        AtomicReference<Boolean> shown = new AtomicReference<>();
        // The dialog reports its result through the callback. The reference stays null until the
        // callback runs.
        GPSDK.showMailDialog(shown::set);
        // Waits up to about ten seconds. If the callback never runs, the method returns null.
        for (int i = 0; i < 500 && shown.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown.get();
    }

    @Test
    public void loginRecordsAccountAndLogoutClearsIt() throws Exception {
        // An empty account name is expected to get code 1 from the server and leave no success
        // record.
        AccountAPI.accountLogin(1, "", "Game", "onLogin");
        assertTrue(reply("Game.onLogin").contains("\"code\":1"));
        assertFalse(GPSDK.CheckHasAccountSuccessRecordLocal());

        // Account 1111 is expected to succeed with code 0, which stores the uid and the success
        // flag.
        AccountAPI.accountLogin(1, "1111", "Game", "onLogin");
        assertTrue(reply("Game.onLogin").contains("\"code\":0"));
        assertTrue(GPSDK.CheckHasAccountSuccessRecordLocal());

        // Logging out is expected to reply {"code":0} and clear the success record.
        GPSDK.AccountLogout("Game", "onLogout");
        assertEquals("{\"code\":0}", reply("Game.onLogout"));
        assertFalse(GPSDK.CheckHasAccountSuccessRecordLocal());
    }

    @Test
    public void mailsListDeleteAndDialog() throws Exception {
        // Mail calls need the uid stored by login. reply() is also used here to wait until that
        // uid is saved.
        AccountAPI.accountLogin(1, "1111", "Game", "onLogin");
        reply("Game.onLogin");
        GPSDK.getAllMailListT("");
        assertTrue(reply("GPSDK.onMailList").contains("\"id\": 1"));

        // Deleting mail 1 changes the server's state, so the next list shows mail 2 but not mail
        // 1.
        GPSDK.delMails("1", "Game", "onDel");
        assertEquals("{\"code\":0,\"deleted\":1}", reply("Game.onDel"));
        MailAPI.getMailList("Game", "onMails");
        String mails = reply("Game.onMails");
        assertTrue(mails.contains("\"id\": 2") && !mails.contains("\"id\": 1"));

        assertTrue(mailDialog());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Maintenance"));
    }

    @Test
    public void mailsNeedALogin() throws Exception {
        // No login has run in this test, so there is no uid, and both the list and the dialog are
        // expected to fail.
        GPSDK.getAllMailListT("");
        assertTrue(reply("GPSDK.onMailList").contains("\"code\":-1"));
        assertFalse(mailDialog());
    }

    @Test
    public void pushAlarmPostsNotificationAndDelPushCancels() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The time is given in seconds. The alarm is expected at that value times 1000, which is
        // 1651220414000 ms.
        GPSDK.sendPush("1651220414", "title", "body", "Game", "onPush");
        // The reply is the notification id, which is used below to find the posted notification.
        String id = reply("Game.onPush");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1651220414000L, alarm.getTriggerAtMs());

        // Firing the alarm by hand runs its receiver. The notification must then use the returned
        // id and open NotifactionReceiver when tapped.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(Integer.parseInt(id));
        assertEquals("body", shadowOf(n).getContentText());
        assertEquals(NotifactionReceiver.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        GPSDK.sendPush("1651220414", "title", "body", "Game", "onPush");
        // Removing a newly scheduled push by its id is expected to leave no alarms scheduled.
        GPSDK.delPush(reply("Game.onPush"), "Game", "onDelPush");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void storeAndPagesOpen() throws Exception {
        GPSDK.jumpToGP();
        // The store link is expected to use the test app's own package name.
        assertEquals("market://details?id=com.games.gp.sdks",
                shadowOf(activity).getNextStartedActivity().getDataString());
        GPSDK.openPrivacyPage();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://127.0.0.1:8090/privacy", privacy.getDataString());

        GPSDK.showH5Games(0, "2222", "Game", "onH5");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view is expected to hold the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The page URL is expected to carry the type and game arguments as query parameters.
        assertEquals("http://127.0.0.1:8090/h5games?type=0&game=2222", shadowOf(web).getLastLoadedUrl());
        dialog.dismiss();
        // Dismissing the dialog is expected to send "close" to the callback target.
        assertEquals("close", reply("Game.onH5"));
    }
}
