// Stand-in for the ad SDK's dislike detail (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.dislike.model;

public class DislikeDetail {
    private final String content;

    public DislikeDetail(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
