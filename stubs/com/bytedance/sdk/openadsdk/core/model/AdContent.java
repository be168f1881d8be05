// Stand-in for the ad SDK's loaded ads (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdContent {
    private final String requestId;
    private final List<AdMaterial> materials;
    private String rawJson;
    private long fetchTime;

    public AdContent(String requestId, List<AdMaterial> materials) {
        this.requestId = requestId;
        this.materials = materials;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<AdMaterial> getMaterials() {
        return materials;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    /**
     * The content's ads by identifier.
     */
    public static Map<String, AdMaterial> toMaterialMap(AdContent content) {
        Map<String, AdMaterial> map = new HashMap<>();
        for (AdMaterial material : content.getMaterials()) {
            map.put(material.getIdentifier(), material);
        }
        return map;
    }
}
