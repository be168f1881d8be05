// Stand-in for the ad SDK's privacy controller (the SDK is not served here): an app may extend it;
// by default the phone state may be read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUsePhoneState() {
        return true;
    }
}
