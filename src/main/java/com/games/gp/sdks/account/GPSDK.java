/*
 * Static entry points that Unity calls for the account, mail, ads config time, store page, web
 * pages and local pushes. Server calls run on a ThreadPool thread: they read the stored uid from
 * preferences, build a form, call HttpHelper.request and pass the raw reply string to
 * UnitySendMessage for the given object and method. The shared state is the app's
 * SharedPreferences: the uid and success flag under AccountAPI keys, "assignTime" and the
 * "push_id" counter. sendPush and delPush rely on PushReceiver.pending building the same
 * PendingIntent for an id, so that one schedules the alarm and the other cancels it.
 */
package com.games.gp.sdks.account;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.HttpHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.joym.sdk.game.shooting.account.AccountAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's services: account, mail, local push, store and web pages. Replies go to Unity as the
 * server's JSON, or {"code":-1,"msg":...} when the request fails or no account is logged in.
 */
public class GPSDK {
    /**
     * Unity object that receives the mail list sent by getAllMailListT.
     */
    public static final String UNITY_OBJECT_NAME = "GPSDK";

    /**
     * False when the flag was never written or after a successful AccountLogout removed it.
     */
    public static boolean CheckHasAccountSuccessRecordLocal() {
        return GlobalHelper.getPreferences().getBoolean(AccountAPI.KEY_SUCCESS, false);
    }

    /**
     * Logs the stored account out; code 0 clears its uid and success record.
     */
    public static void AccountLogout(final String obj, final String method) {
        // Runs on a pool thread because HttpHelper.request waits for the server; the reply goes to
        // Unity from this thread.
        ThreadPool.getThreadPool().execute(() -> {
            String uid = uid();
            // With no stored uid no request is made, and the not-logged-in error goes to Unity
            // instead; its code is -1, so nothing is cleared below.
            String reply = uid.isEmpty() ? notLoggedIn() : HttpHelper.request("account/logout", form(uid));
            try {
                // A reply without a code counts as -1, a failure; a reply that is not JSON throws,
                // is only logged, and is still sent on below.
                if (new JSONObject(reply).optInt("code", -1) == 0) {
                    GlobalHelper.getPreferences().edit()
                            .remove(AccountAPI.KEY_UID)
                            .remove(AccountAPI.KEY_SUCCESS)
                            .apply();
                }
            } catch (Exception e) {
                Logger.e("AccountLogout: " + e.getMessage());
            }
            // Sent whatever the outcome, so the caller gets exactly one reply.
            UnityHelper.UnitySendMessage(obj, method, reply);
        });
    }

    /**
     * Sends uid's mail list ("" for the stored account's) to Unity UNITY_OBJECT_NAME.onMailList.
     */
    public static void getAllMailListT(final String uid) {
        // An empty uid argument falls back to the stored one; if that is empty too, mailList
        // returns the not-logged-in error without a request.
        ThreadPool.getThreadPool().execute(() -> UnityHelper.UnitySendMessage(UNITY_OBJECT_NAME, "onMailList",
                mailList(uid.isEmpty() ? uid() : uid)));
    }

    /**
     * Deletes the stored account's mails; ids are comma-separated.
     */
    public static void delMails(final String ids, final String obj, final String method) {
        ThreadPool.getThreadPool().execute(() -> {
            String uid = uid();
            // The form is built before the uid check; when the uid is empty it goes unused.
            Map<String, String> params = form(uid);
            // The ids go to the server as given, for example "3,7".
            params.put("ids", ids);
            UnityHelper.UnitySendMessage(obj, method, uid.isEmpty() ? notLoggedIn()
                    : HttpHelper.request("mail/del", params));
        });
    }

