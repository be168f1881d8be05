// Stand-in for the ad SDK's load callback (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdContent;

public interface AdLoadCallback {

    void onError(int code, String message);

    void onSuccess(AdContent content);
}
