// Stand-in for the ad SDK's vendor ROM checks (the SDK is not served here): no vendor ROM is known,
// and the ROM version is the build's display id.
package com.bytedance.sdk.openadsdk.core.util;

import android.os.Build;

public class RomUtils {

    public static boolean isPrimaryRom() {
        return false;
    }

    public static boolean isSecondaryRom() {
        return false;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean isKnownVersion(String version) {
        return false;
    }
}
