/*
 * A React Native view manager whose views are FrameLayouts that each load and show one GroMore
 * feed ad. The codeId and adWidth props are stored as view tags. Either the autoLoad prop or the
 * "loadAd" command calls loadFeedAd. That method requests one ad, keeps it in feedAds under its
 * view and emits onAdLoad. It then picks template (express) or self-rendered (native) display from
 * the ad's mediation manager. Each outcome reaches JavaScript through sendEvent as a bubbling
 * event. An ad is destroyed when its view gets a newer ad or is dropped.
 */
package net.elralix.app.pangle

import android.app.Activity
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import net.elralix.app.R

/**
 * GroMore 信息流广告视图管理器
 */
@Suppress("DEPRECATION")
class PangleFeedAdViewManager(
    private val reactContext: ReactApplicationContext
) : SimpleViewManager<FrameLayout>() {

    /**
     * The event names double as the JavaScript prop names in the exported bubbling map.
     * COMMAND_LOAD_AD is the number that getCommandsMap publishes for "loadAd".
     */
    companion object {
        private const val TAG = "GroMoreFeedAd"
        const val REACT_CLASS = "PangleFeedAdView"

        // 事件名称
        const val EVENT_AD_LOAD = "onAdLoad"
        const val EVENT_AD_ERROR = "onAdError"
        const val EVENT_AD_CLICK = "onAdClick"
        const val EVENT_AD_SHOW = "onAdShow"
        const val EVENT_AD_CLOSE = "onAdClose"
        const val EVENT_AD_RENDER_SUCCESS = "onAdRenderSuccess"
        const val EVENT_AD_RENDER_FAIL = "onAdRenderFail"
        const val COMMAND_LOAD_AD = 1
    }

    /** The ad that each view shows, so that only that view's ad is destroyed. */
    private val feedAds = HashMap<FrameLayout, TTFeedAd>()

    override fun getName() = REACT_CLASS

    /**
     * Each React element gets its own container: full parent width, and a height that wraps
     * whatever ad view is later added, so it grows to the rendered ad.
     */
    override fun createViewInstance(context: ThemedReactContext): FrameLayout {
        val frameLayout = FrameLayout(context)
        frameLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return frameLayout
    }

    /**
     * Removing the map entry destroys this view's ad and also stops the map from holding the
     * dropped view.
     */
    override fun onDropViewInstance(view: FrameLayout) {
        super.onDropViewInstance(view)
        feedAds.remove(view)?.destroy()
        view.removeAllViews()
    }

    /**
     * Kept as a view tag so that setAutoLoad can read it later; a null prop is replaced with the
     * same fixed default string that loading uses elsewhere.
     */
    @ReactProp(name = "codeId")
    fun setCodeId(view: FrameLayout, codeId: String?) {
        view.setTag(R.id.tag_code_id, codeId ?: "YOUR_PANGLE_CODE_ID")
    }

    /**
     * The width is in dp. React applies 350 when JavaScript omits the prop.
     */
    @ReactProp(defaultFloat = 350f, name = "adWidth")
    fun setAdWidth(view: FrameLayout, adWidth: Float) {
        view.setTag(R.id.tag_ad_width, adWidth)
    }

    /**
     * Codes and widths are read from the tags, so they take effect only if those props were
     * applied before this one; otherwise the defaults are used. When the SDK isn't initialized,
     * nothing loads and no error event is sent.
     */
    @ReactProp(defaultBoolean = true, name = "autoLoad")
    fun setAutoLoad(view: FrameLayout, autoLoad: Boolean) {
        if (autoLoad && PangleAdModule.isInitialized) {
            val codeId = view.getTag(R.id.tag_code_id) as? String ?: "YOUR_PANGLE_CODE_ID"
            val adWidth = view.getTag(R.id.tag_ad_width) as? Float ?: 350f
            loadFeedAd(view, codeId, adWidth)
        }
    }

    /**
     * Matches the string id "loadAd". Argument 0 is the code id and argument 1 the width as a JS
     * number converted to Float; a null args array falls back to the defaults. Other ids are
     * ignored.
     */
    override fun receiveCommand(root: FrameLayout, commandId: String?, args: ReadableArray?) {
        when (commandId) {
            "loadAd" -> {
                val codeId = args?.getString(0) ?: "YOUR_PANGLE_CODE_ID"
                val adWidth = args?.getDouble(1)?.toFloat() ?: 350f
                loadFeedAd(root, codeId, adWidth)
            }
        }
    }

    /**
     * Every failure reaches JavaScript as onAdError with a code: -1 when the SDK isn't
     * initialized, -2 for an empty result, -3 when building or sending the request throws, or the
     * SDK's own code from onError.
     */
    private fun loadFeedAd(container: FrameLayout, codeId: String, adWidth: Float) {
        if (!PangleAdModule.isInitialized) {
            Log.w(TAG, "GroMore SDK 未初始化，无法加载广告")
            val errorEvent = Arguments.createMap().apply {
                putInt("code", -1)
                putString("message", "SDK 未初始化")
            }
            sendEvent(container, EVENT_AD_ERROR, errorEvent)
            return
        }

        Log.d(TAG, "开始加载 GroMore 信息流广告: codeId=$codeId, width=$adWidth")

        try {
            val adNative = TTAdSdk.getAdManager().createAdNative(container.context)
            // The density converts dp to pixels for the image size below.
            val density = container.context.resources.displayMetrics.density

            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .build()

            // Example: adWidth 350 at density 3 gives an accepted image size of 1050 x 630 px,
            // with the height at 0.6 of the width. The express size takes the dp width
            // unconverted, with a height of 0.
            val adSlot = AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize((adWidth * density).toInt(), (adWidth * 0.6f * density).toInt())
                .setExpressViewAcceptedSize(adWidth, 0f)
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()

            // The listener fires later and captures container, so every result is reported against
            // the view that asked for it.
            adNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.e(TAG, "广告加载失败: code=$code, message=$message")
                    val errorEvent = Arguments.createMap().apply {
                        putInt("code", code)
                        putString("message", message ?: "加载失败")
                    }
                    sendEvent(container, EVENT_AD_ERROR, errorEvent)
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    // A null or empty list shows nothing and reports code -2.
                    if (ads.isNullOrEmpty()) {
                        Log.w(TAG, "返回空广告列表")
                        val errorEvent = Arguments.createMap().apply {
                            putInt("code", -2)
                            putString("message", "没有可用广告")
                        }
                        sendEvent(container, EVENT_AD_ERROR, errorEvent)
                        return
                    }

                    val ad = ads[0]
                    // Kept so onDropViewInstance can destroy it; the view's earlier ad is destroyed
                    // now. Only the first ad is used, even though setAdCount(1) allows more.
                    feedAds.put(container, ad)?.destroy()
                    Log.d(TAG, "GroMore 广告加载成功")

                    val loadEvent = Arguments.createMap().apply {
                        putBoolean("success", true)
                    }
                    // onAdLoad is sent before any rendering, so JavaScript can receive onAdLoad
                    // followed by onAdRenderFail.
                    sendEvent(container, EVENT_AD_LOAD, loadEvent)

                    // 显示广告
                    showFeedAd(container, ad)
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "加载广告异常", e)
            val errorEvent = Arguments.createMap().apply {
                putInt("code", -3)
                putString("message", e.message ?: "未知错误")
            }
            sendEvent(container, EVENT_AD_ERROR, errorEvent)
        }
    }

    /**
     * The dislike callback is set before either display path, so closing works for template and
     * self-rendered ads alike; activity may be null.
     */
    private fun showFeedAd(container: FrameLayout, ad: TTFeedAd) {
        val activity = getActivity(container)

        // 设置 Dislike 回调
        ad.setDislikeCallback(activity, DislikeCallback(container, this))

        // 判断是模板广告还是自渲染广告
        val mediationManager = ad.mediationManager
        // An ad without a mediation manager is treated as a template ad.
        if (mediationManager == null) {
            Log.d(TAG, "MediationManager 为空，尝试模板方式")
            showExpressFeedAd(container, ad)
        } else if (mediationManager.isExpress) {
            // 模板广告
            Log.d(TAG, "加载模板广告")
            showExpressFeedAd(container, ad)
        } else {
            // 自渲染广告
            Log.d(TAG, "加载自渲染广告")
            showNativeFeedAd(container, ad, activity)
        }
    }

    private fun showExpressFeedAd(container: FrameLayout, ad: TTFeedAd) {
        // The listener must be set before render(), because rendering reports its result only
        // through it.
        ad.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onAdClick() {
                Log.d(TAG, "模板广告被点击")
                val clickEvent = Arguments.createMap().apply {
                    putString("type", "express")
                }
                sendEvent(container, EVENT_AD_CLICK, clickEvent)
            }

            override fun onAdShow() {
                Log.d(TAG, "模板广告展示")
                val showEvent = Arguments.createMap().apply {
                    putString("type", "express")
                }
                sendEvent(container, EVENT_AD_SHOW, showEvent)
            }

            override fun onRenderFail(view: View?, message: String?, code: Int) {
                Log.e(TAG, "模板广告渲染失败: code=$code, msg=$message")
                val failEvent = Arguments.createMap().apply {
                    putInt("code", code)
                    putString("message", message ?: "渲染失败")
                }
                sendEvent(container, EVENT_AD_RENDER_FAIL, failEvent)
            }

            // If the SDK gives no ad view, the container keeps its old children, yet the success
            // event is still sent with the size the SDK reported.
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                Log.d(TAG, "模板广告渲染成功: ${width}x${height}, isExpress=$isExpress")

                // 移除旧视图，添加新广告视图
                val adView = ad.adView
                if (adView != null) {
                    // Android's addView throws when a view already has a parent, so the ad view is
                    // detached first; this also covers re-adding the same ad view.
                    removeFromParent(adView)
                    container.removeAllViews()
                    container.addView(adView)
                }

                val successEvent = Arguments.createMap().apply {
                    putDouble("width", width.toDouble())
                    putDouble("height", height.toDouble())
                }
                sendEvent(container, EVENT_AD_RENDER_SUCCESS, successEvent)
            }
        })

        // Starts rendering; the outcome arrives in onRenderSuccess or onRenderFail above.
        ad.render()
    }

    /**
     * Self-rendered ads skip render(): the SDK's view is placed directly, and the render events
     * are produced here instead.
     */
    private fun showNativeFeedAd(container: FrameLayout, ad: TTFeedAd, activity: Activity?) {
        val adView = ad.adView
        if (adView == null) {
            Log.e(TAG, "自渲染广告视图为空")
            val failEvent = Arguments.createMap().apply {
                putInt("code", -4)
                putString("message", "广告视图为空")
            }
            sendEvent(container, EVENT_AD_RENDER_FAIL, failEvent)
            return
        }

        // 移除旧视图，添加新广告视图
        removeFromParent(adView)
        container.removeAllViews()
        container.addView(adView)

        // 注册广告交互
        val adTitleView = adView
        // The list holds the whole ad view and is passed as both the click views and the creative
        // views, so the entire ad surface takes clicks.
        val clickViews = ArrayList<View>()
        clickViews.add(adTitleView)

        ad.registerViewForInteraction(container, clickViews, clickViews, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: android.view.View?, ad: TTNativeAd?) {
                Log.d(TAG, "自渲染广告被点击")
                val clickEvent = Arguments.createMap().apply {
                    putString("type", "native")
                }
                sendEvent(container, EVENT_AD_CLICK, clickEvent)
            }

            // Creative-button clicks are only logged; JavaScript receives no event for them.
            override fun onAdCreativeClick(view: android.view.View?, ad: TTNativeAd?) {
                Log.d(TAG, "自渲染广告创意按钮被点击")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                Log.d(TAG, "自渲染广告展示")
                val showEvent = Arguments.createMap().apply {
                    putString("type", "native")
                }
                sendEvent(container, EVENT_AD_SHOW, showEvent)
            }
        })

        // 发送渲染成功事件
        // Posted, so it runs after the layout pass that addView schedules and reports the laid-out size.
        adView.post {
            val successEvent = Arguments.createMap().apply {
                putDouble("width", adView.width.toDouble())
                putDouble("height", adView.height.toDouble())
            }
            sendEvent(container, EVENT_AD_RENDER_SUCCESS, successEvent)
        }
    }

    /**
     * Follows baseContext links through ContextWrapper layers until it reaches an Activity. It
     * returns null once the chain reaches a context that is not a wrapper.
     */
    private fun getActivity(view: View): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * Does nothing when the view has no parent or the parent is not a ViewGroup.
     */
    private fun removeFromParent(view: View) {
        val parent = view.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }

    /**
     * Public because DislikeCallback calls it. It dispatches through RCTEventEmitter with view.id
     * as the React tag. Views whose context is not a ThemedReactContext have their events dropped
     * silently.
     */
    fun sendEvent(view: View, eventName: String, params: WritableMap) {
        val reactContext = view.context as? ThemedReactContext ?: return
        reactContext.getJSModule(RCTEventEmitter::class.java)
            .receiveEvent(view.id, eventName, params)
    }

    /**
     * Each event is registered as bubbling, with a registration name equal to its event name, so
     * props such as onAdLoad on the JavaScript component receive it.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_AD_LOAD, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdLoad")))
            .put(EVENT_AD_ERROR, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdError")))
            .put(EVENT_AD_CLICK, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClick")))
            .put(EVENT_AD_SHOW, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdShow")))
            .put(EVENT_AD_CLOSE, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClose")))
            .put(EVENT_AD_RENDER_SUCCESS, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdRenderSuccess")))
            .put(EVENT_AD_RENDER_FAIL, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdRenderFail")))
            .build()
    }

    /**
     * Publishes "loadAd" as command 1 for JavaScript to dispatch; receiveCommand matches it by its
     * string id.
     */
    override fun getCommandsMap(): MutableMap<String, Int> {
        return MapBuilder.of("loadAd", COMMAND_LOAD_AD)
    }
}
