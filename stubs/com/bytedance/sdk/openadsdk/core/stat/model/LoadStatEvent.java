// Stand-in for the ad SDK's load stats event (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.stat.model;

public class LoadStatEvent extends StatEvent {
    private int adType;
    private int errorCode;
    private String errorMessage;
    private String requestId;
    private String identifier;
    private String extra;
    private String codeId;
    private long duration;
    private long serverCost;

    public LoadStatEvent setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    public LoadStatEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public LoadStatEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public LoadStatEvent setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public LoadStatEvent setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public LoadStatEvent setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public LoadStatEvent setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public LoadStatEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public LoadStatEvent setServerCost(long serverCost) {
        this.serverCost = serverCost;
        return this;
    }

    @Override
    public String toString() {
        return "load codeId=" + codeId + " adType=" + adType + " error=" + errorCode + " " + errorMessage
                + " requestId=" + requestId + " identifier=" + identifier + " extra=" + extra
                + " duration=" + duration + " serverCost=" + serverCost;
    }
}
