// Stand-in for the ad SDK's device facts (the SDK is not served here): from the Android APIs of the
// given context, or of the context the SDK was started with.
package com.bytedance.sdk.openadsdk.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AdSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceInfoUtils {

    public static JSONObject getDeviceJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("os", "Android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("vendor", Build.MANUFACTURER);
            json.put("screen_width", ScreenUtils.getScreenWidth(context));
            json.put("screen_height", ScreenUtils.getScreenHeight(context));
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * The device's first IPv4 (type 0) or IPv6 (type 1) address that is not a loopback, or "".
     */
    public static String getAddress(Context context, int type) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == (type == 0)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    public static String getConnectionInfo(boolean withName) {
        Context context = AdSettings.getContext();
        if (context == null) {
            return "";
        }
        return withName ? NetworkUtils.getNetworkName(context) : String.valueOf(isWifi(context));
    }

    public static String getMemoryInfo() {
        Context context = AdSettings.getContext();
        if (context == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem + "/" + info.totalMem;
    }

    /**
     * The battery level from 0 to 1.
     */
    public static float getBatteryLevel() {
        Context context = AdSettings.getContext();
        if (context == null) {
            return 0F;
        }
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100F;
    }

    public static boolean isPowerSaving() {
        Context context = AdSettings.getContext();
        return context != null && ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    public static boolean isWifi(Context context) {
        return isType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileData(Context context) {
        return isType(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isType(Context context, int type) {
        NetworkInfo info = NetworkUtils.activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == type;
    }
}
