/*
 * Passes the ad's dislike dialog results back to the React view. Showing and cancelling the dialog
 * only log. A selection empties the ad container and emits the close event through the manager's
 * sendEvent.
 */
package net.elralix.app.pangle

import android.util.Log
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.facebook.react.bridge.Arguments

/**
 * Dislike 回调
 */
class DislikeCallback(
    private val container: FrameLayout,
    private val manager: PangleFeedAdViewManager
) : TTAdDislike.DislikeInteractionCallback {

    companion object {
        private const val TAG = "GroMoreFeedAd"
    }

    override fun onShow() {
        Log.d(TAG, "Dislike 弹窗显示")
    }

    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        Log.d(TAG, "用户关闭广告: position=$position, value=$value")
        // Only the container's children go; the ad object stays in the manager's map until the
        // view is dropped or another ad loads into it.
        container.removeAllViews()
        val closeEvent = Arguments.createMap().apply {
            putInt("position", position)
            putString("value", value ?: "")
        }
        manager.sendEvent(container, PangleFeedAdViewManager.EVENT_AD_CLOSE, closeEvent)
    }

    override fun onCancel() {
        Log.d(TAG, "用户取消 Dislike")
    }
}
