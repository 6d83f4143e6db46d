/*
 * Fetches the mail list on a pool thread for the uid that a successful login stored. It passes the
 * server's reply, or an error, to the named Unity object and method.
 */
package com.games.gp.sdks.game.theroad;

import android.net.Uri;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.HttpHelper;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;
import com.joym.sdk.game.shooting.account.AccountAPI;

/**
 * A game's mail call.
 */
public class MailAPI {
    /**
     * Sends the logged-in account's mail list to Unity obj.method.
     */
    public static void getMailList(final String obj, final String method) {
        ThreadPool.getThreadPool().execute(() -> {
            // An empty uid means no login has stored one. In that case no request is made and
            // Unity gets a reply with code -1.
            String uid = GlobalHelper.getPreferences().getString(AccountAPI.KEY_UID, "");
            // Uri.encode stops characters in the uid from breaking the query string.
            UnityHelper.UnitySendMessage(obj, method, uid.isEmpty() ? HttpHelper.error("not logged in")
                    : HttpHelper.request("mail/list?uid=" + Uri.encode(uid), null));
        });
    }
}
