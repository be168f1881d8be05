// Stand-in for the ad SDK's URL helpers (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.util;

import java.util.Map;

public class RequestUtils {

    /**
     * A full URL stays as it is; a path is put on the ad server's address.
     */
    public static String buildUrl(String url) {
        return url.startsWith("http") ? url : TimeUtils.buildUrl(url);
    }

    /**
     * Drops headers without a name or value.
     */
    public static void processHeaders(Map<String, String> headers) {
        if (headers != null) {
            headers.entrySet().removeIf(entry -> entry.getKey() == null || entry.getValue() == null);
        }
    }
}
