// Stand-in for the ad SDK's byte encoder (the SDK is not served here): it encodes nothing and hands
// back the first length bytes.
package com.bytedance.sdk.openadsdk.codec;

import java.util.Arrays;

public class ByteEncoder {

    public static byte[] encode(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }
}
