// Stand-in for the ad SDK's request encryption (the SDK is not served here): a reversible encoding,
// Base64 of the UTF-8 text.
package com.bytedance.sdk.component.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class CryptoUtils {

    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /**
     * Answers a JSONObject holding the encoded text of the given one under "message".
     */
    public static JSONObject encrypt(JSONObject json) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", encrypt(json.toString()));
        } catch (JSONException ignored) {
        }
        return result;
    }
}
