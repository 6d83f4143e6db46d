/*
 * Binds NetworkController to ChannelType.applovinmax; getInstance returns an eagerly built shared
 * instance, though the public constructor also allows others.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * AppLovin MAX ads.
 */
public class ApplovinMAXController extends NetworkController {
    private static final ApplovinMAXController sInstance = new ApplovinMAXController();

    public static ApplovinMAXController getInstance() {
        return sInstance;
    }

    public ApplovinMAXController() {
        super(ChannelType.applovinmax);
    }
}
