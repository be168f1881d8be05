// Stand-in for the ad SDK's config holder (the SDK is not served here): no config is held.
package com.bytedance.sdk.openadsdk.core;

public class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public String getConfigValue() {
        return "";
    }
}
