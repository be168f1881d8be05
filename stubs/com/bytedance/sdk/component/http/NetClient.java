// Stand-in for the ad SDK's HTTP client (the SDK is not served here): it makes requests that
// java.net.HttpURLConnection sends.
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.request.GetRequest;
import com.bytedance.sdk.component.http.request.PostRequest;

public class NetClient {

    public PostRequest newPost() {
        return new PostRequest();
    }

    public GetRequest newGet() {
        return new GetRequest();
    }
}
