/*
 * Binds NetworkController to ChannelType.unity and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Unity Ads ads.
 */
public class UnityController extends NetworkController {
    private static final UnityController sInstance = new UnityController();

    public static UnityController getInstance() {
        return sInstance;
    }

    private UnityController() {
        super(ChannelType.unity);
    }
}
