// Stand-in for the ad SDK's system marks (the SDK is not served here): boot time and build time.
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;
import android.os.SystemClock;

public class SystemProps {

    public static String getBootMark() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getUpdateMark() {
        return String.valueOf(Build.TIME);
    }
}
