/*
 * Binds NetworkController to ChannelType.chartboost and offers one eagerly built instance; the
 * private constructor allows no other instance.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Chartboost ads.
 */
public class ChartboostController extends NetworkController {
    private static final ChartboostController sInstance = new ChartboostController();

    public static ChartboostController getInstance() {
        return sInstance;
    }

    private ChartboostController() {
        super(ChannelType.chartboost);
    }
}
