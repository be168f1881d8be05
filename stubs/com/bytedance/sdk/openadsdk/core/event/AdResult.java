// Stand-in for the ad SDK's upload result (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.event;

public class AdResult {
    public final boolean success;
    public final int code;
    public final String message;
    public final boolean serverError;

    public AdResult(boolean success, int code, String message, boolean serverError) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.serverError = serverError;
    }
}
