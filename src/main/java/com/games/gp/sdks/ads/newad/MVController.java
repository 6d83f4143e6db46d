/*
 * Binds NetworkController to ChannelType.mobvista and offers one eagerly built instance; the
 * private constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Mintegral (mobvista) ads.
 */
public class MVController extends NetworkController {
    private static final MVController sInstance = new MVController();

    public static MVController getInstance() {
        return sInstance;
    }

    private MVController() {
        super(ChannelType.mobvista);
    }
}
