// Stand-in for the JPush client's JPushInterface (the SDK is not served, and the push server can't
// be had). It keeps the app's push state in the app's preferences "jpush" (registration id, stopped,
// alias, tags, badge) and reports results, as the SDK does, to the JPushMessageReceiver that the
// app's manifest declares for RECEIVER_MESSAGE. What the push server would send, the example and the
// tests hand to that receiver (messageReceiver).
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public final class JPushInterface {
    public static final String ACTION_RECEIVER_MESSAGE = "cn.jpush.android.intent.RECEIVER_MESSAGE";

    private JPushInterface() {
    }

    /**
     * Does nothing here; in JPush it turns the SDK's debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers the device once (a new registration id), then reports it and the connection. */
    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registrationId", registrationId).apply();
        }
        String registered = registrationId;
        // Reports at once on the caller's thread, before init returns; JPush reports registration
        // later, after it reaches its server.
        report(context, receiver -> {
            receiver.onRegister(context, registered);
            receiver.onConnected(context, true);
        });
    }

    /** Empty until init has registered the device. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registrationId", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        // Always succeeds at once with error code 0; JPush can report a failure code.
        report(context, receiver -> receiver.onAliasOperatorResult(context, new JPushMessage(sequence, 0, alias)));
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
        report(context, receiver -> receiver.onAliasOperatorResult(context, new JPushMessage(sequence, 0, null)));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags).apply();
        report(context, receiver -> receiver.onTagOperatorResult(context, new JPushMessage(sequence, 0, null)));
    }

    public static void clearAllNotifications(Context context) {
        context.getSystemService(NotificationManager.class).cancelAll();
    }

    public static void stopPush(Context context) {
        // Only records the flag; JPush also stops delivering pushes.
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setBadgeNumber(Context context, int number) {
        // Only stored here; JPush also sets the launcher icon's badge.
        prefs(context).edit().putInt("badge", number).apply();
    }

    /** The receiver that the app's manifest declares for RECEIVER_MESSAGE; null when there is none. */
    public static JPushMessageReceiver messageReceiver(Context context) {
        Intent intent = new Intent(ACTION_RECEIVER_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (found.isEmpty()) {
            return null;
        }
        try {
            return (JPushMessageReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands a result to the manifest's receiver, as the SDK does; nothing when there is none. */
    private static void report(Context context, Consumer<JPushMessageReceiver> result) {
        JPushMessageReceiver receiver = messageReceiver(context);
        if (receiver != null) {
            result.accept(receiver);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
