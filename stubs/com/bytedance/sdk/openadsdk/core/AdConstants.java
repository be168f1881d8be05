// Stand-in for the ad SDK's constants (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

public class AdConstants {
    public static final String SDK_VERSION = "0.1.0-standin";

    public static String getSdkType() {
        return "standin";
    }
}
