// Stand-in for the ad SDK's config callback (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

public interface ConfigCallback {

    void onError(int code, String message);

    void onSuccess(AdRequestClient.AdDataResult result);
}
