/*
 * Binds NetworkController to ChannelType.admob and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * AdMob ads.
 */
public class AdmobController extends NetworkController {
    private static final AdmobController sInstance = new AdmobController();

    public static AdmobController getInstance() {
        return sInstance;
    }

    private AdmobController() {
        super(ChannelType.admob);
    }
}
