// Stand-in for the ad SDK's experiment id helper (the SDK is not served here): no id is "".
package com.bytedance.sdk.openadsdk.core.helper.format;

public class VidFormatter {

    public static String format(String vid) {
        return vid == null ? "" : vid.trim();
    }
}
