// Stand-in for the ad SDK's network switch (the SDK is not served here): the network is allowed.
package com.bytedance.sdk.openadsdk.core.control;

public class NetworkGate {

    public static boolean isAllowed() {
        return true;
    }
}
