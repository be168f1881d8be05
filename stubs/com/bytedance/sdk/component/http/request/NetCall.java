// Stand-in for the ad SDK's HTTP call (the SDK is not served here): it sends the request for real
// with java.net.HttpURLConnection, at once (execute) or on a background thread (enqueue).
package com.bytedance.sdk.component.http.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.NetResponse;
import com.bytedance.sdk.component.http.callback.NetCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NetCall {
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, Object> tags;
    String contentType;
    byte[] body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setTags(Map<String, Object> tags) {
        this.tags = tags;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    /**
     * Answers null when no answer came.
     */
    public NetResponse execute() {
        try {
            return send();
        } catch (IOException e) {
            return null;
        }
    }

    public void enqueue(final NetCallback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                NetResponse response;
                try {
                    response = send();
                } catch (IOException e) {
                    callback.onFailure(NetCall.this, e);
                    return;
                }
                callback.onResponse(NetCall.this, response);
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private NetResponse send() throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // The request keeps a header only when it has a name.
                if (!TextUtils.isEmpty(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (!TextUtils.isEmpty(contentType)) {
                    connection.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
            }
            return new NetResponse(code, connection.getResponseMessage(),
                    new String(text.toByteArray(), StandardCharsets.UTF_8), System.currentTimeMillis() - start);
        } finally {
            connection.disconnect();
        }
    }
}
