// Stand-in for the WeChat app on the device (a host program and its sign-in and pay service are not
// rebuilt). On Robolectric's device it installs package com.tencent.mm the way the real OpenSDK checks
// it (the signature read from the SDK at run time, the SDK level in the app's metaData, a launcher
// activity), and answers the request that the SDK last started in it by starting the calling app's
// WXEntryActivity (pay: WXPayEntryActivity) with a response intent in the form that the SDK's
// handleIntent accepts.
package com.tencent.mm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.Robolectric;

import java.util.UUID;

public final class WeChatApp {
    /** The SDK level that the installed app reports (getWXAppSupportAPI). */
    public static final int SDK_VERSION = 0x28000000;

    private WeChatApp() {
    }

    public static void install(Application app) throws ReflectiveOperationException {
        java.lang.reflect.Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        info.signatures = new Signature[] {new Signature((String) field.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", SDK_VERSION);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(info.packageName, "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    /**
     * Answers the request that the SDK last started in WeChat with errCode and errStr (a login that
     * succeeds gets a new code and the request's state), through the app's entry activity.
     */
    public static void answer(Application app, int errCode, String errStr) throws ClassNotFoundException {
        Intent request = shadowOf(app).getNextStartedActivity();
        if (request == null || !ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(request.getComponent().getPackageName())) {
            throw new IllegalStateException("no request was started in WeChat");
        }
        Bundle req = request.getExtras();
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        switch (req.getInt("_wxapi_command_type")) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = req.getString("_wxapi_sendauth_req_state");
                // The code is a random UUID made here and not one the WeChat servers issue, so no
                // server can exchange it for a token.
                auth.code = errCode == BaseResp.ErrCode.ERR_OK ? UUID.randomUUID().toString() : null;
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = req.getString("_wxapi_payreq_prepayid");
                resp = pay;
                entry = ".wxapi.WXPayEntryActivity";
                break;
            default:
                // Every other command type gets a SendMessageToWX.Resp here, whatever was asked,
                // while the WeChat app answers each kind of request with its own response type.
                resp = new SendMessageToWX.Resp();
        }
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.transaction = req.getString("_wxapi_basereq_transaction");

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = req.getString("_mmessage_content", "").replace("sendreq", "sendresp");
        String wechat = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", SDK_VERSION);
        extras.putString("_mmessage_appPackage", wechat);
        extras.putByteArray("_mmessage_checksum", b.a(content, SDK_VERSION, wechat));

        @SuppressWarnings("unchecked")
        Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(app.getPackageName() + entry);
        Robolectric.buildActivity(target, new Intent(app, target).putExtras(extras)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
