// Stand-in for the ad SDK's main-thread handler (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
