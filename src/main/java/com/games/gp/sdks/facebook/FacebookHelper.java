/*
 * Logs a Facebook "AdImpression" app event tagged with the ad type. It first starts the Facebook
 * SDK if needed, using the application context of the activity that GlobalHelper holds, so that
 * activity must already be set.
 */
package com.games.gp.sdks.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * Facebook app events.
 */
public class FacebookHelper {
    /** Logs the app event AdImpression with ad_type. */
    public static void logAdDisplayEvent(String adType) {
        Context context = GlobalHelper.getmCurrentActivity().getApplicationContext();
        // Initialization is done on first use, so callers don't need to start the SDK before
        // logging.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context);
        }
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        AppEventsLogger.newLogger(context).logEvent("AdImpression", params);
    }
}
