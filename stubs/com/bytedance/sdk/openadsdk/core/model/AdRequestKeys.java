// Stand-in for one of the ad SDK's string tables (the SDK is not served here): it decodes nothing.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.component.codec.text.PlatformStrings;

public class AdRequestKeys extends PlatformStrings.Decoder {
}
