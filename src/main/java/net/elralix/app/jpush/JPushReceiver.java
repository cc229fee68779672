/*
 * Receives SDK callbacks and turns the relevant ones into JS events through JPushModule.sendEvent.
 * Each payload carries a "type" string plus the fields of the callback. Registration, notification
 * arrival and opening, custom messages, alias results and connection changes are forwarded.
 * Dismissals, tag, mobile number and command results, and notification settings checks are only
 * logged. Forwarding depends on JPushModule having an active React context, so callbacks that
 * arrive before JS is running are lost.
 */
package net.elralix.app.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

// 极光推送消息接收器
public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPushReceiver";

    // 收到注册成功消息
    @Override
    public void onRegister(Context context, String registrationID) {
        Log.d(TAG, "Registration ID: " + registrationID);
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "registered");
        params.putString("registrationId", registrationID);
        // JS can use this event to learn the registration ID without calling getRegistrationID.
        JPushModule.sendEvent("JPushRegistered", params);
    }

    // 收到通知消息到达
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.d(TAG, "收到通知: " + message.notificationTitle);
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "notificationArrived");
        params.putString("messageId", message.msgId);
        params.putString("title", message.notificationTitle);
        params.putString("content", message.notificationContent);
        // Extras are passed on as the raw string the SDK supplies, without being parsed.
        params.putString("extras", message.notificationExtras);
        JPushModule.sendEvent("JPushNotificationArrived", params);
    }

    // 收到通知点击事件
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "通知被点击: " + message.notificationTitle);
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "notificationOpened");
        params.putString("messageId", message.msgId);
        params.putString("title", message.notificationTitle);
        params.putString("content", message.notificationContent);
        params.putString("extras", message.notificationExtras);
        // The event is sent before the app is launched, so it is lost if JS is not running yet,
        // while the launch intent below still carries the extras.
        JPushModule.sendEvent("JPushNotificationOpened", params);
        
        // 启动应用
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and in
        // that case nothing is started.
        if (launchIntent != null) {
            // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TOP
            // reuses the activity if it is already running instead of stacking another one.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The activity can read the raw extras under "jpush_extras", which covers a cold start
            // where the JS event was dropped.
            launchIntent.putExtra("jpush_extras", message.notificationExtras);
            context.startActivity(launchIntent);
        }
    }

    // 收到自定义消息
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.d(TAG, "收到自定义消息: " + customMessage.message);
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "customMessage");
        params.putString("messageId", customMessage.messageId);
        // The key here is "extra", singular, unlike the "extras" key used by the notification
        // events.
        params.putString("message", customMessage.message);
        params.putString("extra", customMessage.extra);
        JPushModule.sendEvent("JPushMessage", params);
    }

    // 通知被清除
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.d(TAG, "通知被清除: " + message.notificationTitle);
    }

    // 别名操作结果
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "别名操作结果: " + jPushMessage.getErrorCode());
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "aliasResult");
        // The sequence matches the one JS passed to JPushModule.setAlias, so replies can be paired
        // with their requests.
        params.putInt("sequence", jPushMessage.getSequence());
        // An errorCode of 0 means the operation succeeded.
        params.putInt("errorCode", jPushMessage.getErrorCode());
        params.putString("alias", jPushMessage.getAlias());
        JPushModule.sendEvent("JPushAliasResult", params);
    }

    // 标签操作结果
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Tag results stop here, so JS learns nothing beyond the setTags promise.
        Log.d(TAG, "标签操作结果: " + jPushMessage.getErrorCode());
    }

    // 检查标签结果
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "检查标签结果: " + jPushMessage.getErrorCode());
    }

    // 手机号操作结果
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "手机号操作结果: " + jPushMessage.getErrorCode());
    }

    // 命令结果
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.d(TAG, "命令结果: " + cmdMessage.cmd + ", errorCode: " + cmdMessage.errorCode);
    }

    // 连接状态变化
    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.d(TAG, "JPush 连接状态: " + isConnected);
        
        WritableMap params = Arguments.createMap();
        params.putString("type", "connected");
        params.putBoolean("isConnected", isConnected);
        // The connection state goes to JS as a boolean.
        JPushModule.sendEvent("JPushConnected", params);
    }

    // 通知权限检查
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The source argument is ignored, and the permission state is only logged.
        Log.d(TAG, "通知权限状态: " + isOn);
    }
}
