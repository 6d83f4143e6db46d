package com.tiktok;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the TikTok Business SDK, which no registry serves: it logs each tracked event.
 */
public class TikTokBusinessSdk {
    public static void trackEvent(String event, JSONObject properties) {
        Log.i("TikTok", "trackEvent " + event + " " + properties);
    }
}
