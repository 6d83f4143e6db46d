/*
 * Binds NetworkController to ChannelType.tt and offers one eagerly built instance; the private
 * constructor allows no other.
 */
package com.games.gp.sdks.ads.newad;

import com.games.gp.sdks.ads.channel.ChannelType;

/**
 * Pangle (toutiao) ads.
 */
public class TTController extends NetworkController {
    private static final TTController sInstance = new TTController();

    public static TTController getInstance() {
        return sInstance;
    }

    private TTController() {
        super(ChannelType.tt);
    }
}
