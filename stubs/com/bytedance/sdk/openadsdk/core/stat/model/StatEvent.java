// Stand-in for the ad SDK's stats event (the SDK is not served here).
package com.bytedance.sdk.openadsdk.core.stat.model;

public abstract class StatEvent {
}
