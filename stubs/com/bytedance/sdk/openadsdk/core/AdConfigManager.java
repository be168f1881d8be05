// Stand-in for the ad SDK's settings holder (the SDK is not served here): it keeps the context and
// settings that TTAdSdk.init gives; the settings that only the real service fills stay empty.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.Map;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    private Context context;
    private TTAdConfig config = new TTAdConfig.Builder().build();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return config.getAppId();
    }

    public String getAppName() {
        return config.getAppName();
    }

    public String getSlotParam() {
        return null;
    }

    public String getExperimentVersions() {
        return null;
    }

    public String getUserValue() {
        return null;
    }

    public Map<String, Object> getGlobalUserData() {
        return null;
    }

    public String getAppData() {
        return null;
    }

    public String getUserData() {
        return null;
    }

    public boolean isMirrorUploadEnabled() {
        return false;
    }

    public TTCustomController getCustomController() {
        return null;
    }
}
