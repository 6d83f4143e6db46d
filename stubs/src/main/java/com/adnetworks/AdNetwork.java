package com.adnetworks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad networks' SDKs (AdMob, AppLovin, Unity Ads, Facebook Audience, Vungle,
 * Pangle, Mintegral, GMG, ironSource, InMobi, Chartboost), which serve no fill here. One class
 * plays every network, keyed by the network's name; each call is logged under the tag AdNetwork
 * and each outcome goes to its listener on the main thread.
 */
public class AdNetwork {
    public enum Format { INTERSTITIAL, REWARDED, BANNER }

    public interface InitListener {
        void onInit(boolean success, String msg);
    }

    public interface LoadListener {
        void onLoaded(Ad ad);

        void onFailed(String msg);
    }

    public interface ShowListener {
        void onShown();

        void onCompleted();

        void onClosed();

        void onFailed(String msg);
    }

    private static final String TAG = "AdNetwork";
    private static final Map<String, AdNetwork> sNetworks = new LinkedHashMap<>();
    private static final List<String> sTestDevices = new ArrayList<>();

    private final String mName;
    private boolean mInitialized;
    private final List<String> mUnits = new ArrayList<>();

    private AdNetwork(String name) {
        mName = name;
    }

    /** The network of that name. */
    public static synchronized AdNetwork get(String name) {
        AdNetwork network = sNetworks.get(name);
        if (network == null) {
            network = new AdNetwork(name);
            sNetworks.put(name, network);
        }
        return network;
    }

    /** Fails for an empty app id. */
    public synchronized void init(String appId, InitListener listener) {
        Log.i(TAG, mName + " init " + appId);
        boolean success = !TextUtils.isEmpty(appId);
        mInitialized |= success;
        post(() -> listener.onInit(success, success ? "" : "empty app id"));
    }

    /** Fails when the network is not initialised or the unit is empty. */
    public synchronized void load(Context context, String unit, Format format, LoadListener listener) {
        Log.i(TAG, mName + " load " + format + " " + unit);
        if (!mInitialized || TextUtils.isEmpty(unit)) {
            String msg = mInitialized ? "empty unit" : "not initialized";
            post(() -> listener.onFailed(msg));
            return;
        }
        mUnits.add(unit);
        Ad ad = new Ad(context, unit, format);
        post(() -> listener.onLoaded(ad));
    }

    public static synchronized void addTestDevice(String id) {
        Log.i(TAG, "addTestDevice " + id);
        sTestDevices.add(id);
    }

    /** Shows an AlertDialog listing initialised networks, test devices and loaded units. */
    public static synchronized void openDebugPage(Activity activity) {
        Log.i(TAG, "openDebugPage");
        List<String> networks = new ArrayList<>();
        List<String> units = new ArrayList<>();
        for (AdNetwork network : sNetworks.values()) {
            if (network.mInitialized) {
                networks.add(network.mName);
            }
            for (String unit : network.mUnits) {
                units.add(network.mName + ": " + unit);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("Ad debug")
                .setMessage("Networks: " + networks + "\nTest devices: " + sTestDevices
                        + "\nLoaded units: " + units)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A loaded ad; a banner's is a placeholder view. */
    public static class Ad {
        private final String mUnit;
        private final View mView;
        private boolean mShown;

        Ad(Context context, String unit, Format format) {
            mUnit = unit;
            if (format == Format.BANNER) {
                TextView view = new TextView(context);
                view.setText(unit);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.LTGRAY);
                view.setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
                mView = view;
            } else {
                mView = null;
            }
        }

        /** The banner's view, null for other formats. */
        public View getView() {
            return mView;
        }

        /** Fails for an ad already shown, else reports shown, completed and closed. */
        public synchronized void show(ShowListener listener) {
            Log.i(TAG, "show " + mUnit);
            if (mShown) {
                post(() -> listener.onFailed("ad already shown"));
                return;
            }
            mShown = true;
            post(() -> {
                listener.onShown();
                listener.onCompleted();
                listener.onClosed();
            });
        }
    }
}
