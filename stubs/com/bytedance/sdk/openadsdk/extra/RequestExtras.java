// Stand-in for the ad SDK's optional request extras (the SDK is not served here): no extras are set,
// so nothing is added and nothing is signed.
package com.bytedance.sdk.openadsdk.extra;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RequestExtras {

    public static void appendUserInfo(Context context, JSONObject json) {
    }

    public static void appendDislikeInfo(Context context, JSONObject json) {
    }

    public static void appendAppInfo(JSONObject json) {
    }

    public static void appendDeviceInfo(Context context, JSONObject json) {
    }

    public static String getAppExtra() {
        return null;
    }

    public static Map<String, String> buildSignHeaders(String url, String body) {
        return new HashMap<>();
    }

    public static void refresh() {
    }
}
