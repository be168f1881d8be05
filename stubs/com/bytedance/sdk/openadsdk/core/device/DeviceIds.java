// Stand-in for the ad SDK's advertising ids (the SDK is not served here): no advertising id service
// is here, so those ids are empty; the device token is the device id.
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.DeviceUtils;

public class DeviceIds {

    public static String getDeviceToken(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getPrimaryId() {
        return "";
    }

    public static String getSecondaryId() {
        return "";
    }
}
