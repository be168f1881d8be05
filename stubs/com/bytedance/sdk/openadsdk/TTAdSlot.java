// Stand-in for the ad SDK's ad slot view (the SDK is not served here): what a request reads of a slot.
package com.bytedance.sdk.openadsdk;

public interface TTAdSlot {

    String getCodeId();

    String getPrimeRit();

    int getAdloadSeq();

    String getAdId();

    String getCreativeId();

    String getExt();

    int getImgAcceptedWidth();

    int getImgAcceptedHeight();

    float getExpressViewAcceptedWidth();

    float getExpressViewAcceptedHeight();

    boolean isSupportDeepLink();

    boolean isSupportRenderConrol();

    int getNativeAdType();

    void setNativeAdType(int nativeAdType);

    int getAdCount();

    String getExternalABVid();

    int getOrientation();

    String getUserData();

    int getAdType();

    String getBidAdm();
}
