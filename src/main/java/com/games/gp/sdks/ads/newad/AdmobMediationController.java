package com.games.gp.sdks.ads.newad;

import android.provider.Settings;

import com.adnetworks.AdNetwork;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * AdMob mediation ads, with the SDK's test devices and debug page.
 */
public class AdmobMediationController extends NetworkController {
    private static final AdmobMediationController sInstance = new AdmobMediationController();

    public static AdmobMediationController getInstance() {
        return sInstance;
    }

    public AdmobMediationController() {
        super(ChannelType.admobmediation);
    }

    /** Registers this device, by its ANDROID_ID, as a test device. */
    public static void addTestDevice() {
        AdNetwork.addTestDevice(Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /** Opens the SDK's debug page on the current activity. */
    public static void openDebugPage() {
        GlobalHelper.runOnUIThread(() -> AdNetwork.openDebugPage(getActivity()));
    }
}
