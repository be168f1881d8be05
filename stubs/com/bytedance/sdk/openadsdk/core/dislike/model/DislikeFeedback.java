// Stand-in for the ad SDK's dislike feedback (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.dislike.model;

public class DislikeFeedback {
    private final String extra;
    private final DislikeDetail detail;
    private String tag;

    public DislikeFeedback(String extra, DislikeDetail detail) {
        this.extra = extra;
        this.detail = detail;
    }

    public String getExtra() {
        return extra;
    }

    public DislikeDetail getDetail() {
        return detail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
