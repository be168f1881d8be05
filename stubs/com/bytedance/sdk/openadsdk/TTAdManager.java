// Stand-in for the ad SDK's ad manager (the SDK is not served here).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.TTAdNativeImpl;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNativeImpl(context);
    }
}
