// Stand-in for the ad SDK's reward video (the SDK is not served here). Showing it puts it on screen,
// where onScreen() reaches it, and logs each show under the tag TTRewardVideoAd; what the viewer does
// there is played by the calls below, which only a run or a test makes.
package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTRewardVideoAdImpl implements TTRewardVideoAd {
    private static TTRewardVideoAdImpl onScreen;
    private RewardAdInteractionListener listener;

    /**
     * The reward video on screen, or null.
     */
    public static TTRewardVideoAdImpl onScreen() {
        return onScreen;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        onScreen = this;
        Logger.info("TTRewardVideoAd", "showRewardVideoAd");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * The viewer watches the video to the end and closes it.
     */
    public void watchToEnd() {
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "", 0, "");
        close();
    }

    /**
     * The viewer skips the video.
     */
    public void skip() {
        listener.onSkippedVideo();
        close();
    }

    /**
     * The video fails to play and the ad closes.
     */
    public void failVideo() {
        listener.onVideoError();
        close();
    }

    private void close() {
        onScreen = null;
        listener.onAdClose();
    }
}
