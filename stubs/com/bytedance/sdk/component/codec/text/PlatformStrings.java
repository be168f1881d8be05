// Stand-in for the ad SDK's string tables (the SDK is not served here). The tables decode nothing:
// decode hands back the text it is given, and every other table of the stand-in inherits it.
package com.bytedance.sdk.component.codec.text;

public class PlatformStrings {

    public static class Decoder {

        public static String decode(String text) {
            return text;
        }
    }
}
