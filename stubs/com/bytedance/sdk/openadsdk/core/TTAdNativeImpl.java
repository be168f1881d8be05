// Stand-in for the ad SDK's ad loader (the SDK is not served here): reward videos are loaded
// through the SDK's own network client, AdRequestClient, from the ad server a setting names.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.model.AdContent;
import com.bytedance.sdk.openadsdk.core.model.SlotConfig;

public class TTAdNativeImpl implements TTAdNative {
    /**
     * The reward video type in AdRequestClient's numbering.
     */
    private static final int REWARD_VIDEO = 7;
    private final AdRequestClient client;

    public TTAdNativeImpl(Context context) {
        client = new AdRequestClient(context);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        client.loadAd(adSlot, new SlotConfig(), REWARD_VIDEO, new AdLoadCallback() {
            @Override
            public void onError(final int code, final String message) {
                MainThreadHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, message);
                    }
                });
            }

            @Override
            public void onSuccess(AdContent content) {
                final TTRewardVideoAdImpl ad = new TTRewardVideoAdImpl();
                MainThreadHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoAdLoad(ad);
                        listener.onRewardVideoCached(ad);
                    }
                });
            }
        });
    }
}
