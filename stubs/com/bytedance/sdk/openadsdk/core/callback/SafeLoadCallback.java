// Stand-in for the ad SDK's guarded load callback (the SDK is not served here): it hands each result
// on to the callback it wraps, when there is one, and keeps a failing callback from breaking the load.
package com.bytedance.sdk.openadsdk.core.callback;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdLoadCallback;
import com.bytedance.sdk.openadsdk.core.model.AdContent;

public class SafeLoadCallback implements AdLoadCallback {
    private final AdLoadCallback callback;

    public SafeLoadCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        try {
            if (callback != null) {
                callback.onError(code, message);
            }
        } catch (Throwable t) {
            Logger.error("SafeLoadCallback", "onError failed", t);
        }
    }

    @Override
    public void onSuccess(AdContent content) {
        try {
            if (callback != null) {
                callback.onSuccess(content);
            }
        } catch (Throwable t) {
            Logger.error("SafeLoadCallback", "onSuccess failed", t);
        }
    }
}
