/*
 * Posts the local notifications that GPSDK schedules. pending builds the broadcast PendingIntent
 * that GPSDK.sendPush hands to AlarmManager and that delPush rebuilds to cancel; when the alarm
 * fires, onReceive reads the id, title and content back from the intent. The id serves as the
 * notification id and as the request code of both PendingIntents.
 */
package com.games.gp.sdks.account;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;

/**
 * Posts the local notification that GPSDK.sendPush scheduled; tapping it opens NotifactionReceiver.
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Channel id, also used as its name shown to the user.
     */
    private static final String CHANNEL = "gp_push";

    /**
     * The alarm's broadcast for push id; the id is its request code, so a copy without title and
     * content matches it for cancelling.
     */
    static PendingIntent pending(Context context, int id, String title, String content) {
        Intent intent = new Intent(context, PushReceiver.class)
                .putExtra("id", id)
                .putExtra("title", title)
                .putExtra("content", content);
        // FLAG_UPDATE_CURRENT makes a second push with the same id replace the stored title and
        // content; FLAG_IMMUTABLE stops the receiving side from altering the intent.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 when the extra is missing.
        int id = intent.getIntExtra("id", 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel; creating one with the same id again keeps
        // the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the activity is started from outside any activity's task.
        Intent tap = new Intent(context, NotifactionReceiver.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("content"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_IMMUTABLE));
        // Notifying with an id that is already showing replaces that notification.
        manager.notify(id, builder.build());
    }
}
