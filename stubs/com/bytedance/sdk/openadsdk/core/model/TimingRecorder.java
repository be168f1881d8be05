// Stand-in for the ad SDK's load timings (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.model;

public class TimingRecorder {
    private long prepareTime;
    private long networkTime;
    private long serverCost;
    private long parseTime;

    public void setPrepareTime(long prepareTime) {
        this.prepareTime = prepareTime;
    }

    public void setNetworkTime(long networkTime) {
        this.networkTime = networkTime;
    }

    public void setServerCost(long serverCost) {
        this.serverCost = serverCost;
    }

    public void setParseTime(long parseTime) {
        this.parseTime = parseTime;
    }
}
