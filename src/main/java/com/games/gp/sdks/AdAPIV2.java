package com.games.gp.sdks;

import android.view.View;

import com.games.gp.sdks.ads.newad.BannerManager;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.HttpHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

/**
 * Ad calls from Unity: the banner's state and the server's ad config.
 */
public class AdAPIV2 {
    public static void hideBanner() {
        GlobalHelper.runOnUIThread(() -> BannerManager.getBannerContainer().setVisibility(View.GONE));
    }

    /** Whether the current unit's banner shows. */
    public static boolean isBannerShown() {
        View view = BannerManager.getBannerView(BannerManager.mCurrentUnit);
        return view != null && view.isShown();
    }

    /** The showing banner's height in pixels, 0 when none shows. */
    public static int getBannerHeight() {
        return isBannerShown() ? BannerManager.getBannerView(BannerManager.mCurrentUnit).getHeight() : 0;
    }

    /**
     * Fetches ad/config and sends the reply to Unity obj.method; on code 0 its assignTime is kept
     * under "assignTime".
     */
    public static void getAdConfig(String obj, String method) {
        ThreadPool.getThreadPool().execute(() -> {
            String reply = HttpHelper.request("ad/config", null);
            try {
                JSONObject json = new JSONObject(reply);
                if (json.optInt("code", -1) == 0) {
                    GlobalHelper.getPreferences().edit().putLong("assignTime", json.optLong("assignTime")).apply();
                }
            } catch (Exception e) {
                Logger.e("getAdConfig: " + e.getMessage());
            }
            UnityHelper.UnitySendMessage(obj, method, reply);
        });
    }
}
