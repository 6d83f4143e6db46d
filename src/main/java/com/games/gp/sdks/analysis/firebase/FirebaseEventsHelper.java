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
    public static void Send(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("action", action);
        params.putString("label", label);
        logEvent(category, params);
    }

    public static void SendEvent(String type, String data) {
        Bundle params = new Bundle();
        params.putString("data", data);
        logEvent(type, params);
    }

    public static void sendStreamEvent(String type, String data, int newUser) {
        Bundle params = new Bundle();
        params.putString("data", data);
        params.putString("new_user", String.valueOf(newUser));
        logEvent(type, params);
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
                params.putString(key, obj.optString(key));
            }
        } catch (Exception e) {
            Logger.e("sendStreamEventJson " + type + ": " + e.getMessage());
            return;
        }
        params.putString("new_user", String.valueOf(newUser));
        logEvent(type, params);
    }

    public static void sendViewCharges(String contentType, String charges) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        params.putString("charges", charges);
        logEvent("view_charges", params);
    }

    public static void sendCallCharge(String productName, String charges) {
        Bundle params = new Bundle();
        params.putString("product_name", productName);
        params.putString("charges", charges);
        logEvent("call_charge", params);
    }

    public static void sendChargeSuccess(String orderId, String charges) {
        Bundle params = new Bundle();
        params.putString("order_id", orderId);
        params.putString("charges", charges);
        logEvent("charge_success", params);
    }

    private static void logEvent(String name, Bundle params) {
        FirebaseAnalytics.getInstance(GlobalHelper.getmCurrentActivity()).logEvent(name, params);
    }
}
