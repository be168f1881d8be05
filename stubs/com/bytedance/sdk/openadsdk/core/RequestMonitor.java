// Stand-in for the ad SDK's request counter (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestMonitor {
    private static final RequestMonitor INSTANCE = new RequestMonitor();
    private final AtomicInteger sent = new AtomicInteger();

    public static RequestMonitor getInstance() {
        return INSTANCE;
    }

    public void onRequestSent() {
        sent.incrementAndGet();
    }
}
