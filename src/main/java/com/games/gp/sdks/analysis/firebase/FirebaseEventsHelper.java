/*
 * Turns the game's event calls into Firebase Analytics events. Each public method names the event
 * (the caller's type, or a fixed name for the charge events) and builds a Bundle of string
 * parameters, either from name and value pairs through params or from the keys of a JSON object;
 * logEvent then sends it with the analytics instance of the current activity.
 */
package com.games.gp.sdks.analysis.firebase;

import android.os.Bundle;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Logs the game's events to Firebase Analytics, every parameter as a string.
 */
public class FirebaseEventsHelper {
    /**
     * The category becomes the event name, with action and label as its parameters.
     */
    public static void Send(String category, String action, String label) {
        logEvent(category, params("action", action, "label", label));
    }

    public static void SendEvent(String type, String data) {
        logEvent(type, params("data", data));
    }

    /**
     * newUser is sent as text, so 1 becomes "1".
     */
    public static void sendStreamEvent(String type, String data, int newUser) {
        logEvent(type, params("data", data, "new_user", String.valueOf(newUser)));
    }

    /**
     * Each key of the JSON object becomes a parameter. JSON that does not parse is logged and
     * nothing is sent.
     */
    public static void sendStreamEventJson(String type, String json, int newUser) {
        Bundle params = new Bundle();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value is sent as text: {"lv":5} gives lv="5", and a nested object gives its
                // JSON text.
                params.putString(key, obj.optString(key));
            }
        } catch (Exception e) {
            Logger.e("sendStreamEventJson " + type + ": " + e.getMessage());
            // Returns before logging, so a bad JSON string sends no event at all.
            return;
        }
        // Added after the JSON keys, so it overrides a "new_user" key from the JSON.
        params.putString("new_user", String.valueOf(newUser));
        logEvent(type, params);
    }

    public static void sendViewCharges(String contentType, String charges) {
        logEvent("view_charges", params("content_type", contentType, "charges", charges));
    }

    public static void sendCallCharge(String productName, String charges) {
        logEvent("call_charge", params("product_name", productName, "charges", charges));
    }

    public static void sendChargeSuccess(String orderId, String charges) {
        logEvent("charge_success", params("order_id", orderId, "charges", charges));
    }

    /** A bundle of the given name and value pairs. */
    private static Bundle params(String... namesAndValues) {
        Bundle params = new Bundle();
        // Reads the arguments two at a time: ("a","1","b","2") gives a="1" and b="2"; every caller
        // passes an even count.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.putString(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    private static void logEvent(String name, Bundle params) {
        // The analytics instance is fetched from the current activity on each call.
        FirebaseAnalytics.getInstance(GlobalHelper.getmCurrentActivity()).logEvent(name, params);
    }
}
