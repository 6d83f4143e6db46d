package com.games.gp.sdks.ads.models;

/**
 * Ad types: interstitial, rewarded video and banner.
 */
public enum PushType {
    AD, Video, Banner
}
