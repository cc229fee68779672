// Stand-in for the GroMore mediation's MediationAdSlot (an ad service is not rebuilt).
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        /**
         * The flag is dropped, unlike GroMore, where it plays the ad's video muted.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot();
        }
    }
}
