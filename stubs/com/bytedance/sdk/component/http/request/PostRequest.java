// Stand-in for the ad SDK's POST request (the SDK is not served here).
package com.bytedance.sdk.component.http.request;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class PostRequest extends NetCall {

    public void setBody(String contentType, byte[] data) {
        this.contentType = contentType;
        this.body = data;
    }

    public void setTextBody(String text) {
        setBody("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void setJsonBody(JSONObject json) {
        setBody("application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
