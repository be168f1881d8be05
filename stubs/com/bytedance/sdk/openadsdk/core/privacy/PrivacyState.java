// Stand-in for the ad SDK's privacy consent (the SDK is not served here): consent is given.
package com.bytedance.sdk.openadsdk.core.privacy;

public class PrivacyState {

    public static boolean isGranted() {
        return true;
    }
}
