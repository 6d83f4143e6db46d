package com.games.gp.sdks.utils;

import android.util.Log;

/**
 * The SDK's log, under the tag that the Unity side reads.
 */
public class Logger {
    private static final String TAG = "Unity";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
