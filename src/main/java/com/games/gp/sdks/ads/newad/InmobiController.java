/*
 * Binds NetworkController to ChannelType.inmobi and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * InMobi ads.
 */
public class InmobiController extends NetworkController {
    private static final InmobiController sInstance = new InmobiController();

    public static InmobiController getInstance() {
        return sInstance;
    }

    private InmobiController() {
        super(ChannelType.inmobi);
    }
}
