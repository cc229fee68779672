// Stand-in for the Pangle / GroMore ad SDK's AdSlot (an ad service is not rebuilt): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    final String codeId;
    final float expressWidth;
    final float expressHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
    }

    public static final class Builder {
        private String codeId = "";
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        /**
         * The count is dropped, and a load here gives at most one ad; the SDK asks for up to this
         * many.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
