package com.games.gp.sdks.ads.newad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.utils.GlobalHelper;

import java.util.HashMap;

/**
 * Loaded banner views, kept hidden in one container over the current activity's content, and
 * the banner that shows.
 */
public class BannerManager {
    public static String mCurrentUnit = "";
    public static ChannelType mCurrentBannerChannel;
    private static RelativeLayout sContainer;
    private static final HashMap<String, View> sBanners = new HashMap<>();

    /** The container, added over the activity's content on first use. */
    public static synchronized RelativeLayout getBannerContainer() {
        if (sContainer == null) {
            Activity activity = GlobalHelper.getmCurrentActivity();
            RelativeLayout container = new RelativeLayout(activity);
            GlobalHelper.runOnUIThread(() -> activity.addContentView(container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
            sContainer = container;
        }
        return sContainer;
    }

    public static View getBannerView(String unit) {
        return sBanners.get(unit);
    }

    /** Whether the unit's banner is loaded. */
    public static boolean getBannerStatus(String unit) {
        return sBanners.containsKey(unit);
    }

    /** Puts the unit's loaded banner into the container, hidden until shown. Call on the UI thread. */
    static void addBanner(String unit, View view) {
        RelativeLayout container = getBannerContainer();
        View old = sBanners.put(unit, view);
        if (old != null) {
            container.removeView(old);
        }
        view.setVisibility(View.GONE);
        container.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the container again. */
    public static void ResumeBanner() {
        getBannerContainer().setVisibility(View.VISIBLE);
    }
}
