/*
 * Hands each answer intent to the API object that WechatModule holds, then relays the answer as a
 * local broadcast whose action names its kind. The activity finishes at once in onCreate, so it
 * never shows anything. Because the class is open, WXPayEntryActivity reuses all of it.
 */
package net.elralix.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import net.elralix.app.wechat.WechatModule

/**
 * WeChat answers login and share requests here. The answer goes to WechatModule as the local
 * broadcast that it waits for.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no API object yet, ?. skips handling, the answer is dropped, and the
        // activity still finishes.
        WechatModule.getWxApi()?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp) {
        // Any answer that is neither auth nor pay, share included, goes out as the share action.
        val action = when (resp) {
            is SendAuth.Resp -> WechatModule.ACTION_WECHAT_AUTH_RESP
            is PayResp -> WechatModule.ACTION_WECHAT_PAY_RESP
            else -> WechatModule.ACTION_WECHAT_SHARE_RESP
        }
        val broadcast = Intent(action)
            .putExtra("errCode", resp.errCode)
            .putExtra("errStr", resp.errStr)
        if (resp is SendAuth.Resp) {
            broadcast.putExtra("code", resp.code).putExtra("state", resp.state)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast)
    }
}
