package com.games.gp.sdks.tiktok;

import com.games.gp.sdks.utils.Logger;
import com.tiktok.TikTokBusinessSdk;

import org.json.JSONObject;

/**
 * Sends the game's events to TikTok: the message is the event's name, its type a property.
 */
public class TiktokHelper {
    public static void sendEvent(int type, String msg) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("type", type);
            TikTokBusinessSdk.trackEvent(msg, properties);
        } catch (Exception e) {
            Logger.e("TiktokHelper.sendEvent: " + e.getMessage());
        }
    }
}
