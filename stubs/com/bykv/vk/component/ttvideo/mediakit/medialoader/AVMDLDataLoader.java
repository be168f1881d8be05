// Stand-in for one of the ad SDK's string tables (the SDK is not served here): it decodes nothing.
package com.bykv.vk.component.ttvideo.mediakit.medialoader;

import com.bytedance.sdk.component.codec.text.PlatformStrings;

public class AVMDLDataLoader extends PlatformStrings.Decoder {
}
