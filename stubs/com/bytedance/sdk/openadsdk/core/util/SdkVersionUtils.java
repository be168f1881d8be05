// Stand-in for the ad SDK's OS version helper (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;

public class SdkVersionUtils {

    public static String getVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
