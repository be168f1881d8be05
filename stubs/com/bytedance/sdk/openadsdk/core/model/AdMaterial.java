// Stand-in for one of the ad SDK's loaded ads (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.component.codec.text.PlatformStrings;

public class AdMaterial {
    private final String identifier;
    private final String extra;

    public AdMaterial(String identifier, String extra) {
        this.identifier = identifier;
        this.extra = extra;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * One of the SDK's string tables: it decodes nothing.
     */
    public static class Strings extends PlatformStrings.Decoder {
    }
}
