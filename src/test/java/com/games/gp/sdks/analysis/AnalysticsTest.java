/*
 * Sends one event through each Analystics entry point and checks that Firebase Analytics logs the
 * expected events. It also checks that the TikTok event reaches the "TikTok" log. The test reads
 * Firebase's verbose "FA" log lines and reduces each one to "name{params}" so they can be
 * compared.
 */
package com.games.gp.sdks.analysis;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;

import com.games.gp.sdks.utils.GlobalHelper;
import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalysticsTest {
    @Test
    public void eventsReachFirebaseAndTiktok() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // These permissions, together with the bound measurement service below, let Firebase
        // Analytics record events inside Robolectric.
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE, WAKE_LOCK);
        // Binding requests for the measurement service are answered with the binder of a real
        // AppMeasurementService instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppMeasurementService.class),
                Robolectric.buildService(AppMeasurementService.class).create().get()
                        .onBind(new Intent("com.google.android.gms.measurement.START")));
        // Level 2 is Log.VERBOSE, the level at which the "FA" tag logs events as they are
        // recorded.
        ShadowLog.setLoggable("FA", 2);
        GlobalHelper.setmCurrentActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        Analystics.Send("level", "start", "l1");
        Analystics.SendEvent("plays", "3");
        Analystics.sendStreamEvent("stream", "d1", 1);
        Analystics.sendStreamEventJson("json", "{coin:5,item:'axe'}", 0);
        // Malformed JSON is expected to produce no event, so bad_json is absent from the expected
        // lines.
        Analystics.sendStreamEventJson("bad_json", "{coin", 0);
        Analystics.sendViewCharges("gems", "100");
        Analystics.sendCallCharge("pack", "200");
        Analystics.sendChargeSuccess("o42", "300");
        Analystics.SendTiktok(7, "purchase");
        var logged = "";
        // Polls up to 100 times with a 100 ms sleep, until seven app-origin events are logged.
        for (int i = 0; i < 100 && logged.split("\n").length < 7; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            // The regex removes everything up to ",name=", the ",params=Bundle[" marker, any ga_
            // parameters and the closing "]". For example, a level event becomes
            // "level{action=start, label=l1}".
            logged = ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.contains("origin=app,"))
                    .map(l -> l.msg.replaceAll("^[^,]*,name=|,params=Bundle\\[|ga_[^,]*, |]$", "") + "\n")
                    .reduce("", String::concat);
        }
        // sendStreamEvent's last argument is expected to show up as new_user.
        assertEquals("level{action=start, label=l1}\nplays{data=3}\nstream{data=d1, new_user=1}\n"
                + "json{coin=5, item=axe, new_user=0}\nview_charges{charges=100, content_type=gems}\n"
                + "call_charge{charges=200, product_name=pack}\ncharge_success{charges=300, order_id=o42}\n", logged);
        // The message becomes the TikTok event name and the number becomes its type property.
        assertEquals("trackEvent purchase {\"type\":7}", ShadowLog.getLogsForTag("TikTok").get(0).msg);
    }
}
