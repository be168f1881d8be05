// Stand-in for the ad SDK's slot blocking (the SDK is not served here): nothing is blocked.
package com.bytedance.sdk.openadsdk.core.block;

public class SlotBlocker {

    public static boolean isAllBlocked() {
        return false;
    }

    public static boolean isBlocked(String codeId) {
        return false;
    }

    public static String getBlockedSlot() {
        return null;
    }
}
