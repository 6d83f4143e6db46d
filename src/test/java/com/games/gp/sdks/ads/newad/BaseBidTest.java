/*
 * Tests the ad bidding layer. It checks which controller each channel maps to, the load results,
 * the order of the show callbacks, video counting and Facebook impression events, banner
 * switching, the debug page and the ad config reply. Each step is checked through the "Unity" log
 * lines, waiting for them with await(). Because log indexes are compared, the order of events can
 * be asserted whatever order the awaits are written in.
 */
package com.games.gp.sdks.ads.newad;

import static com.games.gp.sdks.ads.channel.ChannelType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.server.GameServer;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseBidTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // The controllers and GlobalHelper's preferences read this activity, so it is registered
        // before every test.
        GlobalHelper.setmCurrentActivity(activity);
    }

    private static List<String> unity() {
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until a Unity log line contains part; returns its index. */
    private static int await(String part) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper so
        // posted callbacks run. The log is not cleared, so the index is the first matching line
        // since the test started.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> logs = unity();
            for (int j = 0; j < logs.size(); j++) {
                if (logs.get(j).contains(part)) return j;
            }
            Thread.sleep(10);
        }
        // The failure message includes every Unity line, to show what did arrive.
        throw new AssertionError("no Unity message with " + part + " in " + unity());
    }

    /**
     * Fills in only the fields a test needs. Banner tests set bottom and bgColor afterwards.
     */
    private static BiddingItem item(ChannelType plat, PushType type, String appId, String unit, String revert) {
        BiddingItem item = new BiddingItem();
        item.plat = plat;
        item.type = type;
        item.appId = appId;
        item.appUnit = unit;
        item.revert = revert;
        return item;
    }

    @Test
    public void getBidGivesEachChannelsController() {
        // Each pair is a channel and the controller class that getBid is expected to return for
        // it. paresType("toutiao") must map to the same controller as toutiao.
        Object[][] cases = {{admob, AdmobController.class}, {admobmediation, AdmobMediationController.class},
                {unity, UnityController.class}, {facebook, FacebookController.class}, {vungle, VungleController.class},
                {applovin, ApplovinController.class}, {applovinmax, ApplovinMAXController.class},
                {toutiao, TTController.class}, {ChannelType.paresType("toutiao"), TTController.class},
                {mobvista, MVController.class}, {gmg, GMGController.class}, {ironsource, IronSourceController.class},
                {inmobi, InmobiController.class}, {chartboost, ChartboostController.class}};
        for (Object[] c : cases) {
            assertEquals(c[1], BaseBid.getBid((ChannelType) c[0]).getClass());
        }
        // For tt, getBid must return the one shared TTController instance, not a new object.
        assertSame(TTController.getInstance(), BaseBid.getBid(tt));
        // The Null channel has no controller.
        assertNull(BaseBid.getBid(Null));
    }

    @Test
    public void loadInitsThenReportsSuccessOrFailure() throws Exception {
        BaseBid bid = new AdmobMediationController();
        bid.load(item(admobmediation, PushType.AD, "app", "unit1", "r-ok"));
        // A successful load reports code 0 with an empty msg and returns the item's revert value
        // unchanged.
        int ok = await("onLoadSuccess: {\"code\":0,\"msg\":\"\",\"revert\":\"r-ok\"}");
        // The initialization log line must come before the success line, so loading waits for
        // initialization.
        assertTrue(await("[AdmobMediationController] Initialized:true") < ok);

        // With an empty app id, initialization is expected to fail, and the load reports "init
        // fail".
        new ApplovinMAXController().load(item(applovinmax, PushType.AD, "", "unit1", "r-init"));
        await("onLoadFail: {\"code\":-1,\"msg\":\"init fail\",\"revert\":\"r-init\"}");

        // An empty unit is expected to be rejected with "empty unit" even though the app id is
        // present.
        bid.load(item(admobmediation, PushType.AD, "app", "", "r-unit"));
        await("onLoadFail: {\"code\":-1,\"msg\":\"empty unit\",\"revert\":\"r-unit\"}");
    }

    @Test
    public void showReportsInOrderCountsVideoAndLogsImpression() throws Exception {
        // With debug on and APP_EVENTS logging enabled, the Facebook SDK writes each app event to
        // the "FacebookSDK.AppEvents" log, which the loop checks below.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        BaseBid bid = BaseBid.getBid(unity);
        for (PushType type : new PushType[]{PushType.AD, PushType.Video}) {
            BiddingItem item = item(unity, type, "app", "unit-" + type, "r-" + type);
            bid.load(item);
            await("onLoadSuccess: {\"code\":0,\"msg\":\"\",\"revert\":\"r-" + type);
            // The count is read before showing, so the check after showing sees only this show's
            // change.
            int count = GlobalHelper.getPreferences().getInt("video_play_count", 0);
            bid.showAd(item);
            int close = await("onClose: {\"code\":1,\"msg\":\"1\",\"revert\":\"r-" + type);
            int play = await("onPlaySuccess: {\"code\":1,\"msg\":\"\",\"revert\":\"r-" + type);
            // The callbacks must appear in the order onStartShow, onPlaySuccess, onClose.
            assertTrue(await("onStartShow: {\"code\":1,\"msg\":\"1\",\"revert\":\"r-" + type) < play && play < close);
            // Only a Video show adds one to video_play_count. For example, a stored count of 3
            // becomes 4 after a Video and stays 3 after an AD.
            assertEquals(count + (type == PushType.Video ? 1 : 0),
                    GlobalHelper.getPreferences().getInt("video_play_count", 0));
            // An impression is expected to be logged as rewarded_video for Video and as
            // interstitial for AD.
            String adType = type == PushType.Video ? "rewarded_video" : "interstitial";
            assertTrue(ShadowLog.getLogsForTag("FacebookSDK.AppEvents").stream().anyMatch(l ->
                    l.msg.contains("\"_eventName\":\"AdImpression\"") && l.msg.contains("\"ad_type\":\"" + adType + "\"")));
        }
        // Showing a unit that was never loaded is expected to fail with "ad not loaded".
        bid.showAd(item(unity, PushType.Video, "app", "never-loaded", "r-none"));
        await("onPlayFail: {\"code\":1,\"msg\":\"ad not loaded\",\"revert\":\"r-none\"}");
    }

    @Test
    public void bannerShowsSwitchesAndHides() throws Exception {
        BiddingItem first = item(admob, PushType.Banner, "app", "banner-a", "r-a");
        // The first banner asks to sit at the bottom of the screen on a colored container.
        first.bottom = true;
        first.bgColor = 0xff336699;
        BaseBid.getBid(admob).load(first);
        await("onLoadSuccess: {\"code\":0,\"msg\":\"\",\"revert\":\"r-a\"}");
        BaseBid.getBid(admob).showAd(first);
        shadowOf(Looper.getMainLooper()).idle();
        View a = BannerManager.getBannerView("banner-a");
        assertEquals(View.VISIBLE, a.getVisibility());
        // A non-zero rule means the banner view is aligned to the bottom of its parent.
        assertNotEquals(0, ((RelativeLayout.LayoutParams) a.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(0xff336699, ((ColorDrawable) BannerManager.getBannerContainer().getBackground()).getColor());
        await("onStartShow: {\"code\":1,\"msg\":\"1\",\"revert\":\"r-a\"}");
        // onPlaySuccess must not have been sent yet. The next line advances the main looper's
        // clock 100 ms to run a delayed post.
        assertFalse(unity().stream().anyMatch(m -> m.contains("onPlaySuccess")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        await("onPlaySuccess: {\"code\":1,\"msg\":\"\",\"revert\":\"r-a\"}");
        assertTrue(AdAPIV2.isBannerShown());
        // A shown banner reports a height of 50, and the height reads 0 once the banner is hidden.
        assertEquals(50, AdAPIV2.getBannerHeight());

        // The second banner leaves bottom unset, and the test expects it to be aligned to the top.
        BiddingItem second = item(vungle, PushType.Banner, "app", "banner-b", "r-b");
        BaseBid.getBid(vungle).load(second);
        await("onLoadSuccess: {\"code\":0,\"msg\":\"\",\"revert\":\"r-b\"}");
        BaseBid.getBid(vungle).showAd(second);
        shadowOf(Looper.getMainLooper()).idle();
        View b = BannerManager.getBannerView("banner-b");
        // Showing another unit is expected to hide the first banner's view and show the new one.
        assertEquals(View.GONE, a.getVisibility());
        assertEquals(View.VISIBLE, b.getVisibility());
        assertNotEquals(0, ((RelativeLayout.LayoutParams) b.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));

        AdAPIV2.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdAPIV2.isBannerShown());
        assertEquals(0, AdAPIV2.getBannerHeight());
    }

    @Test
    public void debugPageListsTestDevice() {
        // The Android ID is set first so that the debug dialog's message can be checked for it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        AdmobMediationController.addTestDevice();
        AdmobMediationController.openDebugPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("device-42"));
    }

    @Test
    public void adConfigGoesToUnityAndKeepsAssignTime() throws Exception {
        // No server is running yet, so the reply is expected to carry code -1 and the assign time
        // to stay 0.
        AdAPIV2.getAdConfig("Cfg", "onCfg");
        await("UnitySendMessage Cfg.onCfg: {\"code\":-1,");
        assertEquals(0, GPSDK.getAssignTime());
        HttpServer server = GameServer.start(8090);
        try {
            // A different callback name keeps the earlier failed reply from matching this wait.
            AdAPIV2.getAdConfig("Cfg", "onConfig");
            await("UnitySendMessage Cfg.onConfig: {\"code\":0,");
            String reply = unity().stream().filter(m -> m.contains("Cfg.onConfig")).findFirst().get();
            // The JSON starts at the first '{', after the "UnitySendMessage Cfg.onConfig: "
            // prefix.
            long assignTime = new JSONObject(reply.substring(reply.indexOf('{'))).getLong("assignTime");
            assertTrue(assignTime > 0);
            // The assignTime in the reply must be the value that GPSDK then reports.
            assertEquals(assignTime, GPSDK.getAssignTime());
        } finally {
            server.stop(0);
        }
    }
}
