/*
 * Bridges the push SDK to React Native JavaScript. JS calls the annotated methods to initialize
 * the SDK, manage alias, tags, badge and push state, and read the registration ID; the results are
 * returned through promises where one is taken. The static context saved by the constructor is
 * also used by sendEvent, which JPushReceiver calls to forward SDK callbacks to JS. Initialization
 * is meant to happen before the other calls, once the user has agreed to the privacy policy.
 */
package net.elralix.app.jpush;

import android.util.Log;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashSet;
import java.util.Set;

// 极光推送 React Native 桥接模块
public class JPushModule extends ReactContextBaseJavaModule {
    private static final String TAG = "JPushModule";
    /**
     * Static, so the context from the most recently constructed module is the one used both by the
     * bridge methods and by sendEvent.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Shared by initJPush and init, so whichever runs first is the one that initializes the SDK.
     */
    private static boolean isInitialized = false;

    public JPushModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    @NonNull
    public String getName() {
        return "JPushModule";
    }

    // 延迟初始化 JPush（用户同意隐私政策后调用）
    @ReactMethod
    public void initJPush(Promise promise) {
        // Repeated calls resolve true without initializing the SDK again.
        if (isInitialized) {
            Log.d(TAG, "JPush 已初始化，跳过");
            promise.resolve(true);
            return;
        }
        
        try {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(reactContext);
            // The flag is set only after init returns normally, so a failed attempt can be
            // retried.
            isInitialized = true;
            Log.d(TAG, "JPush 延迟初始化完成（用户已同意隐私政策）");
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "JPush 初始化失败: " + e.getMessage());
            promise.reject("INIT_ERROR", e.getMessage());
        }
    }

    // 检查是否已初始化
    @ReactMethod
    public void isJPushInitialized(Promise promise) {
        promise.resolve(isInitialized);
    }

    // 初始化极光推送
    @ReactMethod
    public void init() {
        // Unlike initJPush, this has no catch and no promise, so an exception from the SDK is not
        // reported back to JS.
        if (!isInitialized) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(reactContext);
            isInitialized = true;
        }
        // This logs even when initialization was skipped.
        Log.d(TAG, "JPush 初始化完成");
    }

    // 设置别名
    @ReactMethod
    public void setAlias(int sequence, String alias, Promise promise) {
        try {
            // Resolving true only means the request was issued; the outcome arrives later as a
            // JPushAliasResult event that carries the same sequence.
            JPushInterface.setAlias(reactContext, sequence, alias);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage());
        }
    }

    // 删除别名
    @ReactMethod
    public void deleteAlias(int sequence, Promise promise) {
        try {
            JPushInterface.deleteAlias(reactContext, sequence);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage());
        }
    }

    // 设置标签
    @ReactMethod
    public void setTags(int sequence, ReadableArray tags, Promise promise) {
        try {
            // A set removes duplicate tags, so ["a","b","a"] is sent as {a, b}; tag results are
            // only logged by the receiver and never forwarded.
            Set<String> tagSet = new HashSet<>();
            for (int i = 0; i < tags.size(); i++) {
                tagSet.add(tags.getString(i));
            }
            JPushInterface.setTags(reactContext, sequence, tagSet);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage());
        }
    }

    // 获取 Registration ID
    @ReactMethod
    public void getRegistrationID(Promise promise) {
        try {
            String registrationID = JPushInterface.getRegistrationID(reactContext);
            // Null and empty IDs both resolve to null, so JS has a single "no ID yet" value to
            // check.
            if (registrationID != null && !registrationID.isEmpty()) {
                promise.resolve(registrationID);
            } else {
                promise.resolve(null);
            }
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage());
        }
    }

    // 清除所有通知
    @ReactMethod
    public void clearAllNotifications() {
        // This and the other promise-less calls below give JS no result or error.
        JPushInterface.clearAllNotifications(reactContext);
    }

    // 停止推送
    @ReactMethod
    public void stopPush() {
        JPushInterface.stopPush(reactContext);
    }

    // 恢复推送
    @ReactMethod
    public void resumePush() {
        JPushInterface.resumePush(reactContext);
    }

    // 判断推送是否停止
    @ReactMethod
    public void isPushStopped(Promise promise) {
        try {
            boolean isStopped = JPushInterface.isPushStopped(reactContext);
            promise.resolve(isStopped);
        } catch (Exception e) {
            promise.reject("ERROR", e.getMessage());
        }
    }

    // 设置角标数字
    @ReactMethod
    public void setBadgeNumber(int number) {
        JPushInterface.setBadgeNumber(reactContext, number);
    }

    // 向 JS 发送事件
    public static void sendEvent(String eventName, WritableMap params) {
        // Events are dropped without notice if no module has been constructed or the bridge is not
        // active.
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    // 添加监听器
    @ReactMethod
    public void addListener(String eventName) {
    }

    // 移除监听器
    @ReactMethod
    public void removeListeners(int count) {
    }
}
