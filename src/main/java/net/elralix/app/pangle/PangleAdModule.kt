/*
 * Gives JS one call, init, which sets up and starts TTAdSdk with an app id and settles the promise
 * from the start callback. A success sets the shared isInitialized flag. The flag is @Volatile so
 * that a write made in the callback is seen on other threads, and nothing here ever clears it.
 */
package net.elralix.app.pangle

import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * GroMore SDK 初始化模块
 */
class PangleAdModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "PangleAdModule"

        /**
         * Set once the SDK has started; PangleFeedAdViewManager loads no ad before.
         */
        @Volatile
        var isInitialized = false
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun init(appId: String, promise: Promise) {
        TTAdSdk.init(reactApplicationContext, TTAdConfig.Builder().appId(appId).build())
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                isInitialized = true
                promise.resolve(true)
            }

            override fun fail(code: Int, message: String?) {
                // A failure rejects with INIT_FAILED and leaves isInitialized as it was.
                promise.reject("INIT_FAILED", "GroMore 初始化失败: code=$code, message=$message")
            }
        })
    }
}
