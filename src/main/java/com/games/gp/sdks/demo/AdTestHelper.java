/*
 * Builds a debug page of buttons that drive ad controllers directly. AdMob mediation and AppLovin
 * MAX controllers are created up front together with their BiddingItems, and the buttons call
 * doInitSDK, load and showAd on them or query banner state through AdAPIV2. The load and play
 * buttons for a network share one controller and one item, so pressing load first lets init and
 * loadAd run on that controller before showAd.
 */
package com.games.gp.sdks.demo;

import android.view.View;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.newad.AdmobMediationController;
import com.games.gp.sdks.ads.newad.ApplovinMAXController;
import com.games.gp.sdks.ads.newad.BaseBid;
import com.games.gp.sdks.ads.newad.BiddingItem;
import com.games.gp.sdks.utils.Logger;

/**
 * Implements ITestPage so the demo host can call createViews with its button factory.
 */
public class AdTestHelper implements ITestPage {

    @Override
    public void createViews(ICreateButton creator) {


        // Created with new, so it is a distinct object with its own init latch.
        BaseBid admobmediationAd = new AdmobMediationController();
        BiddingItem admobmediationadItem = new BiddingItem();
        admobmediationadItem.appUnit = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        admobmediationadItem.type = PushType.AD;
        admobmediationadItem.appId = "YOUR_ADMOB_APP_ID_1";
        admobmediationadItem.appKey = "";
        admobmediationadItem.bottom = true;
        admobmediationadItem.plat = ChannelType.admobmediation;

        BiddingItem admobmediationvideoItem = new BiddingItem();
        admobmediationvideoItem.appUnit = "YOUR_ADMOB_REWARDED_UNIT_ID";
        admobmediationvideoItem.type = PushType.Video;
        admobmediationvideoItem.appId = "YOUR_ADMOB_APP_ID_2";
        admobmediationvideoItem.appKey = "";
        admobmediationvideoItem.bottom = true;
        admobmediationvideoItem.plat = ChannelType.admobmediation;

        BiddingItem admobmediationbanItem = new BiddingItem();
        admobmediationbanItem.appUnit = "YOUR_ADMOB_BANNER_UNIT_ID";
        admobmediationbanItem.type = PushType.Banner;
        admobmediationbanItem.appId = "YOUR_ADMOB_APP_ID_1";
        admobmediationbanItem.appKey = "";
        admobmediationbanItem.bottom = true;
        admobmediationbanItem.plat = ChannelType.admobmediation;

        BaseBid ApplovinAd = new ApplovinMAXController();
        BiddingItem ApplovinadItem = new BiddingItem();
        ApplovinadItem.appUnit = "YOUR_MAX_INTERSTITIAL_UNIT_ID";
        ApplovinadItem.type = PushType.AD;
        ApplovinadItem.appId = "1";
        ApplovinadItem.appKey = "1";
        ApplovinadItem.bottom = true;
        ApplovinadItem.plat = ChannelType.applovinmax;

        BiddingItem ApplovinadvideoItem = new BiddingItem();
        ApplovinadvideoItem.appUnit = "YOUR_MAX_REWARDED_UNIT_ID";
        ApplovinadvideoItem.type = PushType.Video;
        ApplovinadvideoItem.appId = "1";
        ApplovinadvideoItem.appKey = "1";
        ApplovinadvideoItem.bottom = true;
        ApplovinadvideoItem.plat = ChannelType.applovinmax;



        creator.createButton("admob中介初始化", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Another fresh controller: initializing it does not open admobmediationAd's
                // latch, so the load button below still starts its own doInitSDK.
                AdmobMediationController admobdiationAd = new AdmobMediationController();
                admobdiationAd.doInitSDK("YOUR_ADMOB_APP_ID_2", "", "");
            }
        });

        creator.createButton("admob中介调试页面", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdmobMediationController.addTestDevice();
                AdmobMediationController.openDebugPage();
            }
        });

        creator.createButton("admob中介加载视频广告", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before init reports, this calls doInitSDK with the video item's appId and empty
                // appKey, then loadAd runs once the latch opens.
                admobmediationAd.load(admobmediationvideoItem);
            }
        });

        creator.createButton("admob中介播放视频广告", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same item as the load button above, so it shows what that load
                // prepared.
                admobmediationAd.showAd(admobmediationvideoItem);
            }
        });

        creator.createButton("applovin中介视频加载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow on the AppLovin MAX controller; its items pass "1" as both appId and
                // appKey to doInitSDK.
                ApplovinAd.load(ApplovinadvideoItem);
            }
        });

        creator.createButton("applovin中介视频播放", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplovinAd.showAd(ApplovinadvideoItem);
            }
        });


        creator.createButton("获取广告参数", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdAPIV2.getAdConfig("111", "222");
            }
        });

        creator.createButton("banner隐藏", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdAPIV2.hideBanner();
            }
        });

        creator.createButton("banner高度", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is only written to the log.
                Logger.i("banner高度 =" + AdAPIV2.getBannerHeight());
            }
        });

        creator.createButton("banner是否显示", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("banner是否显示 =" + AdAPIV2.isBannerShown());
            }
        });


        creator.createButton("1111", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
