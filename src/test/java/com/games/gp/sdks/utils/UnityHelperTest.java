/*
 * Calls UnityHelper.UnitySendMessage with an object name, method and payload, and expects one
 * Unity-tagged log line of the form "UnitySendMessage object.method: payload".
 */
package com.games.gp.sdks.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest {
    @Test
    public void messageReachesUnityPlayer() {
        UnityHelper.UnitySendMessage("AdHelper", "onLoadSuccess", "{}");
        assertTrue(ShadowLog.getLogsForTag("Unity").stream()
                .anyMatch(l -> l.msg.equals("UnitySendMessage AdHelper.onLoadSuccess: {}")));
    }
}
