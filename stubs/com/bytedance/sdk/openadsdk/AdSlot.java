// Stand-in for the ad SDK's ad slot (the SDK is not served here): the builder sets what AdBridge
// gives; the rest keeps its defaults.
package com.bytedance.sdk.openadsdk;

public class AdSlot implements TTAdSlot {
    private String codeId;
    private float expressViewAcceptedWidth;
    private float expressViewAcceptedHeight;
    private int orientation;
    private int nativeAdType;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public String getPrimeRit() {
        return "";
    }

    @Override
    public int getAdloadSeq() {
        return 0;
    }

    @Override
    public String getAdId() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getExt() {
        return null;
    }

    /**
     * Always 0 in this stub, whose builder has no image size setter; the SDK's AdSlot.Builder
     * takes a size through setImageAcceptedSize and gives it back here.
     */
    @Override
    public int getImgAcceptedWidth() {
        return 0;
    }

    @Override
    public int getImgAcceptedHeight() {
        return 0;
    }

    @Override
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    @Override
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    @Override
    public boolean isSupportDeepLink() {
        return true;
    }

    @Override
    public boolean isSupportRenderConrol() {
        return false;
    }

    @Override
    public int getNativeAdType() {
        return nativeAdType;
    }

    @Override
    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    /**
     * Always 1 in this stub; the SDK's builder sets the count through setAdCount.
     */
    @Override
    public int getAdCount() {
        return 1;
    }

    @Override
    public String getExternalABVid() {
        return null;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getUserData() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getBidAdm() {
        return null;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewAcceptedWidth = width;
            slot.expressViewAcceptedHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
