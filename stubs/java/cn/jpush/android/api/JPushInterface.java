// Stand-in for the JPush client SDK (cn.jpush.android, not served by any registry; the real one
// needs its push servers): the SDK's entry points. It keeps what the app sets (registration id,
// alias and tags, stopped flag, silence time, notification builders, the notifications cleared) for
// the app and tests to read. The registration id is made once per install, at the first init, and
// kept in the SDK's own preferences; init hands it to the app's receiver as the SDK's REGISTRATION
// broadcast does. Messages reach that receiver as the broadcasts named below, with these extras.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean debugMode;
    private static String registrationId;
    private static boolean stopped;
    private static String alias;
    private static Set<String> tags;
    private static int[] silenceTime;
    private static BasicPushNotificationBuilder defaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static final List<Integer> clearedIds = new ArrayList<>();
    private static int clearAllCount;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        registrationId = sp.getString("registration_id", null);
        if (registrationId == null) {
            byte[] b = new byte[10];
            new SecureRandom().nextBytes(b);
            StringBuilder id = new StringBuilder();
            for (byte x : b) {
                id.append(String.format("%02x", x));
            }
            registrationId = id.substring(0, 19);
            sp.edit().putString("registration_id", registrationId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_REGISTRATION_ID).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    /** "" until init has run, as before the real SDK has registered. */
    public static String getRegistrationID(Context context) {
        return registrationId == null ? "" : registrationId;
    }

    public static boolean getConnectionState(Context context) {
        return registrationId != null && !stopped;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        silenceTime = new int[]{startHour, startMinute, endHour, endMinute};
    }

    /** {startHour, startMinute, endHour, endMinute}, or null if never set. */
    public static int[] getSilenceTime() {
        return silenceTime;
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static BasicPushNotificationBuilder getDefaultPushNotificationBuilder() {
        return defaultBuilder;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static BasicPushNotificationBuilder getPushNotificationBuilder(int id) {
        return builders.get(id);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        clearedIds.add(notificationId);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    public static List<Integer> getClearedNotificationIds() {
        return clearedIds;
    }

    /** The push notifications are the SDK's own; the stand-in shows none, so it only counts. */
    public static void clearAllNotifications(Context context) {
        clearAllCount++;
    }

    public static int getClearAllNotificationsCount() {
        return clearAllCount;
    }
}
