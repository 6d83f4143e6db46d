/*
 * Shared base for ad-network bid controllers. load waits on a one-shot init latch that
 * sendInitResult opens, then runs the subclass's loadAd on the UI thread or reports a load
 * failure. The static send helpers turn ad outcomes into JSON messages for the Unity object named
 * by AdHelper.UNITY_OBJECT_NAME, echoing the item's revert value. getBid maps a channel to its
 * controller, and resetBanner and configBanner swap the visible banner through BannerManager's
 * static current channel and unit fields.
 */
package com.games.gp.sdks.ads.newad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.games.gp.sdks.ads.AdHelper;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.facebook.FacebookHelper;
import com.games.gp.sdks.uploadtf.TFupload;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public abstract class BaseBid {
    /**
     * Static, so one key space is shared by every subclass and instance.
     */
    private static HashMap<String, Object> cache = new HashMap<String, Object>();
    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    static Object getCache(String key) {
        if(!cache.containsKey(key)){
            return null;
        }
        return cache.get(key);
    }

    /**
     * Falls back to def whenever the lookup yields null, e.g. getCache("k", 0) returns 0 if "k"
     * was never set or was set to null.
     */
    static Object getCache(String key, Object def) {
        Object o = getCache(key);
        if(o == null){
            return def;
        }
        return o;
    }

    static void setCache(String key, Object o) {
        cache.put(key,o);
    }
    /**
     * Per-instance gate: count 1 until sendInitResult first runs, then 0 for good, since a
     * CountDownLatch cannot be re-armed.
     */
    private CountDownLatch mInitLatch = new CountDownLatch(1);
    /**
     * A later sendInitResult call still overwrites this value, although the latch stays open.
     */
    private boolean mInitializeResult = false;
    /**
     * Stores the outcome before counting down, so threads released from await see this result.
     */
    void sendInitResult(boolean result) {
        Logger.e("[" + this.getClass().getSimpleName() + "] Initialized:" + result);
        mInitializeResult = result;
        try {
            mInitLatch.countDown();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    protected static Activity getActivity() {
        return GlobalHelper.getmCurrentActivity();
    }

    public abstract boolean hasType(PushType type);

    public abstract void showAd(BiddingItem item);

    /**
     * On success, loadAd runs on the UI thread; on failure, Unity gets onLoadFail with code -1 and
     * message "init fail".
     */
    public void load(BiddingItem item) {
        waitForInitialize(item.appId,item.appKey, () -> {
            if (mInitializeResult) {
                GlobalHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        loadAd(item);
                    }
                });
            }
            else
            {
                sendLoadResult(false,-1,"init fail", item);
            }
        });
    }

    /**
     * If the latch is open, the runnable runs at once on the caller's thread. Otherwise a pool
     * thread waits on the latch and then runs it, while doInitSDK starts from the calling thread
     * with empty payParams. Each call made before init reports starts doInitSDK again.
     */
    private void waitForInitialize(String appId,String appKey, Runnable runnable) {
        if (mInitLatch.getCount() == 0) {
            runnable.run();
        } else {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mInitLatch.await();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    // Runs even if await was interrupted, reading whatever mInitializeResult holds
                    // then.
                    runnable.run();
                }
            });
            doInitSDK(appId,appKey,"");
        }
    }

    public abstract void loadAd(BiddingItem item);

    public abstract void doInitSDK(String appId, String appKey, String payParams);

    /**
     * Payload is {code, msg, revert}. A failed put is only printed, and the partly filled object
     * is still sent.
     */
    static void sendLoadResult(boolean result, int code, String message, BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(result){
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onLoadSuccess", json.toString());
        }else {
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onLoadFail", json.toString());
        }
    }

    /**
     * Tells Unity a show started, then logs a Facebook display event named after the ad type.
     */
    static void sendDisplayEvent(BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onStartShow", json.toString());
        //记录广告展示数据
        String typeName = "";
        // AD maps to interstitial, Video to rewarded_video and Banner to banner. Any other type
        // leaves typeName empty, so the Facebook log is skipped.
        switch (item.type){
            case AD:
                typeName = "interstitial";
                break;
            case Video:
                typeName = "rewarded_video";
                break;
            case Banner:
                typeName = "banner";
                break;
        }
        if (!TextUtils.isEmpty(typeName)){
            FacebookHelper.logAdDisplayEvent(typeName);
        }
    }

    static void sendCloseEvent(BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onClose", json.toString());
    }

    /**
     * code is 1 in both outcomes and errorMsg goes in msg, so only the Unity method name separates
     * success from failure. Successful Video plays are also counted through TFupload first.
     */
    static void sendPlayResult(boolean result, String errorMsg, BiddingItem item) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 1);
            json.put("msg", errorMsg);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result) {
            if(item.type == PushType.Video){
                TFupload.sendVideoPlayCount();
            }
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlaySuccess", json.toString());
        } else {
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlayFail", json.toString());
        }
    }

    /**
     * toutiao and tt share TTController, and any unlisted channel returns null, which callers must
     * check.
     */
    public static BaseBid getBid(ChannelType type) {
        switch (type){
            case admob:
                return AdmobController.getInstance();
            case admobmediation:
                return AdmobMediationController.getInstance();
            case unity:
                return UnityController.getInstance();
            case facebook:
                return FacebookController.getInstance();
            case vungle:
                return VungleController.getInstance();
            case applovin:
                return ApplovinController.getInstance();
            case applovinmax:
                return ApplovinMAXController.getInstance();
            case toutiao:
            case tt:
                return TTController.getInstance();
            case mobvista:
                return MVController.getInstance();
            case gmg:
                return GMGController.getInstance();
            case ironsource:
                return IronSourceController.getInstance();
            case inmobi:
                return InmobiController.getInstance();
            case chartboost:
                return ChartboostController.getInstance();
                default: return null;
        }
    }

    /**
     * Acts only when switching to a different channel. With admob showing unit "u1" and type
     * unity, u1's view goes GONE and the current channel and unit are cleared. With type admob, or
     * no banner recorded, nothing changes.
     */
    static void resetBanner(ChannelType type) {
        //广告位切换
        Logger.i("resetBanner: " + BannerManager.mCurrentUnit);
        if(BannerManager.mCurrentBannerChannel != type && BannerManager.mCurrentBannerChannel != null && !TextUtils.isEmpty(BannerManager.mCurrentUnit)){
            //隐藏原广告
            final String mCurrentUnit = BannerManager.mCurrentUnit;
            View view = BannerManager.getBannerView(mCurrentUnit);
            if(view != null) {
                view.setVisibility(View.GONE);
                Logger.i("隐藏Banner： " + mCurrentUnit + ", " + view);
            }
            BannerManager.mCurrentUnit = "";
            BannerManager.mCurrentBannerChannel = null;
        }
    }

    /**
     * Records this item as the current channel and unit that resetBanner later compares against.
     */
    static void configBanner(BiddingItem item) {
        //显示新广告
        View layout = BannerManager.getBannerView(item.appUnit);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (item.bottom) {
            // removeRule exists only from API 17, so on older devices the opposite rule is left in
            // place and the new one is added beside it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        layout.setLayoutParams(param);
        layout.forceLayout();
        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;
        // A bgColor of -1 leaves the container background unchanged; any other value is applied as
        // a color int.
        if(item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + view + " ==> "+item.bgColor);
            if (view != null)
                view.setBackgroundColor(item.bgColor);
        }

        //已加载好的广告直接回报播放成功
        View bannerView = BannerManager.getBannerView(item.appUnit);
        // Both the view and its ready flag must be present, or no play result is sent from here.
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        if(bannerView != null && isBannerReady) {
            GlobalHelper.waitForMillIs(new Runnable() {
                @Override
                public void run() {
                    sendPlayResult(true, "", item);
                }
            }, 100);
        }
    }
}
