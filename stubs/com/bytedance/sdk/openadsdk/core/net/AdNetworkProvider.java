// Stand-in for the ad SDK's network provider (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.http.NetClient;

public class AdNetworkProvider {
    private static final AdNetworkProvider INSTANCE = new AdNetworkProvider();
    private final NetClient client = new NetClient();

    public static AdNetworkProvider getInstance() {
        return INSTANCE;
    }

    public NetClient getClient() {
        return client;
    }
}
