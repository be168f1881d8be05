// Stand-in for the ad SDK's error texts (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

public class ErrorMessages {

    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "no ad in the answer";
            case -2:
                return "network error";
            case -8:
                return "ad slot blocked";
            case -9:
                return "request not built";
            default:
                return "error " + code;
        }
    }
}
