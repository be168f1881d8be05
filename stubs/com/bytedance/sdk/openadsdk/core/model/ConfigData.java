// Stand-in for the ad SDK's config data (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.model;

public class ConfigData {
    private int version;
    private int interval;
    private int limit;
    private String content;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
