// Stand-in for the ad SDK's network set-up (the SDK is not served here): the stand-in's client
// needs no set-up, so there is nothing to ensure.
package com.bytedance.sdk.component.adnet.core;

public class NetInitializer {

    public static void ensureInit() {
    }
}
