// Stand-in for the ad SDK's event to upload (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.event;

import org.json.JSONObject;

public class EventItem {
    private final JSONObject json;

    public EventItem(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }
}
