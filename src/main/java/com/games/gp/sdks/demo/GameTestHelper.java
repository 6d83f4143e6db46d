/*
 * Builds a debug page of buttons that each call one SDK entry point with fixed test arguments,
 * often only logging the result. A local helper posts a notification. sendNotification builds an
 * intent for NotifactionReceiver and wraps it in a PendingIntent. On Android 8 and above it also
 * makes sure a notification channel exists, then it posts with a time-based id.
 */
package com.games.gp.sdks.demo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.account.PermissionAPI;
import com.games.gp.sdks.analysis.firebase.NotifactionReceiver;
import com.games.gp.sdks.game.theroad.MailAPI;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.google.android.gms.common.GoogleApiAvailability;
import com.joym.sdk.game.shooting.account.AccountAPI;

import java.util.Map;

/**
 * Click handlers run on the UI thread.
 */
public class GameTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator) {
        creator.createButton("GP服务状态", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleApiAvailability mApiAvailability = GoogleApiAvailability.getInstance();
                // The ConnectionResult code is logged under tag "Unity", where 0 is SUCCESS.
                int gmsStatus = mApiAvailability.isGooglePlayServicesAvailable(GlobalHelper.getmCurrentActivity());
                Log.i("Unity",""+gmsStatus);
            }
        });

        creator.createButton("指挥官登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountAPI.accountLogin(1, "1111", "2222", "3333");
            }
        });
        creator.createButton("获取游戏登录状态", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean fof = GPSDK.CheckHasAccountSuccessRecordLocal();
                Logger.i("fof = " + fof);
            }
        });
        creator.createButton("google商店", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.jumpToGP();
            }
        });
        creator.createButton("获取更新配置参数", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadPool.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        creator.createButton("H5小游戏界面", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPSDK.showH5Games(0, "2222", "2222211", "1111222");
            }
        });

        creator.createButton("获取服务器下发配置时间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("获取服务器下发配置时间:"+GPSDK.getAssignTime());
            }
        });

        creator.createButton("打开邮件界面", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.showMailDialog(new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {

                    }
                });
            }
        });

        creator.createButton("获取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.getAllMailListT("");
            }
        });

        creator.createButton("打开隐私界面", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.openPrivacyPage();
            }
        });

        creator.createButton("删除邮件", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.delMails("1","","");
            }
        });

        creator.createButton("账号注销", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.AccountLogout("","");
            }
        });

        creator.createButton("测试发送GPPUSH", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.sendPush("1651220414","测试push","push内容","","");
            }
        });

        creator.createButton("测试删除GPPUSH", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSDK.delPush("2","","");
            }
        });

        creator.createButton("获取相机权限状态", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("获取相机权限状态:"+PermissionAPI.getPermissionStatus(2));
            }
        });

        creator.createButton("申请相机权限", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses permission code 2, the same one the status button above queries, so the two
                // results can be compared.
                PermissionAPI.reqPermission(2,"WWW","WWW");
            }
        });

        creator.createButton("末日危机获取邮件", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MailAPI.getMailList("1111","1111");
            }
        });

        creator.createButton("发送本地push", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null data skips the extras loop, so the notification carries no payload.
                sendNotification("123","1111",null);
            }
        });
    }

    /**
     * Posts a notification whose tap fires a PendingIntent built for NotifactionReceiver, copying
     * every data entry into the intent as a string extra.
     */
    private void sendNotification(String messageBody,String title,Map<String,String> data) {
        Context context = GlobalHelper.getmCurrentActivity();
        Intent intent = new Intent(context, NotifactionReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(data != null) {
            for (String k :
                    data.keySet()) {
                intent.putExtra(k, data.get(k));
            }
        }

        PendingIntent pendingIntent;
        // Android 12 and above require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // used there; older versions use FLAG_ONE_SHOT so it fires once. The request code is the
        // current time cut to its low 32 bits, which normally gives each call a separate
        // PendingIntent instead of reusing an earlier one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else{
            pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        String channelId = "google_fcm";
        // On Android 8 and above, the channel's sound settings take precedence over this builder
        // sound.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string serves as id and user-visible name. Recreating an existing channel
            // keeps its current importance, so repeated calls do not undo user changes.
            NotificationChannel mChannel = new NotificationChannel(channelId,channelId, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(context, channelId)
                    .setChannelId(channelId)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Pre-Oreo path has no channel, so sound and behavior come from the notification
            // itself.
            notification = new Notification.Builder(context)
                    .setSmallIcon(android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        // A time-based id, so each call adds a new notification instead of replacing the last one;
        // it is truncated to 32 bits like the request code.
        int id = (int) System.currentTimeMillis();
        notificationManager.notify(id, notification);
    }
}
