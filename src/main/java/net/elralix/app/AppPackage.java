/*
 * Builds the app's three native modules and its one view manager for React Native, and each call
 * makes new instances bound to the given context. Callers depend on the order of the list:
 * AppExample casts modules by index 0, 1 and 2, and the tests take view manager 0.
 */
package net.elralix.app;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import net.elralix.app.jpush.JPushModule;
import net.elralix.app.pangle.PangleAdModule;
import net.elralix.app.pangle.PangleFeedAdViewManager;
import net.elralix.app.wechat.WechatModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 向 React Native 注册本应用的原生模块和视图
public class AppPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new JPushModule(reactContext),
                new WechatModule(reactContext),
                new PangleAdModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.singletonList(new PangleFeedAdViewManager(reactContext));
    }
}
