// Stand-in for the Pangle / GroMore ad SDK's TTAdSdk (an ad service is not rebuilt): init takes the
// app's config and start succeeds for an app id. Its ad service serves one express feed ad per load;
// a test's own call may set selfRendered (a self-rendered ad instead) or noFill (no ad to give);
// lastServed is the ad that it gave last.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public static boolean selfRendered;
    public static boolean noFill;
    public static TTFeedAd lastServed;

    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.fail(4000, "no app id: call init with an app id first");
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        // Each load answers at once on the caller's thread, before loadFeedAd returns; the SDK
        // answers later, once its network request is done.
        return context -> (slot, listener) -> {
            if (slot.codeId.isEmpty()) {
                listener.onError(40006, "empty code id");
            } else if (noFill) {
                listener.onFeedAdLoad(new java.util.ArrayList<>());
            } else {
                lastServed = new TTFeedAd(context, slot, !selfRendered);
                listener.onFeedAdLoad(java.util.Collections.singletonList(lastServed));
            }
        };
    }
}
