// Stand-in for the ad SDK's event that is uploaded gzipped (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.event;

import org.json.JSONObject;

public class GzipEventItem extends EventItem {

    public GzipEventItem(JSONObject json) {
        super(json);
    }
}
