/*
 * Maps a numeric type to a runtime permission, reports its status to Unity and, when it is not yet
 * granted, asks the user. reqPermission puts the permission and the Unity target into a headless
 * fragment's arguments and adds the fragment on the UI thread. The fragment requests the
 * permission in onCreate, sends "1" or "0" from the result callback, then removes itself.
 */
package com.games.gp.sdks.account;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.UnityHelper;

/**
 * Runtime permissions by type: 2 is CAMERA. Status 1 is granted, 0 not, -1 an unknown type.
 */
public class PermissionAPI {
    public static int getPermissionStatus(int type) {
        String permission = permission(type);
        if (permission == null) {
            return -1;
        }
        // For the app's own process this checks the app's own grant.
        return GlobalHelper.getmCurrentActivity().checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    /**
     * Sends the status to Unity obj.method at once unless it is 0; then asks the user and sends 1
     * or 0.
     */
    public static void reqPermission(int type, final String obj, final String method) {
        int status = getPermissionStatus(type);
        // Granted (1) and an unknown type (-1) both go back at once, so the user is asked only for
        // a known type that is not yet granted.
        if (status != 0) {
            UnityHelper.UnitySendMessage(obj, method, String.valueOf(status));
            return;
        }
        final RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString("permission", permission(type));
        args.putString("obj", obj);
        args.putString("method", method);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the add go through even after the activity saved its state.
        GlobalHelper.runOnUIThread(() -> GlobalHelper.getmCurrentActivity().getFragmentManager()
                .beginTransaction().add(fragment, "gp_permission").commitAllowingStateLoss());
    }

    private static String permission(int type) {
        return type == 2 ? Manifest.permission.CAMERA : null;
    }

    /**
     * Headless fragment that asks for one permission and sends the answer to Unity.
     */
    public static class RequestFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // savedInstanceState is null only on first creation; a fragment recreated after a
            // configuration change doesn't ask a second time.
            if (savedInstanceState == null) {
                requestPermissions(new String[]{getArguments().getString("permission")}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result, as when the request is interrupted, counts as denied and sends "0".
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            UnityHelper.UnitySendMessage(getArguments().getString("obj"), getArguments().getString("method"),
                    granted ? "1" : "0");
            // Removes itself so fragments don't pile up under the "gp_permission" tag.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
