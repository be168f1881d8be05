// Stand-in for the ad SDK's HTTP answer (the SDK is not served here).
package com.bytedance.sdk.component.http;

public class NetResponse {
    private final int code;
    private final String message;
    private final String body;
    private final long elapsedTime;

    public NetResponse(int code, String message, String body, long elapsedTime) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.elapsedTime = elapsedTime;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getBody() {
        return body;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }
}
