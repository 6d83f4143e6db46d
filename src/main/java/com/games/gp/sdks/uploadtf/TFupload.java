package com.games.gp.sdks.uploadtf;

import android.content.SharedPreferences;

import com.games.gp.sdks.analysis.Analystics;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * Counts completed rewarded videos.
 */
public class TFupload {
    /** Adds one to the stored count and sends the new count as video_play_count. */
    public static synchronized void sendVideoPlayCount() {
        SharedPreferences preferences = GlobalHelper.getPreferences();
        int count = preferences.getInt("video_play_count", 0) + 1;
        preferences.edit().putInt("video_play_count", count).apply();
        Analystics.SendEvent("video_play_count", String.valueOf(count));
    }
}
