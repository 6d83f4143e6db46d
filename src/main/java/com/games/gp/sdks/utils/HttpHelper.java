/*
 * Sends form POSTs or plain GETs to the game server and returns the reply body as a string. The
 * server's base URL is read on each call from the application's manifest meta-data. Every failure,
 * whether a bad URL, a timeout, a non-200 status or an exception, comes back as a JSON string with
 * code -1 instead of being thrown.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Talks to the game's server, whose base URL is the manifest's gp_server_url meta-data.
 */
public class HttpHelper {

    public static String getServerUrl() {
        try {
            // Needs GlobalHelper's current activity to be set; without it the call throws, and the
            // catch below returns "".
            Context context = GlobalHelper.getmCurrentActivity();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // When the manifest has no meta-data at all, metaData is null and the exception path
            // returns "".
            return info.metaData.getString("gp_server_url");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the request, a POST of the form params or a GET of path when params is null, and
     * returns the server's reply, or {"code":-1,"msg":...} when the request fails.
     */
    public static String request(String path, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getServerUrl() + path).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // When params is null, no body is written and the connection stays a GET.
            if (params != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Pairs are joined with '&'. For example, {type=1, account=1111} becomes
                    // type=1&account=1111, though HashMap iteration order is unspecified.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                // Output must be enabled before getOutputStream is called, or that call throws.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.toString().getBytes("UTF-8"));
                }
            }
            // Any status other than 200, including other 2xx codes, becomes an error such as
            // {"code":-1,"msg":"HTTP 404"}.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return error("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null", so the reply
            // always carries a msg.
            return error(String.valueOf(e.getMessage()));
        } finally {
            // Disconnecting runs on every path, including the early error return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Builds the failure reply. For example, error("HTTP 500") gives {"code":-1,"msg":"HTTP 500"}.
     */
    public static String error(String msg) {
        try {
            return new JSONObject().put("code", -1).put("msg", msg).toString();
        } catch (Exception e) {
            // This fixed string is the fallback if building the JSON throws.
            return "{\"code\":-1}";
        }
    }
}
