// Stand-in for the ad SDK's loaded-ad cache (the SDK is not served here): kept in memory.
package com.bytedance.sdk.openadsdk.core.material;

import com.bytedance.sdk.openadsdk.core.model.AdMaterial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialCache {
    private static final MaterialCache INSTANCE = new MaterialCache();
    private final Map<String, AdMaterial> materials = new ConcurrentHashMap<>();

    public static MaterialCache getInstance() {
        return INSTANCE;
    }

    public void putAll(Map<String, AdMaterial> loaded) {
        materials.putAll(loaded);
    }
}
