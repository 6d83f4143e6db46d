/*
 * Binds NetworkController to ChannelType.gmg and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * GMG ads.
 */
public class GMGController extends NetworkController {
    private static final GMGController sInstance = new GMGController();

    public static GMGController getInstance() {
        return sInstance;
    }

    private GMGController() {
        super(ChannelType.gmg);
    }
}
