/*
 * Tests the camera permission calls of PermissionAPI, where type 2 stands for the camera.
 * Robolectric's permission request is answered by hand, both as a denial and as a grant. The
 * checks read the status before and after, the value sent to Unity, and the call's behaviour once
 * the permission is already held.
 */
package com.games.gp.sdks.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.games.gp.sdks.utils.GlobalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionAPITest {
    private ShadowActivity activity;

    /** Asks for the camera, answers the system's request as the user does, and returns Unity's reply. */
    private String request(boolean grant) {
        // Clearing the log first lets get(0) below pick up this request's reply and not an earlier
        // one.
        ShadowLog.clear();
        PermissionAPI.reqPermission(2, "Game", "onPermission");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a runtime permission request as an activity started for result. The
        // request is read back here to check that only CAMERA was asked for.
        Intent asked = activity.getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (grant) {
            // The grant must be made before the result is delivered, so that a later permission
            // check sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // Delivers the user's answer to the activity as the result of the recorded request, with
        // the names and grant results filled in as the system would.
        activity.receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        // Idling runs any reply posted to the main thread before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("Unity").get(0).msg;
    }

    @Test
    public void cameraStatusAndRequest() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalHelper.setmCurrentActivity(a);
        activity = shadowOf(a);
        // Expects 0 for an ungranted camera and -1 for type 7, which is not a known type.
        assertEquals(0, PermissionAPI.getPermissionStatus(2));
        assertEquals(-1, PermissionAPI.getPermissionStatus(7));
        assertEquals("UnitySendMessage Game.onPermission: 0", request(false));
        assertEquals("UnitySendMessage Game.onPermission: 1", request(true));
        assertEquals(1, PermissionAPI.getPermissionStatus(2));

        ShadowLog.clear();
        // Once the permission is held, the reply 1 is expected right away, without idling the
        // looper, and no new request is started.
        PermissionAPI.reqPermission(2, "Game", "onPermission");
        assertEquals("UnitySendMessage Game.onPermission: 1", ShadowLog.getLogsForTag("Unity").get(0).msg);
        assertNull(activity.getNextStartedActivityForResult());
    }
}
