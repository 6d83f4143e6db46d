package com.games.gp.sdks.ads;

/**
 * The Unity object that receives the ad events.
 */
public class AdHelper {
    public static final String UNITY_OBJECT_NAME = "AdHelper";
}
