// Stand-in for one of the ad SDK's string tables (the SDK is not served here): it decodes nothing.
package com.bytedance.sdk.component.codec.text;

public class RequestStrings extends PlatformStrings.Decoder {
}
