// Stand-in for the ad SDK's logger (the SDK is not served here): android.util.Log; debug lines only
// while the SDK's debug setting is on.
package com.bytedance.sdk.component.utils;

import android.util.Log;

import java.util.Arrays;

public class Logger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String msg, Object... args) {
        if (debugEnabled) {
            Log.d(tag, line(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, line(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, line(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, line(msg, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    private static String line(String msg, Object[] args) {
        return args.length == 0 ? msg : msg + " " + Arrays.toString(args);
    }
}
