/*
 * Binds NetworkController to ChannelType.ironsource and offers one eagerly built instance; the
 * private constructor allows no other instance.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * ironSource ads.
 */
public class IronSourceController extends NetworkController {
    private static final IronSourceController sInstance = new IronSourceController();

    public static IronSourceController getInstance() {
        return sInstance;
    }

    private IronSourceController() {
        super(ChannelType.ironsource);
    }
}
