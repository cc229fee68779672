/*
 * Bridges JavaScript calls from React Native to the WeChat OpenSDK for registration, install and
 * API checks, login authorisation, payment and sharing. registerApp must run first: it stores the
 * IWXAPI instance and app id in the companion object, and every other method reads them from
 * there. Auth, pay and share requests hand a request to sendReq, keep the caller's promise in one
 * pending slot per kind, and return without settling it. The result arrives later as a local
 * broadcast with the matching action. The receiver routes it to a handler, which takes the promise
 * out of its slot, clears the slot, and resolves or rejects it.
 */
package net.elralix.app.wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

class WechatModule(
    reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        const val NAME = "WechatModule"
        const val ACTION_WECHAT_AUTH_RESP = "net.elralix.app.WECHAT_AUTH_RESP"
        const val ACTION_WECHAT_PAY_RESP = "net.elralix.app.WECHAT_PAY_RESP"
        const val ACTION_WECHAT_SHARE_RESP = "net.elralix.app.WECHAT_SHARE_RESP"

        /**
         * Shared by all module instances and set only by registerApp; null until then, so each
         * React method treats null as not registered.
         */
        private var wxApi: IWXAPI? = null
        /**
         * Kept so that pay can copy the registered id into each PayReq.
         */
        private var appId: String? = null

        /** 获取已注册的 IWXAPI 实例 */
        fun getWxApi(): IWXAPI? = wxApi
    }

    /**
     * Each kind of request has at most one pending promise. A slot is filled just before sendReq
     * and emptied on a failed send, on an exception, or when its response broadcast is handled.
     */
    private var authPromise: Promise? = null
    private var payPromise: Promise? = null
    private var sharePromise: Promise? = null

    /**
     * Broadcasts whose action is not one of the three response actions fall through the when and
     * are ignored.
     */
    private val wechatReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                ACTION_WECHAT_AUTH_RESP -> handleAuthResponse(intent)
                ACTION_WECHAT_PAY_RESP -> handlePayResponse(intent)
                ACTION_WECHAT_SHARE_RESP -> handleShareResponse(intent)
            }
        }
    }

    init {
        // 注册广播接收器
        val filter = IntentFilter().apply {
            addAction(ACTION_WECHAT_AUTH_RESP)
            addAction(ACTION_WECHAT_PAY_RESP)
            addAction(ACTION_WECHAT_SHARE_RESP)
        }
        // Registered in the constructor so responses are received for the module's whole life;
        // onCatalystInstanceDestroy removes it with the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(reactContext).registerReceiver(wechatReceiver, filter)
    }

    override fun getName(): String = NAME

    @ReactMethod
    fun registerApp(appId: String, universalLink: String, promise: Promise) {
        try {
            // universalLink 参数在 Android 上未使用
            WechatModule.appId = appId
            // Each call creates a new IWXAPI and replaces any earlier one, so later requests use
            // the app id from the latest registration.
            wxApi = WXAPIFactory.createWXAPI(reactApplicationContext, appId, true)
            // A false result from the SDK, or a missing instance, resolves the promise with false
            // instead of rejecting it.
            val result = wxApi?.registerApp(appId) ?: false
            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject("REGISTER_FAILED", "注册微信 App 失败: ${e.message}")
        }
    }

    @ReactMethod
    fun isWXAppInstalled(promise: Promise) {
        try {
            // Resolves false rather than rejecting when registerApp has not run.
            val result = wxApi?.isWXAppInstalled ?: false
            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject("CHECK_FAILED", "检查微信安装状态失败: ${e.message}")
        }
    }

    @ReactMethod
    fun isWXAppSupportApi(promise: Promise) {
        try {
            // Any positive supported-API value counts as support; an unregistered module reports 0
            // and so resolves false.
            val supportApi = wxApi?.wxAppSupportAPI ?: 0
            promise.resolve(supportApi > 0)
        } catch (e: Exception) {
            promise.reject("CHECK_FAILED", "检查微信 API 支持失败: ${e.message}")
        }
    }

    @ReactMethod
    fun getApiVersion(promise: Promise) {
        try {
            val supportApi = wxApi?.wxAppSupportAPI ?: 0
            // Resolves the raw supported-API number as a decimal string, or "0" before
            // registration.
            promise.resolve(supportApi.toString())
        } catch (e: Exception) {
            promise.reject("GET_VERSION_FAILED", "获取版本失败: ${e.message}")
        }
    }

    @ReactMethod
    fun openWXApp(promise: Promise) {
        try {
            val result = wxApi?.openWXApp() ?: false
            promise.resolve(result)
        } catch (e: Exception) {
            promise.reject("OPEN_FAILED", "打开微信失败: ${e.message}")
        }
    }

    @ReactMethod
    fun sendAuthRequest(scope: String, state: String, promise: Promise) {
        try {
            val api = wxApi
            if (api == null) {
                promise.reject("NOT_REGISTERED", "微信 SDK 未注册")
                return
            }
            if (!api.isWXAppInstalled) {
                promise.reject("NOT_INSTALLED", "微信未安装")
                return
            }

            // A request of this kind still pending is rejected, so its caller does not wait forever.
            authPromise?.reject("AUTH_FAILED", "已被新的授权请求取代")
            // The promise is stored before sendReq so that handleAuthResponse can find it; a true
            // return from sendReq leaves it pending until that broadcast arrives.
            authPromise = promise
            val req = SendAuth.Req().apply {
                this.scope = scope
                this.state = state
            }
            val result = wxApi?.sendReq(req) ?: false
            if (!result) {
                // The slot is cleared so that a later stray auth broadcast cannot settle a promise
                // that was already rejected here.
                authPromise = null
                promise.reject("SEND_FAILED", "发送授权请求失败")
            }
        } catch (e: Exception) {
            authPromise = null
            promise.reject("AUTH_ERROR", "授权请求异常: ${e.message}")
        }
    }

    /**
     * 发起微信支付
     */
    @ReactMethod
    fun pay(
        partnerId: String,
        prepayId: String,
        nonceStr: String,
        timeStamp: String,
        packageValue: String,
        sign: String,
        promise: Promise
    ) {
        try {
            val api = wxApi ?: run {
                promise.reject("NOT_REGISTERED", "微信 SDK 未注册")
                return
            }
            if (!api.isWXAppInstalled) {
                promise.reject("NOT_INSTALLED", "微信未安装")
                return
            }

            payPromise?.reject("PAY_FAILED", "已被新的支付请求取代")
            payPromise = promise
            val req = PayReq().apply {
                // Comes from the most recent registerApp call, not from the JavaScript arguments.
                this.appId = WechatModule.appId
                this.partnerId = partnerId
                this.prepayId = prepayId
                this.nonceStr = nonceStr
                this.timeStamp = timeStamp
                this.packageValue = packageValue
                this.sign = sign
            }
            // As with auth, success here only means the request was handed over; handlePayResponse
            // settles the promise.
            val result = wxApi?.sendReq(req) ?: false
            if (!result) {
                payPromise = null
                promise.reject("SEND_FAILED", "发送支付请求失败")
            }
        } catch (e: Exception) {
            payPromise = null
            promise.reject("PAY_ERROR", "支付请求异常: ${e.message}")
        }
    }

    /**
     * 分享图片
     */
    @ReactMethod
    fun shareImage(imageBase64: String, scene: Int, promise: Promise) {
        try {
            val api = wxApi ?: run {
                promise.reject("NOT_REGISTERED", "微信 SDK 未注册")
                return
            }
            if (!api.isWXAppInstalled) {
                promise.reject("NOT_INSTALLED", "微信未安装")
                return
            }

            // 清理 base64 字符串（去除所有空格和换行符）
            val cleanBase64 = imageBase64
                .replace("\n", "")
                .replace("\r", "")
                .replace(" ", "")

            android.util.Log.d("WechatModule", "shareImage base64 长度: ${cleanBase64.length}")

            // Malformed Base64 makes decode throw, so the catch below rejects with SHARE_ERROR
            // instead of INVALID_IMAGE.
            val imageData = Base64.decode(cleanBase64, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image, which is the
            // INVALID_IMAGE case.
            val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
            if (bitmap == null) {
                android.util.Log.e("WechatModule", "Base64 解码失败，前50字符: ${cleanBase64.take(50)}")
                promise.reject("INVALID_IMAGE", "无效的图片数据")
                return
            }

            android.util.Log.d("WechatModule", "图片解码成功，尺寸: ${bitmap.width}x${bitmap.height}")

            // An earlier share is replaced only after the new image has decoded successfully.
            sharePromise?.reject("SHARE_FAILED", "已被新的分享请求取代")
            sharePromise = promise

            // The full-size bitmap is the shared content, and a JPEG of the same bitmap capped at
            // 32 KB becomes the thumbnail.
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage().apply {
                mediaObject = imgObj
                // 压缩到 32KB 以内
                thumbData = compressBitmap(bitmap, 32 * 1024)
            }

            val req = SendMessageToWX.Req().apply {
                // Tags the request with the current time in milliseconds, for example
                // img_1700000000000.
                transaction = "img_${System.currentTimeMillis()}"
                message = msg
                // The scene integer from JavaScript is passed to the SDK unchanged.
                this.scene = scene
            }
            val result = wxApi?.sendReq(req) ?: false
            if (!result) {
                sharePromise = null
                promise.reject("SEND_FAILED", "发送分享请求失败")
            }
        } catch (e: Exception) {
            sharePromise = null
            promise.reject("SHARE_ERROR", "分享图片异常: ${e.message}")
        }
    }

    /**
     * 分享网页
     */
    @ReactMethod
    fun shareWebpage(url: String, title: String, description: String, thumbImageBase64: String, scene: Int, promise: Promise) {
        try {
            val api = wxApi ?: run {
                promise.reject("NOT_REGISTERED", "微信 SDK 未注册")
                return
            }
            if (!api.isWXAppInstalled) {
                promise.reject("NOT_INSTALLED", "微信未安装")
                return
            }

            sharePromise?.reject("SHARE_FAILED", "已被新的分享请求取代")
            sharePromise = promise

            val webpage = WXWebpageObject().apply { webpageUrl = url }
            val msg = WXMediaMessage().apply {
                mediaObject = webpage
                this.title = title
                this.description = description
                // An empty thumbnail string skips the thumbnail. A string that decodes to no
                // bitmap also leaves thumbData unset, and the share goes ahead without one. This
                // string is not cleaned of whitespace as in shareImage.
                if (thumbImageBase64.isNotEmpty()) {
                    val imageData = Base64.decode(thumbImageBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                    if (bitmap != null) {
                        val thumbData = compressBitmap(bitmap, 32 * 1024)
                        this.thumbData = thumbData
                    }
                }
            }

            val req = SendMessageToWX.Req().apply {
                transaction = "webpage_${System.currentTimeMillis()}"
                message = msg
                this.scene = scene
            }
            val result = wxApi?.sendReq(req) ?: false
            if (!result) {
                sharePromise = null
                promise.reject("SEND_FAILED", "发送分享请求失败")
            }
        } catch (e: Exception) {
            sharePromise = null
            promise.reject("SHARE_ERROR", "分享网页异常: ${e.message}")
        }
    }

    /**
     * 处理授权响应
     */
    private fun handleAuthResponse(intent: Intent) {
        // A broadcast with no errCode extra counts as ERR_COMM, so it always ends in the else
        // branch as a failure.
        val errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM)
        val code = intent.getStringExtra("code") ?: ""
        val state = intent.getStringExtra("state") ?: ""
        val errStr = intent.getStringExtra("errStr") ?: ""

        // Take-and-clear means only the first response settles the promise. A duplicate broadcast,
        // or one with no pending request, finds null and is ignored.
        val promise = authPromise
        authPromise = null

        if (promise == null) return

        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val map = Arguments.createMap().apply {
                    putString("code", code)
                    putString("state", state)
                    // Fixed empty strings, so the resolved map always carries the same four keys.
                    putString("lang", "")
                    putString("country", "")
                }
                promise.resolve(map)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                promise.reject("AUTH_FAILED", "用户拒绝授权")
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                promise.reject("AUTH_FAILED", "用户取消")
            }
            else -> {
                promise.reject("AUTH_FAILED", errStr.ifEmpty { "授权失败" })
            }
        }
    }

    /**
     * 处理支付响应
     */
    private fun handlePayResponse(intent: Intent) {
        val errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM)
        val errStr = intent.getStringExtra("errStr") ?: ""

        val promise = payPromise
        payPromise = null

        if (promise == null) return

        when (errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                val map = Arguments.createMap().apply {
                    // Success resolves a map whose only key is an empty returnKey.
                    putString("returnKey", "")
                }
                promise.resolve(map)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                promise.reject("PAY_FAILED", "用户取消支付")
            }
            // Also reached when the broadcast lacks an errCode extra, because of the default
            // above.
            BaseResp.ErrCode.ERR_COMM -> {
                promise.reject("PAY_FAILED", "支付错误")
            }
            else -> {
                promise.reject("PAY_FAILED", errStr.ifEmpty { "支付失败" })
            }
        }
    }

    /**
     * 处理分享响应
     */
    private fun handleShareResponse(intent: Intent) {
        val errCode = intent.getIntExtra("errCode", BaseResp.ErrCode.ERR_COMM)
        val errStr = intent.getStringExtra("errStr") ?: ""

        val promise = sharePromise
        sharePromise = null

        if (promise == null) return

        when (errCode) {
            // Only ERR_OK resolves; every other code rejects with SHARE_FAILED and a message
            // chosen by code.
            BaseResp.ErrCode.ERR_OK -> {
                val map = Arguments.createMap().apply {
                    putBoolean("success", true)
                }
                promise.resolve(map)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                promise.reject("SHARE_FAILED", "用户取消分享")
            }
            BaseResp.ErrCode.ERR_COMM -> {
                promise.reject("SHARE_FAILED", "分享错误")
            }
            else -> {
                promise.reject("SHARE_FAILED", errStr.ifEmpty { "分享失败" })
            }
        }
    }

    /**
     * 压缩 Bitmap 到指定大小以下
     */
    private fun compressBitmap(bitmap: Bitmap, maxSize: Int): ByteArray {
        // Tries two stages until the JPEG fits maxSize. First it lowers quality from 90 in steps
        // of 10, down to 10 at most. Then it scales the pixels down, and the result is the last
        // encoding made.
        val baos = ByteArrayOutputStream()
        var quality = 90
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)

        // At most nine encodes run here, at qualities 90 to 10; the loop also stops as soon as an
        // encode fits.
        while (baos.toByteArray().size > maxSize && quality > 10) {
            baos.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        }

        // 如果还是太大，缩小尺寸
        var scaledBitmap = bitmap
        while (baos.toByteArray().size > maxSize) {
            // JPEG size grows roughly with pixel area, so the side ratio is the square root of the
            // size ratio. For example, 65536 bytes against 32768 gives about 0.707, turning
            // 1000x800 into 707x565.
            val scale = Math.sqrt(maxSize.toDouble() / baos.toByteArray().size)
            // Each pass scales the previous scaled bitmap, so the shrinking compounds; the bitmap
            // passed in is left as it was.
            scaledBitmap = Bitmap.createScaledBitmap(
                scaledBitmap,
                (scaledBitmap.width * scale).toInt(),
                (scaledBitmap.height * scale).toInt(),
                true
            )
            baos.reset()
            // Re-encoded at quality 80, and shrunk again until the output fits maxSize.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        }

        return baos.toByteArray()
    }

    override fun onCatalystInstanceDestroy() {
        // Unregisters the receiver added in init, so no broadcast reaches a destroyed module. Any
        // promise still pending is not settled here.
        super.onCatalystInstanceDestroy()
        // 取消注册广播接收器
        LocalBroadcastManager.getInstance(reactApplicationContext).unregisterReceiver(wechatReceiver)
    }
}
