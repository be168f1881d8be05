// Stand-in for the ad SDK's task listener (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.control;

public interface TaskListener {
}
