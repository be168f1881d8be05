// Stand-in for the ad SDK's answer cache (the SDK is not served here): the last answer, in memory.
package com.bytedance.sdk.openadsdk.cache;

import org.json.JSONObject;

public class ResponseCache {
    private static final ResponseCache INSTANCE = new ResponseCache();
    private volatile JSONObject last;

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    public void save(JSONObject answer) {
        last = answer;
    }
}
