package com.games.gp.sdks.analysis.firebase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a tapped notification: starts the app's launch activity with the tap's extras, then
 * finishes.
 */
public class NotifactionReceiver extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            startActivity(launch.putExtras(getIntent()));
        }
        finish();
    }
}
