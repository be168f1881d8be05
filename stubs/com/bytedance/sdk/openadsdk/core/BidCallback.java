// Stand-in for the ad SDK's bid callback (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

public interface BidCallback {

    void onResult(boolean received, long code, long elapsedTime);
}
