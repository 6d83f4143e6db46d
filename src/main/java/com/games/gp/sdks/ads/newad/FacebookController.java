/*
 * Binds NetworkController to ChannelType.facebook and offers one eagerly built instance; the
 * private constructor allows no other instance.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Facebook Audience Network ads.
 */
public class FacebookController extends NetworkController {
    private static final FacebookController sInstance = new FacebookController();

    public static FacebookController getInstance() {
        return sInstance;
    }

    private FacebookController() {
        super(ChannelType.facebook);
    }
}
