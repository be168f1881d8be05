// Stand-in for the ad SDK's network client interface (the SDK is not served here): what
// AdRequestClient answers to.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSlot;
import com.bytedance.sdk.openadsdk.core.dislike.model.DislikeFeedback;
import com.bytedance.sdk.openadsdk.core.event.AdResult;
import com.bytedance.sdk.openadsdk.core.model.AdBidResult;
import com.bytedance.sdk.openadsdk.core.model.SlotConfig;

import org.json.JSONObject;

import java.util.List;

public interface AdRequestHandler<T> {

    AdResult request(List<T> payloads);

    AdResult sendJson(JSONObject request);

    AdBidResult fetchConfig();

    String buildAdRequest(TTAdSlot slot);

    String buildAdRequest(TTAdSlot slot, boolean fullSize, int force);

    void loadAd(TTAdSlot slot, SlotConfig slotConfig, int adType, AdLoadCallback callback);

    void reportDislike(DislikeFeedback feedback, List<FilterWord> filter);

    void sendBid(String originKey, String requestKey, BidCallback callback);

    void requestConfig(JSONObject configRequest, ConfigCallback callback);

    boolean checkResult(JSONObject request, int adType);
}
