/*
 * Builds a plain Activity, registers it with GlobalHelper, and lets GameTestHelper.createViews
 * hand each button label and click listener to a map. Each test then calls one listener by its
 * label and checks the effect through the Unity log tag or the posted notification.
 */
package com.games.gp.sdks.demo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;
import com.games.gp.sdks.utils.GlobalHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTestHelperTest {
    /**
     * createViews receives buttons::put, so each (label, listener) pair lands here. A repeated
     * label would replace the earlier listener.
     */
    private final Map<String, View.OnClickListener> buttons = new HashMap<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered before createViews, so it is already current both while the
        // views are made and when listeners run.
        GlobalHelper.setmCurrentActivity(activity);
        new GameTestHelper().createViews(buttons::put);
    }

    @Test
    public void playServicesStatusIsLogged() {
        ShadowLog.clear();
        // Listeners are called with a null view, so this passes only while the handler ignores its
        // argument.
        buttons.get("GP服务状态").onClick(null);
        // ShadowLog.clear above makes entry 0 this click's first Unity log line, which must be
        // digits only, for example "0".
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.matches("\\d+"));
    }

    @Test
    public void localNotificationTapOpensLaunchActivity() {
        buttons.get("发送本地push").onClick(null);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("1111", shadowOf(n).getContentTitle());
        assertNotNull(n.getSmallIcon());

        // getSavedIntent yields the intent inside the notification's PendingIntent. The extra "k"
        // is added to check at 197 that the receiver forwards extras to the launch intent.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent().putExtra("k", "v");
        assertEquals(NotifactionReceiver.class.getName(), tap.getComponent().getClassName());
        // create() alone is enough: the receiver must start the launch activity and finish itself
        // during onCreate.
        NotifactionReceiver receiver = Robolectric.buildActivity(NotifactionReceiver.class, tap).create().get();
        Intent launch = shadowOf(receiver).getNextStartedActivity();
        assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
                launch.getComponent());
        assertEquals("v", launch.getStringExtra("k"));
        assertTrue(receiver.isFinishing());
    }
}
