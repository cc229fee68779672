// Stand-in for the Pangle / GroMore ad SDK's TTAdManager (an ad service is not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
