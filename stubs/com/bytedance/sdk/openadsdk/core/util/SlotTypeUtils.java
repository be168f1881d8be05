// Stand-in for the ad SDK's ad type mapping (the SDK is not served here): the stand-in server takes
// the SDK's own numbering.
package com.bytedance.sdk.openadsdk.core.util;

public class SlotTypeUtils {

    public static int toServerType(int adType) {
        return adType;
    }
}
