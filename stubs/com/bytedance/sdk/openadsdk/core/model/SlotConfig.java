// Stand-in for the ad SDK's per-request slot settings (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class SlotConfig {
    public int sceneType;
    public String sceneValue;
    public String sceneExtra;
    public int renderType;
    public JSONObject slotExtra;
    public JSONObject extraInfo;
    public String requestTag;
    public int firstMark;
    public String markData;
    public int secondMark;
    public long startTime;
}
