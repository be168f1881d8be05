// Stand-in for the ad SDK's log text helper (the SDK is not served here): long text is cut for the log.
package com.bytedance.sdk.openadsdk.core.helper.format;

public class LogTextFormatter {
    private static final int MAX_LENGTH = 200;

    public static String format(String text) {
        return text == null || text.length() <= MAX_LENGTH ? text : text.substring(0, MAX_LENGTH) + "...";
    }
}
