package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine, the host that loads this library: it logs each message that
 * the library sends to a Unity object.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", "UnitySendMessage " + obj + "." + method + ": " + msg);
    }
}
