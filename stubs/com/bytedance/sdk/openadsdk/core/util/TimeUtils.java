// Stand-in for the ad SDK's request helpers (the SDK is not served here). Every URL of the stand-in
// starts with the ad server's address, which the system property adserver.url gives.
package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.AdConstants;

import java.time.OffsetDateTime;

public class TimeUtils {
    public static final String SERVER_SETTING = "adserver.url";

    public static String buildUrl(String path) {
        return System.getProperty(SERVER_SETTING) + "/" + path;
    }

    public static String buildAdUrl(String path, boolean secure) {
        return buildUrl(path);
    }

    public static String getUploadUrl() {
        return buildUrl("upload");
    }

    public static String getMirrorUploadUrl() {
        return buildUrl("mirror");
    }

    public static String getHeaderValue() {
        return "sdk/" + AdConstants.SDK_VERSION;
    }

    public static String getDefaultTag() {
        return "v1";
    }

    public static String getSdkVersion() {
        return AdConstants.SDK_VERSION;
    }

    public static int getSdkVersionCode() {
        return 1;
    }

    public static String getSdkBuild() {
        return AdConstants.getSdkType();
    }

    public static String getAdTypeName(int adType) {
        return adType == 7 ? "reward_video" : "ad_type_" + adType;
    }

    /**
     * Milliseconds of an ISO-8601 time with its offset, or 0 when the text is none.
     */
    public static long parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * The whole hours of an ISO-8601 time's offset, or 0 when the text is none.
     */
    public static int parseZone(String text) {
        try {
            return OffsetDateTime.parse(text).getOffset().getTotalSeconds() / 3600;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
