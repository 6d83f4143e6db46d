/*
 * Binds NetworkController to ChannelType.applovin and offers one eagerly built instance; the
 * private constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * AppLovin ads.
 */
public class ApplovinController extends NetworkController {
    private static final ApplovinController sInstance = new ApplovinController();

    public static ApplovinController getInstance() {
        return sInstance;
    }

    private ApplovinController() {
        super(ChannelType.applovin);
    }
}
