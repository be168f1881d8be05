// Stand-in for one of the ad SDK's string tables (the SDK is not served here): it decodes nothing.
package com.bytedance.sdk.component.video.common.text;

import com.bytedance.sdk.component.codec.text.PlatformStrings;

public class VideoStrings extends PlatformStrings.Decoder {
}
