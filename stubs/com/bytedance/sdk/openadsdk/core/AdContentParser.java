// Stand-in for the ad SDK's answer parser (the SDK is not served here): the answer becomes one ad
// for the slot, whose extra is the answer itself.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.TTAdSlot;
import com.bytedance.sdk.openadsdk.core.model.AdContent;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.SlotConfig;

import org.json.JSONObject;

import java.util.Collections;

public class AdContentParser {

    public static AdContent parse(JSONObject json, TTAdSlot slot, SlotConfig config) {
        String codeId = slot != null ? slot.getCodeId() : "";
        return new AdContent(codeId, Collections.singletonList(new AdMaterial(codeId, json.toString())));
    }
}
