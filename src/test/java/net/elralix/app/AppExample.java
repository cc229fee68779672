/*
 * Exercises every module AppPackage gives in one run and makes no assertions, so it shows
 * behaviour rather than checking it. The order of calls follows what the modules need. Push is
 * started before its registration id is asked for. The ad SDK is started before the feed view
 * loads, because the view depends on PangleAdModule's flag.
 */
package net.elralix.app;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.mm.WeChatApp;

import net.elralix.app.jpush.JPushModule;
import net.elralix.app.pangle.PangleAdModule;
import net.elralix.app.pangle.PangleFeedAdViewManager;
import net.elralix.app.wechat.WechatModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The start: plays the React Native host on Robolectric's device (with the WeChat stand-in
 * installed), calls the app's modules as JS does and prints each promise result and each event
 * that reaches JS. Run it with: mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * Each printed line is labelled with the call that received it. Nothing is kept, so a promise
     * that never settles simply prints nothing.
     */
    private static Promise printing(String call) {
        return new Promise() {
            @Override
            public void resolve(Object value) {
                System.out.println(call + " -> resolve " + value);
            }

            @Override
            public void reject(String code, String message) {
                System.out.println(call + " -> reject " + code + ": " + message);
            }
        };
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeChatApp.install(app);
        ReactApplicationContext context = new ReactApplicationContext(app);
        List<NativeModule> modules = new AppPackage().createNativeModules(context);
        List<ViewManager> views = new AppPackage().createViewManagers(context);

        // The casts by index rely on AppPackage's order; reordering that list makes this line fail
        // with a ClassCastException.
        JPushModule jpush = (JPushModule) modules.get(0);
        // getRegistrationID comes after initJPush because the id is null before registration.
        jpush.initJPush(printing("JPushModule.initJPush()"));
        jpush.getRegistrationID(printing("JPushModule.getRegistrationID()"));

        WechatModule wechat = (WechatModule) modules.get(1);
        wechat.registerApp("wx0123456789abcdef", "", printing("WechatModule.registerApp(\"wx0123456789abcdef\")"));
        wechat.isWXAppInstalled(printing("WechatModule.isWXAppInstalled()"));

        ((PangleAdModule) modules.get(2)).init("5001234", printing("PangleAdModule.init(\"5001234\")"));
        PangleFeedAdViewManager manager = (PangleFeedAdViewManager) views.get(0);
        // The container becomes the content of a fully set-up activity, just as a view on screen
        // would be.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout adView = manager.createView(1, new ThemedReactContext(context, activity));
        activity.setContentView(adView);
        // The arguments arrive as JS sends them: the slot id first, then the width as a double.
        manager.receiveCommand(adView, "loadAd", Arguments.fromList(Arrays.asList("103456789", 320.0)));
        // One child means an ad view was added; a failed render leaves the container empty.
        System.out.println("PangleFeedAdView loadAd -> " + adView.getChildCount() + " ad view(s) in the container");

        // sentToJs holds every event in the order it was sent, from all the modules and from the
        // view.
        for (Pair<String, Object> event : context.sentToJs) {
            System.out.println("event " + event.first + " " + event.second);
        }
    }
}
