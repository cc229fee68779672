/*
 * Drives JPushModule as JS would, through promises and through the events Host collects from the
 * context, and plays the push SDK's side by calling its message receiver directly. It covers
 * start-up and registration, alias and tag calls, clearing, stopping, resuming and the badge. It
 * also covers the events and the launch intent that incoming messages cause.
 */
package net.elralix.app.jpush;

import static net.elralix.app.JsPromise.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.facebook.react.bridge.Arguments;

import net.elralix.app.Host;
import net.elralix.app.JsPromise;
import net.elralix.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JPushModuleTest {
    private Host host;
    private JPushModule jpush;

    @Before
    public void setUp() throws Exception {
        // The flag is static, so without this reset the module built for this test could start out
        // already initialised from an earlier test.
        Host.setStatic(JPushModule.class, "isInitialized", false);
        host = new Host();
        jpush = host.module(JPushModule.class);
    }

    @Test
    public void initJPushStartsPushOnceAndReportsRegistration() {
        assertEquals(false, call(jpush::isJPushInitialized).value);
        assertNull("no id before registration", call(jpush::getRegistrationID).value);

        assertEquals(true, call(jpush::initJPush).value);
        assertEquals(true, call(jpush::initJPush).value);
        // Two initJPush calls and one init still give a single JPushRegistered event below, so
        // start-up runs only once however it is reached.
        jpush.init();

        assertEquals(true, call(jpush::isJPushInitialized).value);
        String id = (String) call(jpush::getRegistrationID).value;
        assertNotNull(id);
        assertEquals("one init, one registration", 1, host.events("JPushRegistered").size());
        // The event carries the same id that getRegistrationID now resolves with.
        assertEquals(id, host.events("JPushRegistered").get(0).get("registrationId"));
        assertEquals(true, host.events("JPushConnected").get(0).get("isConnected"));
    }

    @Test
    public void initAloneStartsPush() {
        jpush.init();
        assertEquals(true, call(jpush::isJPushInitialized).value);
        assertEquals(1, host.events("JPushRegistered").size());
    }

    @Test
    public void aliasResultsReachJsWithTheirSequence() {
        // The promise resolves true at once. The outcome arrives later as a JPushAliasResult event
        // tagged with the sequence passed here, which is how JS pairs each result with its call.
        assertEquals(true, call(p -> jpush.setAlias(7, "user-1", p)).value);
        assertEquals(true, call(p -> jpush.deleteAlias(8, p)).value);

        Map<String, Object> set = host.events("JPushAliasResult").get(0);
        assertEquals(7, set.get("sequence"));
        assertEquals(0, set.get("errorCode"));
        assertEquals("user-1", set.get("alias"));
        Map<String, Object> deleted = host.events("JPushAliasResult").get(1);
        assertEquals(8, deleted.get("sequence"));
        // A delete result carries no alias.
        assertNull(deleted.get("alias"));
    }

    @Test
    public void setTagsDropsDuplicates() {
        assertEquals(true, call(p -> jpush.setTags(3, Arguments.fromList(Arrays.asList("vip", "cn", "vip")), p)).value);
        // Three tags with one repeat are stored as a two-element set under tags in the jpush
        // preferences.
        assertEquals(new HashSet<>(Arrays.asList("vip", "cn")), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null));
        // Unlike alias calls, tag calls send no event to JS.
        assertEquals("tag results are not sent to JS", 0, host.context.sentToJs.size());
    }

    @Test
    public void controlsClearStopResumeAndBadge() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
        // A posted notification gives clearAllNotifications something to remove; its channel is
        // created first to match the builder's channel id.
        notifications.notify(1, new Notification.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        jpush.clearAllNotifications();
        assertEquals(0, shadowOf(notifications).size());

        jpush.stopPush();
        assertEquals(true, call(jpush::isPushStopped).value);
        jpush.resumePush();
        assertEquals(false, call(jpush::isPushStopped).value);

        jpush.setBadgeNumber(5);
        // The read uses a default of 0, so getting 5 proves the badge was written to the jpush
        // preferences.
        assertEquals(5, app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getInt("badge", 0));
    }

    @Test
    public void incomingMessagesReachJs() {
        // The test plays the SDK's side by calling this receiver's callbacks itself.
        JPushMessageReceiver receiver = JPushInterface.messageReceiver(host.context);
        NotificationMessage notification = notification();
        receiver.onNotifyMessageArrived(host.context, notification);
        CustomMessage custom = new CustomMessage();
        custom.messageId = "m2";
        custom.message = "hello";
        custom.extra = "{\"k\":1}";
        receiver.onMessage(host.context, custom);
        receiver.onConnected(host.context, false);

        Map<String, Object> arrived = host.events("JPushNotificationArrived").get(0);
        assertEquals("notificationArrived", arrived.get("type"));
        assertEquals("Sale", arrived.get("title"));
        // Extras reach JS as the raw JSON string, unparsed.
        assertEquals("{\"page\":\"home\"}", arrived.get("extras"));
        Map<String, Object> message = host.events("JPushMessage").get(0);
        assertEquals("hello", message.get("message"));
        assertEquals("{\"k\":1}", message.get("extra"));
        assertEquals(false, host.events("JPushConnected").get(0).get("isConnected"));
    }

    @Test
    public void tappedNotificationOpensTheLauncherWithItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.messageReceiver(app).onNotifyMessageOpened(app, notification());
        // Idling the main looper runs any work posted there before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("notificationOpened", host.events("JPushNotificationOpened").get(0).get("type"));
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Masking keeps only the two flags being checked, so other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The opened notification's extras ride on the launch intent as jpush_extras, as the same
        // raw JSON.
        assertEquals("{\"page\":\"home\"}", launch.getStringExtra("jpush_extras"));
    }

    /**
     * Both message tests use these values, so the title and extras asserted above come from here.
     */
    private static NotificationMessage notification() {
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m1";
        message.notificationTitle = "Sale";
        message.notificationContent = "Today only";
        message.notificationExtras = "{\"page\":\"home\"}";
        return message;
    }
}
