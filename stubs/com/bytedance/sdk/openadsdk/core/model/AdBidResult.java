// Stand-in for the ad SDK's fetched config (the SDK is not served here): the answer as JSON.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBidResult {
    public final JSONObject json;

    private AdBidResult(JSONObject json) {
        this.json = json;
    }

    public static AdBidResult fromJson(String body) throws JSONException {
        return new AdBidResult(new JSONObject(body));
    }
}
