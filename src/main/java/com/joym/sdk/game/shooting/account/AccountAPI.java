package com.joym.sdk.game.shooting.account;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.HttpHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's account login.
 */
public class AccountAPI {
    /** Stored values: the logged-in account's uid and its success record. */
    public static final String KEY_UID = "uid";
    public static final String KEY_SUCCESS = "account_success";

    /**
     * Logs in on the server; a reply with code 0 stores the uid and the success record. The
     * reply goes to Unity obj.method.
     */
    public static void accountLogin(final int type, final String account, final String obj, final String method) {
        ThreadPool.getThreadPool().execute(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(type));
            params.put("account", account);
            String reply = HttpHelper.request("account/login", params);
            try {
                JSONObject json = new JSONObject(reply);
                if (json.optInt("code", -1) == 0) {
                    GlobalHelper.getPreferences().edit()
                            .putString(KEY_UID, json.getString("uid"))
                            .putBoolean(KEY_SUCCESS, true)
                            .apply();
                }
            } catch (Exception e) {
                Logger.e("accountLogin: " + e.getMessage());
            }
            UnityHelper.UnitySendMessage(obj, method, reply);
        });
    }
}