    /**
     * Shows the stored account's mails in a dialog, then onResult(true); onResult(false) when the
     * list can't be had.
     */
    public static void showMailDialog(final Action<Boolean> action) {
        ThreadPool.getThreadPool().execute(() -> {
            // Stays null unless the reply parses and has code 0; null tells the UI step that the
            // list couldn't be had.
            JSONArray mails = null;
            try {
                JSONObject reply = new JSONObject(mailList(uid()));
                if (reply.optInt("code", -1) == 0) {
                    mails = reply.getJSONArray("mails");
                }
            } catch (Exception e) {
                Logger.e("showMailDialog: " + e.getMessage());
            }
            // Copied to a final variable so the UI lambda can read it.
            final JSONArray list = mails;
            GlobalHelper.runOnUIThread(() -> {
                if (list == null) {
                    action.onResult(false);
                    return;
                }
                // An empty list shows "no mail"; otherwise each mail adds a title line, a content
                // line and a blank line, and trim drops the trailing newlines, so two mails give
                // "A\na\n\nB\nb".
                StringBuilder text = new StringBuilder(list.length() == 0 ? "no mail" : "");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject mail = list.optJSONObject(i);
                    text.append(mail.optString("title")).append('\n').append(mail.optString("content")).append("\n\n");
                }
                new AlertDialog.Builder(GlobalHelper.getmCurrentActivity())
                        .setTitle("Mail")
                        .setMessage(text.toString().trim())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                // Reported as soon as the dialog shows, not when it is closed.
                action.onResult(true);
            });
        });
    }

    /**
     * The assignTime of the last ad config the server issued, 0 before one.
     */
    public static long getAssignTime() {
        // Written by AdAPIV2.getAdConfig when the server answers with code 0.
        return GlobalHelper.getPreferences().getLong("assignTime", 0);
    }

    public static void jumpToGP() {
        // A market: URI for this app's package; when no app can open it, view only logs.
        view(Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName()));
    }

    public static void openPrivacyPage() {
        // The page path is appended to the server's base URL.
        view(Uri.parse(HttpHelper.getServerUrl() + "privacy"));
    }

    /**
     * Shows the server's H5 games page full screen; closing it sends "close" to Unity obj.method.
     */
    public static void showH5Games(final int type, final String gameId, final String obj, final String method) {
        // gameId is URL-encoded, type is written as a number: type 1 and "a b" give
        // "...h5games?type=1&game=a%20b".
        final String url = HttpHelper.getServerUrl() + "h5games?type=" + type + "&game=" + Uri.encode(gameId);
        // The WebView and dialog are built on the UI thread.
        GlobalHelper.runOnUIThread(() -> {
            Activity activity = GlobalHelper.getmCurrentActivity();
            WebView web = new WebView(activity);
            // JavaScript is enabled for the loaded page.
            web.getSettings().setJavaScriptEnabled(true);
            web.loadUrl(url);
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(web);
            // Runs on every dismissal, the back key included, freeing the WebView before Unity
            // hears "close".
            dialog.setOnDismissListener(d -> {
                web.destroy();
                UnityHelper.UnitySendMessage(obj, method, "close");
            });
            dialog.show();
        });
    }

    /**
     * Schedules a local notification at time (Unix seconds); its id goes to Unity obj.method.
     */
    public static void sendPush(String time, String title, String content, String obj, String method) {
        Context context = GlobalHelper.getmCurrentActivity().getApplicationContext();
        SharedPreferences prefs = GlobalHelper.getPreferences();
        // Ids come from a counter in preferences that only goes up (first call 1, then 2) and is
        // saved before scheduling, so a new id is not handed out again after a restart.
        int id = prefs.getInt("push_id", 0) + 1;
        prefs.edit().putInt("push_id", id).apply();
        // Seconds are turned into milliseconds: "60" becomes 60000. RTC_WAKEUP wakes the device at
        // that time. A time that is not a number throws here, after the id was already used up.
        alarms(context).set(AlarmManager.RTC_WAKEUP, Long.parseLong(time) * 1000,
                PushReceiver.pending(context, id, title, content));
        // Unity keeps this id to pass to delPush later.
        UnityHelper.UnitySendMessage(obj, method, String.valueOf(id));
    }

    /**
     * Cancels the local notification with that id; the id goes back to Unity obj.method.
     */
    public static void delPush(String id, String obj, String method) {
        Context context = GlobalHelper.getmCurrentActivity().getApplicationContext();
        // Cancelling matches on the request code (the id) and the intent's target, not its extras,
        // so a copy with null title and content finds the scheduled alarm.
        alarms(context).cancel(PushReceiver.pending(context, Integer.parseInt(id), null, null));
        UnityHelper.UnitySendMessage(obj, method, id);
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Any app that handles ACTION_VIEW for the URI opens it; when none can, the error is logged
     * and nothing else happens.
     */
    private static void view(Uri uri) {
        try {
            GlobalHelper.getmCurrentActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.e("no app opens " + uri);
        }
    }

    /**
     * An empty string means no account is stored; every caller treats it as not logged in.
     */
    private static String uid() {
        return GlobalHelper.getPreferences().getString(AccountAPI.KEY_UID, "");
    }

    private static String notLoggedIn() {
        return HttpHelper.error("not logged in");
    }

    /**
     * A new mutable map on each call, so callers can add fields such as "ids".
     */
    private static Map<String, String> form(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }

    private static String mailList(String uid) {
        // The uid goes URL-encoded into the query string, and the request carries no form.
        return uid.isEmpty() ? notLoggedIn() : HttpHelper.request("mail/list?uid=" + Uri.encode(uid), null);
    }
}
