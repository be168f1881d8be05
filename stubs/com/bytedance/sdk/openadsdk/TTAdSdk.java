// Stand-in for the ad SDK's entry point (the SDK is not served here): init keeps the settings for
// the SDK's network client and succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public interface InitCallback {

        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdConfigManager.getInstance().init(context.getApplicationContext(), config);
        Logger.setDebugEnabled(config.isDebug());
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
