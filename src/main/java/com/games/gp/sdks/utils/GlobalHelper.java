package com.games.gp.sdks.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the host's current activity and posts work to the main thread.
 */
public class GlobalHelper {
    private static Activity mCurrentActivity;

    public static Activity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setmCurrentActivity(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * The one file that holds the SDK's stored values.
     */
    public static SharedPreferences getPreferences() {
        return mCurrentActivity.getApplicationContext().getSharedPreferences("gp_sdks", Context.MODE_PRIVATE);
    }

    public static void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void waitForMillIs(Runnable runnable, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, ms);
    }
}
