// Stand-in for the ad SDK's stats job (the SDK is not served here).
package com.bytedance.sdk.openadsdk.stats.job;

import com.bytedance.sdk.openadsdk.core.stat.model.StatEvent;

public interface StatJob {

    StatEvent build() throws Exception;
}
