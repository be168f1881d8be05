/*
 * Connects the game's JavaScript side to a reward video ad SDK. initAdByActivity starts the SDK
 * and a first background load through initVideo. A loaded ad is kept in the static
 * mTTRewardVideoAd, and each change in readiness reaches JavaScript as onVideoReadyStateChanged on
 * the GL thread. showVideo shows the held ad, or starts a load that shows the ad when it arrives,
 * and showPending limits that to one load per request. When a shown ad closes, onVideoFinish
 * reports whether the reward was verified, and a new background load starts.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdBridge {

    /**
     * Request parameters built together with mTTAdNative and reused by every later load.
     */
    private static AdSlot adSlot;
    /**
     * Loader created by the first initVideo call. Both it and adSlot are rebuilt if either one is
     * null.
     */
    private static TTAdNative mTTAdNative;
    /**
     * The loaded ad waiting to be shown, or null. The load callbacks set it, and a load error,
     * close, skip or video error clears it; isVideoReady reads only this field.
     */
    private static TTRewardVideoAd mTTRewardVideoAd;
    /**
     * True from showVideo's load until an ad is shown or the load fails, so one tap shows one ad.
     */
    private static boolean showPending;

    /**
     * Starts the SDK with the options below, then starts a background load that does not show the
     * ad. That load is issued as soon as init returns, without waiting for the success callback.
     */
    public static void initAdByActivity(AppActivity app) {
        // 穿山甲初始化
        TTAdSdk.init(app,
                    new TTAdConfig.Builder()
                            .appId("YOUR_PANGLE_APP_ID")
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName("无尽的扫雷")
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                            .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                            .supportMultiProcess(false) //是否支持多进程
                            .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.d("ApplicationWrap", "TTAdSdk.init success");
            }

            @Override
            public void fail(int i, String s) {
                // A failed init is only logged, and the initVideo call below still runs.
                Log.d("ApplicationWrap", "TTAdSdk.init fail: " + s);
            }
        });
        // 视频初始化
        initVideo(app, false);
    }

    public static void initAd () {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void showBanner () {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void hideBanner () {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void showInterstitial () {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Example: after onRewardVideoAdLoad stores an ad this returns true, and after onAdClose sets
     * the field to null it returns false until the next load stores one.
     */
    public static boolean isVideoReady () {
        return mTTRewardVideoAd != null;
    }

    /**
     * Each call issues a new load. With showAfterInit true, the ad is shown once, through showVideo,
     * as soon as it arrives; showVideo uses this when nothing is loaded yet.
     */
    private static void initVideo(final AppActivity app, final boolean showAfterInit) {
        //******************************穿山甲ad配置******************************************
        //step2:创建TTAdNative对象,createAdNative(Context context) banner广告context需要传入Activity对象
        if (mTTAdNative == null || adSlot == null) {
            // Created with the activity passed on this first call. Later calls reuse this loader
            // and ignore their own activity for it.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(app);

            //创建广告请求参数AdSlot,具体参数含义参考文档
            adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_VIDEO_CODE_ID")
                    .setExpressViewAcceptedSize(500,500)
                    .setOrientation(1)
                    .build();
        }
        //调用loadRewardVideoAd
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("AdBridge", "Callback --> onError: " + i + ", "+ s);
                // Clears any ad still held, so isVideoReady turns false even if an earlier ad had
                // been stored.
                mTTRewardVideoAd = null;
                // Only a load started by showVideo resets showPending, so the next showVideo call
                // can start a new load.
                if (showAfterInit) {
                    showPending = false;
                }
                // The JavaScript call is posted to the GL thread, so evalString runs there and not
                // on the callback's thread.
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(false)");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.e("AdBridge", "Callback --> onRewardVideoCached");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(true)");
                    }
                });
                // Shows only if onRewardVideoAdLoad has already stored an ad and none is shown yet.
                if(mTTRewardVideoAd != null && showAfterInit && showPending)
                {
                    showVideo();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("AdBridge", "Callback --> onRewardVideoAdLoad");
                // Storing the ad makes isVideoReady true and sends showVideo into its show branch.
                mTTRewardVideoAd = ad;
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(true)");
                    }
                });

                // For a load that showVideo started, the ad is shown at once. showVideo's UI task
                // clears showPending before it shows the ad.
                if(showAfterInit && showPending){
                    showVideo();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd videoAd) {
                Log.e("AdBridge", "Callback --> onRewardVideoCached with video");
                // Unlike the no-argument onRewardVideoCached, this form stores the ad it receives.
                mTTRewardVideoAd = videoAd;
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(true)");
                    }
                });
                if(showAfterInit && showPending) {
                    showVideo();
                }
            }

        });
    }

    /**
     * Runs on the UI thread. With no loaded ad, it loads one and shows it on arrival, unless such a
     * load is already pending. Otherwise it attaches the interaction listener and shows the held ad.
     */
    public static void showVideo() {
        AppActivity app = (AppActivity) AppActivity.getContext();
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: two taps before any ad loads. The first tap sets showPending and calls
                // initVideo(app, true). The second sees showPending true and returns without
                // starting another load.
                if(mTTRewardVideoAd == null) {
                    if (!showPending) {
                        showPending = true;
                        initVideo(app, true);
                    }
                }else{
                    // Cleared before showing, so load callbacks that arrive later in this task's
                    // order skip their showVideo call.
                    showPending = false;
                    // A one-element array lets the anonymous listener write the flag that
                    // onAdClose reads later. A new array is made for each show, so a result never
                    // carries over.
                    final boolean [] finished = new boolean[1];
                    //设置广告互动监听回调
                    mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.e("AdBridge", "Callback --> onAdShow");
                            // Reports not ready while this ad plays, even though mTTRewardVideoAd
                            // stays set until close, skip or error.
                            app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(false)");
                                }
                            });
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            Log.e("AdBridge", "Callback --> onAdClose");
                            // Cleared before anything is reported, so isVideoReady reads false
                            // until the reload below stores a new ad.
                            mTTRewardVideoAd = null;
                            app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The result depends only on whether onRewardVerify verified
                                    // the reward during this show, not on onVideoComplete.
                                    if (finished[0]) {
                                        Cocos2dxJavascriptJavaBridge.evalString("onVideoFinish(true)");
                                    } else {
                                        Cocos2dxJavascriptJavaBridge.evalString("onVideoFinish(false)");
                                    }
                                }
                            });
                            // The reload is posted to the UI thread, the same thread from which
                            // showVideo calls initVideo. It does not show the ad, so JavaScript
                            // learns the new readiness through onVideoReadyStateChanged.
                            app.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载广告
                                    initVideo(app, false);
                                }
                            });
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.e("AdBridge", "Callback --> onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e("AdBridge", "Callback --> onVideoError");
                            // A video error clears the ad and reports not ready. Unlike onAdClose,
                            // it sends no onVideoFinish and starts no reload.
                            mTTRewardVideoAd = null;
                            app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoReadyStateChanged(false)");
                                }
                            });
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                            Log.e("AdBridge", "Callback --> onRewardVerify");
                            // Counts as finished only when the SDK verified the reward.
                            finished[0] = b;
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e("AdBridge", "Callback --> onSkippedVideo");
                            // A skip only clears the held ad. It sends nothing to JavaScript by
                            // itself.
                            mTTRewardVideoAd = null;
                        }
                    });
                    // The listener is attached above, before the show, so its callbacks cover this
                    // show.
                    mTTRewardVideoAd.showRewardVideoAd(app);
                }
            }
        });
    }

    public static void initBanner(final AppActivity app) {
    }

    private static void initInterstitial(final AppActivity app, final boolean showAfterInit) {
    }

}
