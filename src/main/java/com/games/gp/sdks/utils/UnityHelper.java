package com.games.gp.sdks.utils;

import com.unity3d.player.UnityPlayer;

/**
 * Sends replies to the game's Unity objects.
 */
public class UnityHelper {
    public static void UnitySendMessage(String obj, String method, String msg) {
        UnityPlayer.UnitySendMessage(obj, method, msg);
    }
}
