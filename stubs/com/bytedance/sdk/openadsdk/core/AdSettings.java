// Stand-in for the ad SDK's server-given settings (the SDK is not served here): plain defaults, as
// before the service has sent any.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.util.TimeUtils;

public class AdSettings {
    private static final AdSettings SETTINGS = new AdSettings();

    public static AdSettings getSettings() {
        return SETTINGS;
    }

    public static Context getContext() {
        return AdConfigManager.getInstance().getContext();
    }

    public int getSlotStrategy(String codeId) {
        return 0;
    }

    public String getNativeVid() {
        return null;
    }

    public String getExternalVid() {
        return null;
    }

    public boolean keepDeviceField() {
        return true;
    }

    public boolean isLoadStatsEnabled() {
        return false;
    }

    public boolean isExpressSlot(String codeId) {
        return false;
    }

    public String getConfigUrl() {
        return TimeUtils.buildUrl("config");
    }
}
