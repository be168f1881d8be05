// Stand-in for the ad SDK's ad preview mode (the SDK is not served here): preview is off.
package com.bytedance.sdk.openadsdk.preview;

import com.bytedance.sdk.openadsdk.TTAdSlot;

import org.json.JSONObject;

public class PreviewHelper {

    public static boolean isEnabled() {
        return false;
    }

    public static void fillParams(JSONObject json, String codeId) {
    }

    public static void prepareSlot(TTAdSlot slot) {
    }
}
