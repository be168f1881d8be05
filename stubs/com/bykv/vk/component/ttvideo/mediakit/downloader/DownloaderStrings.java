// Stand-in for one of the ad SDK's string tables (the SDK is not served here): it decodes nothing.
package com.bykv.vk.component.ttvideo.mediakit.downloader;

import com.bytedance.sdk.component.codec.text.PlatformStrings;

public class DownloaderStrings extends PlatformStrings.Decoder {
}
