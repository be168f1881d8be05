// Stand-in for the ad SDK's device ids (the SDK is not served here): from the Android APIs of the
// given context.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getInstallId(Context context) {
        return context.getPackageName() + ":" + getAndroidId(context);
    }

    public static String getHardwareInfo(Context context) {
        return Build.HARDWARE;
    }

    /**
     * Keeps the server's last message for the next start.
     */
    public static void saveServerValue(Context context, String value) {
        context.getSharedPreferences("tt_sdk", Context.MODE_PRIVATE).edit().putString("server_value", value).apply();
    }
}
