/*
 * Binds NetworkController to ChannelType.vungle and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Vungle ads.
 */
public class VungleController extends NetworkController {
    private static final VungleController sInstance = new VungleController();

    public static VungleController getInstance() {
        return sInstance;
    }

    private VungleController() {
        super(ChannelType.vungle);
    }
}
