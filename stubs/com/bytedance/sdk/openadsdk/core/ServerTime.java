// Stand-in for the ad SDK's server clock (the SDK is not served here): no server time is known.
package com.bytedance.sdk.openadsdk.core;

public class ServerTime {

    public static long getTime() {
        return 0L;
    }
}
