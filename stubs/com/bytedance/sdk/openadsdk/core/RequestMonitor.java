// Stand-in for the ad SDK's request monitor (the SDK is not served here): nothing watches the
// requests here, so a sent request is only noted in the debug log.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.utils.Logger;

public class RequestMonitor {
    private static final RequestMonitor INSTANCE = new RequestMonitor();

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public void onRequestSent() {
        Logger.debug("RequestMonitor", "ad request sent");
    }
}
