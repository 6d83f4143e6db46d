/*
 * Runs init, load and show for one channel through the AdNetwork found under that channel's name.
 * A loaded full-screen ad is cached through BaseBid under "channel:unit" and a banner goes to
 * BannerManager; showAd reads from the same places, so loadAd must succeed for a unit before
 * showAd can show it. Each outcome is reported through BaseBid's send methods: init result, load
 * result, display, play result and close.
 */
package com.games.gp.sdks.ads.newad;

import com.adnetworks.AdNetwork;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * Init, load and show through one network's SDK; the controllers differ only in the network.
 */
abstract class NetworkController extends BaseBid {
    private final ChannelType mChannel;
    /**
     * Set once and never cleared, so init isn't retried here after a failure.
     */
    private boolean mInitStarted;

    NetworkController(ChannelType channel) {
        mChannel = channel;
    }

    /**
     * Looked up on each call by the channel's name.
     */
    private AdNetwork network() {
        return AdNetwork.get(mChannel.getName());
    }

    /**
     * Channel name and unit: a channel named "x" with unit "u1" gives "x:u1", so the same unit id
     * on two channels doesn't share an entry.
     */
    private String cacheKey(BiddingItem item) {
        return mChannel.getName() + ":" + item.appUnit;
    }

    @Override
    public boolean hasType(PushType type) {
        // True for all three ad types, banners included.
        return type == PushType.AD || type == PushType.Video || type == PushType.Banner;
    }

    /** Inits the network once; later calls, also those while it is under way, are ignored. */
    @Override
    public synchronized void doInitSDK(String appId, String appKey, String payParams) {
        if (mInitStarted) {
            return;
        }
        // Set before the asynchronous init starts, so a second call while init runs returns above.
        mInitStarted = true;
        network().init(appId, (success, msg) -> sendInitResult(success));
    }

    /** Loads the unit; a full-screen ad goes to the cache, a banner to BannerManager. */
    @Override
    public void loadAd(BiddingItem item) {
        // Banner maps to BANNER, Video to REWARDED, and anything else, AD or a null type, to
        // INTERSTITIAL.
        AdNetwork.Format format = item.type == PushType.Banner ? AdNetwork.Format.BANNER
                : item.type == PushType.Video ? AdNetwork.Format.REWARDED : AdNetwork.Format.INTERSTITIAL;
        network().load(getActivity(), item.appUnit, format, new AdNetwork.LoadListener() {
            @Override
            public void onLoaded(AdNetwork.Ad ad) {
                if (item.type == PushType.Banner) {
                    // Replaces and removes any banner loaded earlier for the same unit.
                    BannerManager.addBanner(item.appUnit, ad.getView());
                } else {
                    setCache(cacheKey(item), ad);
                }
                // Success is reported with code 0 and an empty message; failure below with -1 and
                // the network's message.
                sendLoadResult(true, 0, "", item);
            }

            @Override
            public void onFailed(String msg) {
                sendLoadResult(false, -1, msg, item);
            }
        });
    }

    /** Shows the loaded banner or ad on the UI thread; with none loaded, play fails. */
    @Override
    public void showAd(BiddingItem item) {
        GlobalHelper.runOnUIThread(() -> {
            if (item.type == PushType.Banner) {
                // A banner can show only once loadAd has put it into BannerManager.
                if (BannerManager.getBannerStatus(item.appUnit)) {
                    resetBanner(item.plat);
                    configBanner(item);
                    sendDisplayEvent(item);
                } else {
                    sendPlayResult(false, "banner not loaded", item);
                }
                return;
            }
            // Read under the key loadAd stored it; null when that unit never loaded.
            AdNetwork.Ad ad = (AdNetwork.Ad) getCache(cacheKey(item));
            if (ad == null) {
                sendPlayResult(false, "ad not loaded", item);
                return;
            }
            // Shown sends the display event, completed a successful play result, closed the close
            // event, failed a failed play result.
            ad.show(new AdNetwork.ShowListener() {
                @Override
                public void onShown() {
                    sendDisplayEvent(item);
                }

                @Override
                public void onCompleted() {
                    sendPlayResult(true, "", item);
                }

                @Override
                public void onClosed() {
                    sendCloseEvent(item);
                }

                @Override
                public void onFailed(String msg) {
                    sendPlayResult(false, msg, item);
                }
            });
        });
    }
}
