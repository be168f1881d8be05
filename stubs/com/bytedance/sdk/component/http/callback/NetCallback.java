// Stand-in for the ad SDK's HTTP callback (the SDK is not served here).
package com.bytedance.sdk.component.http.callback;

import com.bytedance.sdk.component.http.NetResponse;
import com.bytedance.sdk.component.http.request.NetCall;

import java.io.IOException;

public interface NetCallback {

    void onResponse(NetCall call, NetResponse response);

    void onFailure(NetCall call, IOException e);
}
