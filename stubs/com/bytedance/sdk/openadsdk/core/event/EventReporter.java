// Stand-in for the ad SDK's event reporter (the SDK is not served here): events go to the log.
package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

import org.json.JSONObject;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void reportAdEvent(AdMaterial material, String adType, String event, long duration, JSONObject extra) {
        Logger.debug(TAG, event, material.getIdentifier(), adType, duration, extra);
    }

    public static void reportBlocked(String codeId, long time) {
        Logger.debug(TAG, "blocked", codeId, time);
    }
}
