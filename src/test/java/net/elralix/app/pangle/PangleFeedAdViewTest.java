/*
 * Checks PangleFeedAdViewManager end to end on a container placed in a real activity. It covers
 * loading by props or by the loadAd command, express and self-rendered ads, dislike, errors and
 * destruction. TTAdSdk's static switches choose what it serves: selfRendered picks the ad kind,
 * noFill gives an empty answer, and lastServed keeps the last ad handed out. Events reach JS
 * through Host, and last reads the newest event of a given name.
 */
package net.elralix.app.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.ThemedReactContext;

import net.elralix.app.Host;
import net.elralix.app.JsPromise;
import net.elralix.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PangleFeedAdViewTest {
    private Host host;
    private PangleFeedAdViewManager manager;
    private FrameLayout view;

    @Before
    public void setUp() throws Exception {
        // All of this state is static and outlives a test, so it is reset before the Host and the
        // view are built.
        Host.setStatic(PangleAdModule.class, "isInitialized", false);
        TTAdSdk.selfRendered = false;
        TTAdSdk.noFill = false;
        TTAdSdk.lastServed = null;
        host = new Host();
        manager = (PangleFeedAdViewManager) host.viewManagers.get(0);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        view = manager.createView(11, new ThemedReactContext(host.context, activity));
        // The container is made the activity's content so the ad inside it is laid out in a
        // window, which the self-rendered test measures.
        activity.setContentView(view);
    }

    private JsPromise init(String appId) {
        return JsPromise.call(p -> host.module(PangleAdModule.class).init(appId, p));
    }

    private void showFromProps(String codeId, float width) {
        manager.setCodeId(view, codeId);
        manager.setAdWidth(view, width);
        // These three props together are enough for the view to load, as the tests show by
        // checking events right after.
        manager.setAutoLoad(view, true);
    }

    private Map<String, Object> last(String event) {
        // If there is no event of that name, get(-1) throws and fails the test.
        return host.events(event).get(host.events(event).size() - 1);
    }

    @Test
    public void initStartsTheAdSdkForAnAppId() {
        // An empty app id is rejected and the flag stays false; only a later success sets it.
        assertEquals("INIT_FAILED", init("").code);
        assertFalse(PangleAdModule.Companion.isInitialized());
        assertEquals(true, init("5001234").value);
        assertTrue(PangleAdModule.Companion.isInitialized());
    }

    @Test
    public void expressAdRendersShowsAndClicks() {
        init("5001234");
        showFromProps("103456789", 300f);

        assertEquals(true, last("onAdLoad").get("success"));
        assertEquals(300.0, last("onAdRenderSuccess").get("width"));
        // Worked example: an express ad at width 300 reports a render of 300 by 180.
        assertEquals(180.0, last("onAdRenderSuccess").get("height"));
        View adView = TTAdSdk.lastServed.getAdView();
        // The ad's own view becomes the container's first child.
        assertSame(adView, view.getChildAt(0));
        assertEquals("express", last("onAdShow").get("type"));
        adView.performClick();
        assertEquals("express", last("onAdClick").get("type"));
    }

    @Test
    public void selfRenderedAdRegistersItsViews() {
        init("5001234");
        // The switch is flipped after init and before the load, so only this load is
        // self-rendered.
        TTAdSdk.selfRendered = true;
        showFromProps("103456789", 300f);

        View adView = TTAdSdk.lastServed.getAdView();
        assertSame(adView, view.getChildAt(0));
        // The single render event is checked only after the main looper runs, and by then its size
        // is above zero on both sides.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.events("onAdRenderSuccess").size());
        assertTrue("laid out: " + last("onAdRenderSuccess"), (double) last("onAdRenderSuccess").get("width") > 0);
        assertTrue((double) last("onAdRenderSuccess").get("height") > 0);
        assertEquals("native", last("onAdShow").get("type"));
        adView.performClick();
        assertEquals("native", last("onAdClick").get("type"));
    }

    @Test
    public void loadAdCommandLoadsTheGivenSlot() {
        init("5001234");
        // The command loads a slot with no props set, taking the slot id and the width as JS sends
        // them.
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("103456790", 320.0)));
        assertEquals(320.0, last("onAdRenderSuccess").get("width"));
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void dislikeEmptiesTheContainerAndCloses() {
        init("5001234");
        showFromProps("103456789", 300f);
        TTAdSdk.lastServed.dislike(2, null);

        assertEquals(0, view.getChildCount());
        assertEquals(2, last("onAdClose").get("position"));
        // The null value given to dislike reaches JS as an empty string, alongside position 2.
        assertEquals("", last("onAdClose").get("value"));
    }

    @Test
    public void errorsReachJs() {
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("103456789", 300.0)));
        assertEquals(-1, last("onAdError").get("code"));
        // Before init the load fails with -1 and never asks the SDK for an ad.
        assertNull("nothing loaded before init", TTAdSdk.lastServed);

        init("5001234");
        TTAdSdk.noFill = true;
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("103456789", 300.0)));
        assertEquals(-2, last("onAdError").get("code"));
        TTAdSdk.noFill = false;
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("", 300.0)));
        assertEquals(40006, last("onAdError").get("code"));
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("103456789", 0.0)));
        // With width 0 the error arrives as onAdRenderFail rather than onAdError, and the
        // container stays empty.
        assertEquals(40029, last("onAdRenderFail").get("code"));
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void droppingTheViewDestroysTheAd() {
        init("5001234");
        showFromProps("103456789", 300f);
        TTFeedAd ad = TTAdSdk.lastServed;
        View adView = ad.getAdView();
        // Dropping the view empties the container and destroys the ad, and the ad's old view then
        // sends no click to JS.
        manager.onDropViewInstance(view);

        assertEquals(0, view.getChildCount());
        assertNull(ad.getAdView());
        adView.performClick();
        assertEquals(0, host.events("onAdClick").size());
    }

    @Test
    public void eachViewDestroysOnlyItsOwnAds() {
        init("5001234");
        showFromProps("103456789", 300f);
        TTFeedAd replaced = TTAdSdk.lastServed;
        manager.receiveCommand(view, "loadAd", Arguments.fromList(Arrays.asList("103456789", 300.0)));
        assertNull("a reloaded view destroys the ad it replaces", replaced.getAdView());
        TTFeedAd shown = TTAdSdk.lastServed;

        FrameLayout other = manager.createView(12, (ThemedReactContext) view.getContext());
        manager.receiveCommand(other, "loadAd", Arguments.fromList(Arrays.asList("103456790", 300.0)));
        TTFeedAd otherAd = TTAdSdk.lastServed;
        // Dropping one view destroys only the ads that view loaded, so two views sharing one
        // manager stay independent.
        manager.onDropViewInstance(view);
        assertNull(shown.getAdView());
        assertNotNull("the other view's ad stays live", otherAd.getAdView());
    }
}
